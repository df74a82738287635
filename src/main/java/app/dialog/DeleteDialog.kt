/*
 * Presents a two-row choice dialog whose text comes from the layout and reports the tapped row as
 * true or false through callback. Premium handling matches ConfirmDialog: a native ad goes into
 * the header for non-premium users, otherwise the content layout is hidden, and a premiumFlow
 * collector hides it later if premium turns on.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.binding.DualRowBinding
import app.viewmodel.ConvertViewModel
import com.alroren.bvr.MyApplication
import ads.ui.BaseDialogFragment
import kotlinx.coroutines.launch

class DeleteDialog : BaseDialogFragment<DualRowBinding>() {

    var callback: ((Boolean) -> Unit)? = null


    private val viewModel by activityViewModels<ConvertViewModel>()

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DualRowBinding {
        return DualRowBinding.inflate(inflater, container, false)
    }

    override fun initViews() {

        lifecycleScope.launch {
            whenStarted {
                viewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        binding.contentLayout.visibility = View.GONE
                    }
                }
            }
        }

        // These listeners do not call dismiss(), so the dialog stays shown after reporting unless
        // something else closes it, and each further tap reports again.
        binding.topRow.setOnClickListener {
            callback?.invoke(true)

        }

        binding.bottomRow.setOnClickListener {
            callback?.invoke(false)
        }


        // ========== ADS SETUP ==========
        if (!MyApplication.premiumState.isPremium()) {
            // Show ads if user is not premium
            loadNativeAd(
                binding.shimmerLayout,
                binding.headerInclude.nativeAdView,
                binding.iconImage
            )
        } else {
            // Hide ads and show icon for premium users
            binding.iconImage.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
    }
}
