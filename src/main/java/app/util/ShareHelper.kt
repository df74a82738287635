/*
 * Sends one file through ACTION_SEND inside a chooser titled share_to, optionally limited to one
 * package and one MIME type. The file becomes a content URI from the app's FileProvider, so it
 * must lie under a path that provider exposes; otherwise getUriForFile throws
 * IllegalArgumentException and nothing is shown.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.alroren.camera.videorecorder.bvr.R
import java.io.File

/** Sends a file to one app (or any, with an empty package) through the app's FileProvider. */
object ShareHelper {

    @JvmStatic
    fun shareToApp(context: Context, packageName: String?, file: File, mimeType: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (!TextUtils.isEmpty(packageName)) {
            shareIntent.setPackage(packageName)
        }
        if (mimeType != null) {
            shareIntent.type = mimeType
        }
        val fileUri = FileProvider.getUriForFile(context, "com.alroren.camera.videorecorder.bvr.provider", file)
        if (fileUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        }
        // NEW_TASK is set on the chooser too, so a non-Activity context can start it.
        context.startActivity(
            Intent.createChooser(shareIntent, context.getString(R.string.share_to))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
