package app.util

import android.content.Context
import android.provider.MediaStore

object AppUtils {

    /**
     * The audio's album id, or -1 when MediaStore has no row for the path.
     */
    @JvmStatic
    fun getAudioAlbum(context: Context, path: String): Long {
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
}
