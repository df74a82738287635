package app.video.ui

import ads.ui.BaseFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.binding.CodeEntryBinding
import app.binding2.NativeAdBinding
import app.dialog.PassFolderDialog
import app.disguise.ui.ClickDispatcher
import androidx.fragment.app.FragmentManager
import app.util.LockAppPrefManager
import app.rating.Analytics
import app.viewmodel.ConvertViewModel
import app.viewmodel.LockScreenViewModel
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.chaos.view.PinView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

class NewPasswordFragment : BaseFragment<CodeEntryBinding>(), (Boolean) -> Unit {

    var dialogFragment: PassFolderDialog? = null
    val settingViewModel: LockScreenViewModel by activityViewModels()
    var password: String = ""
    var confirmPassword: String = ""

    private val passwordViewModel: ConvertViewModel by activityViewModels()
    lateinit var lockAppPrefManager: LockAppPrefManager
    val handler = Handler(Looper.getMainLooper())

    companion object {
        var changeToNewPass = false
    }

    /**
     * Each required view is looked up in layout order and the nesting stops at the first one
     * missing. A partial layout never yields a binding and throws instead.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CodeEntryBinding {
        val view = inflater.inflate(R.layout.fragment_new_password, container, false)
        var id = R.id.check_correct_pass
        val checkCorrectPass = ViewBindings.findChildViewById<TextView>(view, id)
        if (checkCorrectPass != null) {
            id = R.id.firstPinView
            val firstPinView = ViewBindings.findChildViewById<PinView>(view, id)
            if (firstPinView != null) {
                id = R.id.gridLayout
                val gridLayout = ViewBindings.findChildViewById<GridLayout>(view, id)
                if (gridLayout != null) {
                    id = R.id.icon_back
                    val iconBack = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (iconBack != null) {
                        id = R.id.layout_ads
                        val layoutAds = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                        if (layoutAds != null) {
                            id = R.id.native_ads_like_banner
                            val nativeAdsLikeBanner = ViewBindings.findChildViewById<View>(view, id)
                            if (nativeAdsLikeBanner != null) {
                                val footer = NativeAdBinding.bind(nativeAdsLikeBanner)
                                id = R.id.shimmer_frame_layout_test
                                val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, id)
                                if (shimmerLayout != null) {
                                    id = R.id.title
                                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (title != null) {
                                        return CodeEntryBinding(
                                            view as ConstraintLayout,
                                            checkCorrectPass,
                                            firstPinView,
                                            gridLayout,
                                            iconBack,
                                            layoutAds,
                                            footer,
                                            shimmerLayout,
                                            title
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup tried, which is the first view that came back null, so
        // the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        lifecycleScope.launch {
            // Collection stops on pause and restarts on each resume. Every emission hides the
            // content for premium users.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                passwordViewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        (binding as CodeEntryBinding).contentLayout.visibility = View.GONE
                    }
                }
            }
        }

        // changeToNewPass lives in the companion object, so it is shared by every instance and
        // outlives this fragment. Without the argument, the value left by an earlier instance is
        // kept.
        arguments?.let {
            changeToNewPass = it.getBoolean("isChangeToNewPass")
        }

        // Runs after the argument is read, so a disabled lock always forces the flag to false
        // whatever was passed.
        if (!settingViewModel.lockEnabled) {
            changeToNewPass = false
        }
        (binding as CodeEntryBinding).iconImage.setOnClickListener {
            popBackStack()
        }

        // Buttons in the grid get the dispatcher. ImageView children act as back, the same as the
        // back icon.
        for (i in 0 until (binding as CodeEntryBinding).gridLayout.childCount) {
            val row = (binding as CodeEntryBinding).gridLayout.getChildAt(i)
            if (row is Button) {
                row.setOnClickListener(ClickDispatcher(row, this, 3))
            }

            if (row is ImageView) {
                row.setOnClickListener { popBackStack() }
            }
        }
        (binding as CodeEntryBinding).codeInput.isFocusable = false
        (binding as CodeEntryBinding).codeInput.isFocusableInTouchMode = false
        (binding as CodeEntryBinding).codeInput.requestFocus()

        loadAdmobNative(
            (binding as CodeEntryBinding).shimmerLayout,
            (binding as CodeEntryBinding).footerInclude.adView,
            false
        )

        Analytics.INSTANCE.logEvent("on_screen_new_password")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // popBackStack reads this manager, so it must be created here before any view is set up.
        lockAppPrefManager = LockAppPrefManager(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // Dismissing the dialog on pause also leaves this screen, down to and including the
        // "setting_fragment" entry (the screen that opened the PIN steps).
        if (dialogFragment != null && dialogFragment!!.isAdded) {
            dialogFragment!!.dismiss()
            activity?.supportFragmentManager?.popBackStack("setting_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Leaving a password change keeps the lock on. Leaving a first setup turns it off. Both the
     * view model and the saved preference are updated so they agree.
     */
    override fun popBackStack() {
        super.popBackStack()
        if (!changeToNewPass) {
            settingViewModel.setLockEnabled(false)
            lockAppPrefManager.setLockEnabled(false)
        } else {
            settingViewModel.setLockEnabled(true)
            lockAppPrefManager.setLockEnabled(true)
        }
        activity?.supportFragmentManager?.popBackStack("setting_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showAdIfNeeded()
    }

    /**
     * PassFolderDialog's done button: the new PIN is stored, so leaving keeps the lock on.
     */
    override fun invoke(done: Boolean) {
        if (done) {
            changeToNewPass = true
            popBackStack()
        }
    }

}
