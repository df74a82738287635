/*
 * Watches the view model's premium flow while the fragment is started, and updates the icon screen
 * when the app reports premium. launch runs invoke in the fragment's lifecycle scope. invoke waits
 * in whenStarted for the STARTED state, then a load job collects premiumFlow into an emitter that
 * works on the fragment's adapter and binding.
 */
package app.video.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.binding.GalleryBinding
import app.viewmodel.ConvertViewModel
import kotlinx.coroutines.launch
import com.alroren.bvr.MyApplication
import kotlinx.coroutines.flow.FlowCollector

/** The name this job gives ChangeIconFragment. */
typealias ChangeIconAppFragment = ChangeIconFragment

class ChangeIconPremiumJob(private val fragment: ChangeIconAppFragment) {

    /** Started from ChangeIconFragment.setupViews in the fragment's lifecycle scope. */
    fun launch() {
        fragment.lifecycleScope.launch { invoke() }
    }

    suspend operator fun invoke() {
        fragment.whenStarted {
            ChangeIconLoadJob(fragment).invoke()
        }
    }

    class ChangeIconLoadJob(private val fragment: ChangeIconAppFragment) {
        suspend operator fun invoke() {
            (fragment.viewModel.value as ConvertViewModel).premiumFlow.collect(ChangeIconPremiumEmitter(fragment))
        }

        // Refreshes the icon list and hides the premium view once premium is active.
        private class ChangeIconPremiumEmitter(private val fragment: ChangeIconAppFragment) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // The emitted Boolean is not read; each emission re-checks
                // MyApplication.premiumState, and a non-premium result changes nothing.
                if (MyApplication.premiumState.isPremium()) {
                    fragment.getAdapter().notifyDataSetChanged()
                    (fragment.binding as GalleryBinding).frameLayout.visibility = View.GONE
                }
            }
        }
    }
}
