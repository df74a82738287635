package app.video.ui

import ads.ui.BaseFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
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
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.CodeEntryBinding
import app.debug.DebugFlags
import app.binding.FooterBinding
import app.dialog.PassFolderDialog
import app.disguise.ui.ClickDispatcher
import androidx.fragment.app.FragmentManager
import app.util.LockAppPrefManager
import app.util.PinViewHelper
import app.rating.Analytics
import app.viewmodel.ConvertViewModel
import app.viewmodel.LockScreenViewModel
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.chaos.view.PinView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

/**
 * Runs the set-new-PIN screen: keypad buttons feed onPinKey, and the PIN is typed twice before it
 * is stored. The fragment is also a (Boolean) -> Unit, so the dialog's result comes back through
 * invoke. Which entry is being typed is read from the caption text, not kept in a separate field.
 */
class NewPasswordFragment : BaseFragment<ViewBinding>(), (Boolean) -> Unit {

    /**
     * Kept so that onPause can dismiss the dialog if it is still added when the screen is paused.
     */
    private var dialogFragment: PassFolderDialog? = null
    private val settingViewModel: LockScreenViewModel by activityViewModels()
    /**
     * Holds the first four-digit entry once the caption moves to the confirm step.
     */
    private var password: String = ""
    /**
     * Digits typed in the current round, from zero to four; the delayed blocks in onPinKey reset
     * it to empty after each full round.
     */
    private var confirmPassword: String = ""

    private val passwordViewModel: ConvertViewModel by activityViewModels()
    private lateinit var lockAppPrefManager: LockAppPrefManager
    /**
     * Runs the 300 ms delayed caption and buffer resets on the main thread, so they can touch the
     * views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // Lives in the companion object, so every instance shares it and it keeps its value after
        // the fragment is gone; popBackStack reads it to decide whether the lock ends up on or
        // off.
        var changeToNewPass = false
    }

    /**
     * Looks up each required child by id in a fixed order; the first one that is missing stops the
     * nested checks with id still set to that child's id. For example, if firstPinView is absent,
     * id is R.id.firstPinView and the exception names that resource.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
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
                                val footer = FooterBinding.bind(nativeAdsLikeBanner)
                                id = R.id.shimmer_frame_layout_test
                                val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, id)
                                if (shimmerLayout != null) {
                                    id = com.unity3d.ads.R.id.title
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // repeatOnLifecycle cancels the collection when the fragment drops below RESUMED and
        // restarts it on resume. The emitted value is ignored; each emission only hides
        // contentLayout for premium users.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                passwordViewModel.resetResult.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        (binding as CodeEntryBinding).contentLayout.visibility = View.GONE
                    }
                }
            }
        }

        // A missing "isChangeToNewPass" key gives false. A null arguments bundle leaves the shared
        // flag as the last instance set it.
        arguments?.let {
            changeToNewPass = it.getBoolean("isChangeToNewPass")
        }

        // If the lock is not enabled, backing out always turns it off, even when the argument
        // asked for a change.
        if (!settingViewModel.lockEnabled) {
            changeToNewPass = false
        }
        (binding as CodeEntryBinding).iconImage.setOnClickListener {
            popBackStack()
        }

        // Only Button and ImageView children are wired. Buttons go through ClickDispatcher with
        // kind 3, which routes them to onPinKey; ImageViews act as back.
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
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_new_password")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lockAppPrefManager is lateinit, so popBackStack and onPinKey throw if they run before
        // onCreate.
        lockAppPrefManager = LockAppPrefManager(context)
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
     * After the base pop, the lock flag is written to both the view model and the prefs from
     * changeToNewPass. Then the stack is popped down to and including "setting_fragment" before an
     * ad may show. Example: a first-time setup abandoned by back has changeToNewPass false, so the
     * lock is saved as off.
     */
    override fun popBackStack() {
        super.popBackStack()
        if (!changeToNewPass) {
            settingViewModel.updateLockState(false)
            lockAppPrefManager.saveLockEnabled(false)
        } else {
            settingViewModel.updateLockState(true)
            lockAppPrefManager.saveLockEnabled(true)
        }
        activity?.supportFragmentManager?.popBackStack("setting_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showAdIfNeeded()
    }

    /**
     * A keypad digit (ClickDispatcher kind 3): the PIN is typed twice; a match stores it and shows
     * PassFolderDialog, a mismatch shows the error and starts over.
     */
    fun onPinKey(click: Button) {
        val fragment = this
        with(this) {
            val numberText = (click as Button).text.toString()
            // Once four digits are in, later presses are ignored until the delayed block clears
            // the buffer, so taps during the 300 ms wait are dropped.
            if (confirmPassword.length < 4) {
                confirmPassword += numberText
                (binding as CodeEntryBinding).codeInput.setText(confirmPassword)
                if (confirmPassword.length == 4) {
                    // A caption showing new_password means this was the first entry.
                    if ((binding as CodeEntryBinding).captionText.text.toString() == resources.getString(R.string.new_password)) {
                        password = confirmPassword
                        // The caption switch and buffer reset are posted 300 ms later, so all four
                        // digits stay visible until then.
                        handler.postDelayed({ (binding as CodeEntryBinding).captionText.text = resources.getString(R.string.confirm_password); confirmPassword = "" }, 300)
                    } else if ((binding as CodeEntryBinding).captionText.text.toString() == resources.getString(R.string.confirm_password)) {
                        // Compared against the first entry; on a match, the enabled flag,
                        // isPasswordSet and the saved PIN are all written before the dialog opens.
                        if (confirmPassword == password) {
                            settingViewModel.setLockEnabled(true)
                            lockAppPrefManager.isPasswordSet = true
                            lockAppPrefManager.setPasswordSaved(confirmPassword)
                            // The dialog receives the new PIN under "dataPassKeyToDialogSuccess".
                            val bundle = Bundle().apply { putString("dataPassKeyToDialogSuccess", confirmPassword) }
                            val dialog = PassFolderDialog()
                            @Suppress("UNCHECKED_CAST")
                            dialog.onResult = WriteSettingsResultCallback(fragment) as (Boolean) -> Unit
                            // Stored before show so that onPause can find and dismiss the dialog.
                            dialogFragment = dialog
                            dialog.arguments = bundle
                            (dialogFragment as PassFolderDialog).show(childFragmentManager, "dialog_pass_folder")
                        } else {
                            (binding as CodeEntryBinding).titleText.visibility = View.VISIBLE
                            PinViewHelper.showError((binding as CodeEntryBinding).codeInput)
                            PinViewHelper.notifyError(requireContext())
                            // The block ends with the new_password caption, so the next four
                            // digits are treated as a fresh first entry; password keeps the old
                            // value until that entry overwrites it.
                            handler.postDelayed({ (binding as CodeEntryBinding).captionText.text = resources.getString(R.string.confirm_password); (binding as CodeEntryBinding).captionText.text = resources.getString(R.string.new_password); confirmPassword = "" }, 300)
                        }
                    }
                }
            }
        }
    }

    /**
     * PassFolderDialog's done button: the new PIN is stored, so leaving keeps the lock on.
     */
    override fun invoke(done: Boolean) {
        // A false result changes nothing and leaves the screen as it is.
        if (done) {
            // Set before popBackStack so that it saves the lock as enabled.
            changeToNewPass = true
            popBackStack()
        }
    }

}
