package app.common

import android.content.Context
import android.provider.MediaStore

/**
 * MediaStore look-ups by file path.
 */
object MediaStoreHelper {

    /**
     * The audio's album id, or -1 when MediaStore has no row for the path.
     */
    @JvmStatic
    fun getAlbumId(context: Context, path: String): Long {
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media.ALBUM_ID),
            MediaStore.Audio.Media.DATA + " = ?",
            arrayOf(path),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            }
        }
        return -1
    }

    /**
     * The duration MediaStore holds for the path in ms, or 0 when there is none.
     */
    @JvmStatic
    fun queryDuration(context: Context, path: String): Long {
        context.contentResolver.query(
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
}
