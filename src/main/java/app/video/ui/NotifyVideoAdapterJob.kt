/*
 * Shows the loading views, inserts listViewModel.newVideo at index 0 of videoItems on the Main
 * dispatcher, then hides them and refreshes the empty view and adapter.
 */
package app.video.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotifyVideoAdapterJob(
    private val fragment: VideoFragment
) {

    suspend fun run() {
        fragment.binding.footerLayout.visibility = View.GONE
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.binding.frameView.visibility = View.VISIBLE

        withContext<Unit>(Dispatchers.Main) {
            // The !! throws NullPointerException when newVideo holds null, which happens before
            // the loading views below are hidden.
            fragment.videoItems.add(0, fragment.listViewModel.newVideo.value!!)
        }

        fragment.binding.frameView.visibility = View.GONE
        fragment.binding.progressBar.visibility = View.GONE
        fragment.updateEmptyView()
        VideoFragment.getVideoAdapter(fragment).notifyDataSetChanged()
    }
}
