package app.media

import android.content.Context
import android.provider.MediaStore

/**
 * The duration MediaStore holds for the path in ms, or 0 when there is none.
 */
fun Context.queryDurationVideo(path: String): Long {
    contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        arrayOf(MediaStore.MediaColumns.DURATION),
        MediaStore.MediaColumns.DATA + " = ?",
        arrayOf(path),
        null
    )?.use { cursor ->
        if (cursor.moveToFirst()) {
            return cursor.getLong(0)
        }
    }
    return 0
}
