package app.video.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.permission.hasPermission

/**
 * Pull to refresh on the audio list: reloads the folder when the permission is held.
 */
class AudioFragmentSwipeRefreshListener(
    private val fragment: AudioFragment,
    private val permissions: Array<String>
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (fragment.requireContext().hasPermission(*permissions)) {
            fragment.loadAudioFolder()
        }
        fragment.binding.refreshLayout.isRefreshing = false
    }
}
