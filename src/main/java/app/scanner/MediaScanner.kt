package app.scanner

import android.content.Context
import app.util.MediaScanHelper

object MediaScanner {

    /** Same as MediaScanHelper.scanFile. */
    @JvmStatic
    fun scan(context: Context, path: String) = MediaScanHelper.scanFile(context, path)
}
