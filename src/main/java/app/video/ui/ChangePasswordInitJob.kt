/*
 * Hides the PIN screen's content layout once the app reports premium, by collecting the view
 * model's premium flow while the fragment is started. launch runs invoke in the fragment's
 * lifecycle scope. invoke enters whenStarted, and the load job collects premiumFlow into an
 * emitter that changes the fragment's binding.
 */
package app.video.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.binding.PinLoadingBinding
import app.viewmodel.ConvertViewModel
import kotlinx.coroutines.launch
import com.alroren.bvr.MyApplication
import kotlinx.coroutines.flow.FlowCollector

class ChangePasswordInitJob(private val fragment: ChangePasswordFragment) {

    /** Started from ChangePasswordFragment.setupViews in the fragment's lifecycle scope. */
    fun launch() {
        fragment.lifecycleScope.launch { invoke() }
    }

    suspend operator fun invoke() {
        fragment.whenStarted {
            ChangePasswordLoadJob(fragment).invoke()
        }
    }

    class ChangePasswordLoadJob(private val fragment: ChangePasswordFragment) {


        suspend fun invoke() {
            (fragment.viewModel.value as ConvertViewModel).premiumFlow.collect(ChangePasswordEmitter(fragment))
        }

        // Hides the premium content once premium is active.
        private class ChangePasswordEmitter(private val fragment: ChangePasswordFragment) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
               // Whatever value is emitted, the decision comes from MyApplication.premiumState; a
               // false result leaves the layout visible.
               if (MyApplication.premiumState.isPremium()) {
                  (fragment.binding as PinLoadingBinding).contentLayout.visibility = View.GONE
               }
            }
        }
    }
}
