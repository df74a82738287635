/*
 * Once the fragment is STARTED, collects mainViewModel's premiumFlow and hides iconOne and
 * frameOne on any emission while MyApplication.premiumState reports premium.
 */
package app.video.ui

import android.view.View
import androidx.lifecycle.whenStarted
import com.alroren.bvr.MyApplication

class InitMainViewModelJob(
    private val fragment: MainFragment
) {

    suspend fun run() {
        fragment.whenStarted {
            val convertViewModel = fragment.mainViewModel.value

            // collect suspends until the coroutine is cancelled, so run does not return on its
            // own.
            convertViewModel.premiumFlow.collect(object : kotlinx.coroutines.flow.FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    // The decision reads premiumState, not value, and nothing here shows the views
                    // again.
                    if (MyApplication.premiumState.isPremium()) {
                        fragment.binding.iconOne.visibility = View.GONE
                        fragment.binding.frameOne.visibility = View.GONE
                    }
                }
            })
        }
    }
}
