/*
 * Builds a VideoInfo for the file at path, reading its metadata on the IO dispatcher, then inserts
 * it at index 0 of the fragment's video list and refreshes the empty view and adapter on the
 * caller's dispatcher once withContext returns.
 */
package app.video.ui

import app.common.VideoMetadataReader
import app.media.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AddVideoJob(
    private val fragment: VideoFragment,
    private val path: String
) {

    suspend fun run() {
        val file = File(path)
        val videoInfo = withContext(Dispatchers.IO) { VideoMetadataReader.readMetadata(file.path) }

        fragment.videoItems.add(
            0,
            VideoInfo(
                file.name,
                videoInfo?.first ?: 0,
                file.lastModified(),
                file.path,
                file.length(),
                videoInfo?.second ?: ""
            )
        )

        fragment.updateEmptyView()
        VideoFragment.getVideoAdapter(fragment).notifyDataSetChanged()
    }
}
