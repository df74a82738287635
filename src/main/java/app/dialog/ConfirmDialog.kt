/*
 * Shows a confirmation dialog whose text and icon come from public fields set before it is shown,
 * and reports the user's choice as a Boolean through callback. initViews fills the views from
 * those fields and wires both rows. It then either loads a native ad into the footer or, for
 * premium users, hides the content layout. A coroutine on the activity-scoped ConvertViewModel
 * hides that layout later if premium turns on while the dialog is open.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.binding.TitleRowBinding
import app.viewmodel.ConvertViewModel
import com.alroren.bvr.MyApplication
import ads.ui.BaseDialogFragment
import kotlinx.coroutines.launch
import app.view.ViewUtils

class ConfirmDialog : BaseDialogFragment<TitleRowBinding>(){

    /**
     * This is read only when a row is tapped, so it can be set any time before then; if it is
     * null, a tap still dismisses but reports nothing.
     */
    @JvmField
    var callback: ((Boolean) -> Unit)? = null
    private val viewModel by activityViewModels<ConvertViewModel>()

    /**
     * title, message and confirmLabel fill detailText, titleText and subtitleText in that order,
     * and a null field leaves its view empty.
     */
    var title: String? = null
    var message: String? = null
    var confirmLabel: String? = null
    @JvmField
    var iconRes: Int = 0

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TitleRowBinding {
        return TitleRowBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Setup ViewModel observation
        lifecycleScope.launch {
            whenStarted {
                // The emitted value is ignored: each emission re-reads the global premium state,
                // and whenStarted pauses collection while the fragment is below STARTED.
                viewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        binding.contentLayout.visibility = View.GONE
                    }
                }
            }
        }

        binding.detailText.text = title
        binding.titleText.text = message
        binding.subtitleText.text = confirmLabel
        binding.imgDialog.setImageResource(iconRes)

        // ========== BUTTON LISTENERS ==========
        binding.topRow.setOnClickListener {
            // The dialog dismisses before reporting, so the callback runs while it is already
            // closing. topRow reports true and bottomRow reports false.
            dismiss()
            callback?.invoke(true)
        }

        ViewUtils.applyClickEffect(binding.bottomRow)
        binding.bottomRow.setOnClickListener {
            dismiss()
            callback?.invoke(false)
        }

        // ========== ADS SETUP ==========
        if (!MyApplication.premiumState.isPremium()) {
            // Show ads if user is not premium
            loadNativeAd(
                binding.shimmerLayout,
                binding.footerInclude.nativeAdView,
                binding.imgDialog
            )
        } else {
            // Hide ads and show icon for premium users
            binding.imgDialog.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
    }


}
