package app.permission

import android.content.Context
import java.io.File

/** Storage places the export tasks use. (Written by media for its tasks; core owns the permission checks.) */
object PermissionChecker {

    /** The folder where ffmpeg writes its temp output before it is moved to the public path. */
    fun getWorkDir(context: Context): File {
        val dir = File(context.getExternalFilesDir("BVR") ?: context.filesDir, "convert")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
