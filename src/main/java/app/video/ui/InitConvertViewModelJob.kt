/*
 * Once the fragment is STARTED, collects the ConvertViewModel's premiumFlow and hides the banner
 * ad container on any emission while MyApplication.premiumState reports premium; the emitted value
 * is ignored.
 */
package app.video.ui

import android.view.View
import androidx.lifecycle.whenStarted
import com.alroren.bvr.MyApplication

class InitConvertViewModelJob(
    private val fragment: ConvertVideoFragment
) {

    suspend fun run() {
        fragment.whenStarted {
            // The cast throws ClassCastException if the delegate holds another type.
            val convertViewModel = fragment.`viewModel4$delegate`.value as app.viewmodel.ConvertViewModel

            convertViewModel.premiumFlow.collect(object : kotlinx.coroutines.flow.FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    // Nothing here makes the banner visible again.
                    if (MyApplication.premiumState.isPremium()) {
                        fragment.binding.bannerAdContainer.visibility = View.GONE
                    }
                }
            })
        }
    }
}
