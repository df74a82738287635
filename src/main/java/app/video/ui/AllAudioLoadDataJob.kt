/*
 * Loads every audio file from MediaStore on the IO dispatcher and groups it into folder albums,
 * then fills the fragment's lists and toggles its views on the caller's dispatcher. The first
 * album is always a combined entry holding every file, followed by one album per parent folder.
 * The fragment's audios list is then filled from the first album in albums. For example, files in
 * /music (2) and /dl (1) give albums [all (3), /music (2), /dl (1)], with the folder order set by
 * which folder holds the newest file.
 */
package app.video.ui

import android.provider.MediaStore
import android.view.View
import app.media.AudioFolderInfo
import app.media.AudioInfo
import com.alroren.camera.videorecorder.bvr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AllAudioLoadDataJob(
    private val fragment: AllAudioFragment
) {

    suspend fun run() {
        // The spinner stays visible for the whole query and is hidden only after the lists are
        // filled.
        fragment.binding.progressBar.visibility = View.VISIBLE
        val allAudioFolders = mutableListOf<AudioFolderInfo>()

        withContext(Dispatchers.IO) {
            val context = fragment.requireContext()
            val allAudios = mutableListOf<AudioInfo>()
            val folderMap = mutableMapOf<String, MutableList<AudioInfo>>()

            val projection = arrayOf(
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA
            )

            // Rows come newest first, so every list built below keeps that order; if query returns
            // null, the block is skipped and no albums are produced.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                val colAlbumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                // This index reads DISPLAY_NAME, which supplies the title stored in each AudioInfo
                // and falls back to "unknown" when null.
                val colTitle = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val colAlbum = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                val colDuration = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val colDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
                val colData = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val colSize = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)

                while (cursor.moveToNext()) {
                    val albumId = cursor.getLong(colAlbumId)
                    val albumTitle = cursor.getString(colTitle) ?: "unknown"
                    val duration = cursor.getLong(colDuration)
                    val dateAdded = cursor.getLong(colDateAdded)
                    // A row with no file path is dropped entirely and appears in no list.
                    val data = cursor.getString(colData) ?: continue
                    val size = cursor.getLong(colSize)

                    // Audio files are grouped by the folder that contains them
                    val folderPath = File(data).parentFile?.absolutePath ?: "Internal Storage"
                    // mutableMapOf keeps insertion order, so folders are listed in the order their
                    // first, newest, file was seen.
                    val folderList = folderMap.getOrPut(folderPath) { mutableListOf() }

                    val newInfo = AudioInfo(
                        albumId,
                        albumTitle,
                        duration,
                        dateAdded,
                        data,
                        size
                    )

                    // The same AudioInfo instance is shared by its folder list and the combined
                    // list.
                    folderList.add(newInfo)
                    allAudios.add(newInfo)
                }
            }

            // With no audio at all, not even the combined entry is added, so albums stays
            // unchanged.
            if (allAudios.isNotEmpty()) {
                // Each album gets its own ArrayList copy, so the working lists are not shared with
                // the fragment.
                allAudioFolders.add(AudioFolderInfo(context.getString(R.string.all_audio), ArrayList(allAudios)))
                for ((folderName, folderAudios) in folderMap) {
                    allAudioFolders.add(AudioFolderInfo(folderName, ArrayList(folderAudios)))
                }
            }
        }

        // Appends without clearing, so albums[0] below is whatever entry was already first in
        // albums.
        fragment.albums.addAll(allAudioFolders)

        if (fragment.albums.isNotEmpty()) {
            fragment.audios.addAll(fragment.albums[0].audioList)
        }

        fragment.binding.progressBar.visibility = View.GONE
        // linearLayout acts as the empty state and linearLayout2 as the content, so exactly one of
        // them is shown.
        fragment.binding.linearLayout.visibility = if (fragment.audios.isEmpty()) View.VISIBLE else View.GONE
        fragment.binding.linearLayout2.visibility = if (fragment.audios.isEmpty()) View.GONE else View.VISIBLE
        fragment.albumAdapter.value.notifyDataSetChanged()
        fragment.audioAdapter.value.notifyDataSetChanged()
    }
}
