package app.video.ui

import app.media.VideoInfo
import app.util.VideoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AddVideoJob(
    private val fragment: VideoFragment
) {

    suspend fun run() {
        withContext<Unit>(Dispatchers.IO) {
            val file = File(null as String?)
            val videoInfo = VideoUtils.readVideoMetadata(file.path)

            // Index 0 keeps the newest video on top. Missing metadata gives a duration of 0 and an
            // empty resolution.
            fragment.videoItems.add(
                0,
                VideoInfo(
                    name = file.name,
                    duration = videoInfo?.b ?: 0,
                    dateModified = file.lastModified(),
                    storageLocation = file.path,
                    size = file.length(),
                    resolution = videoInfo?.c ?: ""
                )
            )
        }

        fragment.updateEmptyView()
        VideoFragment.getVideoAdapter(fragment).notifyDataSetChanged()
    }
}
