package app.util

import android.content.Context
import android.media.MediaScannerConnection

object MediaScanHelper {

    /** Asks the media scanner to read the path again (a new, renamed or deleted file). */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
