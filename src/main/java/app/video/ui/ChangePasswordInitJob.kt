package app.video.ui

import android.view.View
import androidx.lifecycle.whenStarted
import com.alroren.bvr.MyApplication
import kotlinx.coroutines.flow.FlowCollector

class ChangePasswordInitJob(private val fragment: ChangePasswordFragment) {

    suspend operator fun invoke() {
        // Collection runs only while the fragment is at least started and is cancelled when it is
        // destroyed.
        fragment.whenStarted {
            ChangePasswordLoadJob(fragment).invoke()
        }
    }

    class ChangePasswordLoadJob(private val fragment: ChangePasswordFragment) {


        suspend fun invoke() {
            fragment.viewModel.premiumFlow.collect(ChangePasswordEmitter(fragment))
        }

        // Hides the premium content once premium is active.
        private class ChangePasswordEmitter(private val fragment: ChangePasswordFragment) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
               // The emitted value is ignored; once hidden here, the layout is never shown again
               // by this collector.
               if (MyApplication.premiumState.isPremium()) {
                  fragment.binding.contentLayout.visibility = View.GONE
               }
            }
        }
    }
}
