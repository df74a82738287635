package app.video.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the audio just saved (audioViewModel.savedAudio) at the top of the audio list.
 */
class AudioNotifyCoroutine(
    private val fragment: AudioFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val audio = fragment.audioViewModel.savedAudio.value ?: return
        fragment.audioList.add(0, audio)
        fragment.binding.layoutRequestPermission.visibility = View.GONE
        fragment.updateEmptyState()
        fragment.adapter.notifyDataSetChanged()
    }
}
