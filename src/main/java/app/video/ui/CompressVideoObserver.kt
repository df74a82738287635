package app.video.ui

import android.view.View
import androidx.lifecycle.whenStarted
import app.binding.CompressVideoBinding
import com.alroren.bvr.MyApplication

/** Started from CompressVideoFragment.setupViews in the fragment's lifecycle scope. */
class CompressVideoObserver(
    private val fragment: CompressVideoFragment
) {

    suspend fun run() {
        fragment.whenStarted {
            val convertViewModel = fragment.viewModel2.value as app.viewmodel.ConvertViewModel

            convertViewModel.premiumFlow.collect {
                // Each emission re-reads the app-wide state: premium hides the banner and the
                // diamond, as on the other editors.
                if (MyApplication.premiumState.isPremium()) {
                    val binding = fragment.binding as CompressVideoBinding
                    binding.bannerAdContainer.visibility = View.GONE
                    binding.diamondButton.visibility = View.GONE
                }
            }
        }
    }
}
