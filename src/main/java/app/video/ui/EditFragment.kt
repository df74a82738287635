/*
 * Builds a screen of four action cards plus a premium upsell card and an optional native ad area,
 * then routes each action to a list screen that replaces the content of holder_activity.
 * inflateBinding checks the required views and builds ScrollCardsBinding, which setupViews uses to
 * wire clicks, the premium visibility and the ad. Three cards call startFunction with a function
 * type, and the fourth opens ConvertSelectDialog. Results posted under "request_edit" reuse the
 * same path for type 3, or open the audio list for type 4. The dialog is kept in a field so
 * onResume can dismiss it while app lock is enabled.
 */
package app.video.ui

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.alroren.camera.videorecorder.bvr.R.id as ViewIds
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.ironsource.sdk.mediation.R.id as MediationViewIds
import ads.ui.BaseFragment
import app.binding.ItemBinding
import app.binding.NativeAdCardBinding
import app.binding.ScrollCardsBinding
import app.billing.BillingManager
import app.dialog.ConvertSelectDialog
import app.rating.Analytics
import app.util.LockAppPrefManager
import app.util.PermissionChecker
import app.util.IntentHelper
import app.view.ViewUtils
import app.debug.DebugFlags
import app.viewmodel.ConvertViewModel
import app.viewmodel.LockScreenViewModel
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.launch

class EditFragment : BaseFragment<ScrollCardsBinding>() {
    /**
     * Holds the last dialog opened from cardSecond so onResume can dismiss it; it stays null until
     * that card is first clicked.
     */
    @JvmField var dialog: ConvertSelectDialog? = null

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }

    private lateinit var lockAppPrefManager: LockAppPrefManager
    /**
     * Both view models are scoped to the hosting activity, so other fragments of the same activity
     * see the same instances.
     */
    private val adViewModel: ConvertViewModel by activityViewModels()
    private val editViewModel: LockScreenViewModel by activityViewModels()

    /**
     * Opens the video list for function type i, asking for media permissions first when
     * PermissionChecker reports them missing. After a grant it refreshes the shared view model
     * before navigating.
     */
    fun startFunction(i: Int) {
        var arrayOf: Array<String>
        // The requested set depends on the API level: 34 and up asks for READ_MEDIA_VIDEO plus the
        // partial visual selection permission, 33 asks for READ_MEDIA_VIDEO only, and lower levels
        // ask for read and write external storage.
        if (Build.VERSION.SDK_INT >= 34) {
            arrayOf = arrayOf("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf = arrayOf("android.permission.READ_MEDIA_VIDEO")
            } else {
                arrayOf = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
        val context = requireContext()
        if (PermissionChecker.hasPermission(context)) {
            replaceFragment(R.id.holder_activity, AllVideoFragment().apply {
                this.arguments = bundleOf("function_type" to i)
            }, "main")
            showAdIfNeeded()
        } else {
            // requestEachCombined emits one combined Permission for the whole array, and the
            // success check is repeated against PermissionChecker rather than read from that
            // emission.
            RxPermissions(this).requestEachCombined(*arrayOf).subscribe { permission: Permission ->
                val context2 = requireContext()
                if (PermissionChecker.hasPermission(context2)) {
                    // Below API 33 the storage data is also refreshed, because access there comes
                    // from the external storage permissions.
                    if (Build.VERSION.SDK_INT >= 33) {
                        editViewModel.refresh()
                    } else {
                        editViewModel.refresh()
                        editViewModel.refreshStorage()
                    }
                    replaceFragment(R.id.holder_activity, AllVideoFragment.newInstance(i), "main")
                    showAdIfNeeded()
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    IntentHelper.openSettings(activity)
                }
            }
        }
    }

    /**
     * Binds views by hand: the four cards and upgrade_premium are required, while layout_ads,
     * layout_native_ads and shimmer_frame_layout_test may be absent and become null fields.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ScrollCardsBinding {
        val inflate2: View = layoutInflater.inflate(R.layout.fragment_edit_video, viewGroup, false)
        // missingId is set just before each required lookup, so the final throw names the first
        // view that is missing; for example, if btn_to_mp3 is absent, missingId holds btn_to_mp3
        // when the nesting falls through.
        var missingId = ViewIds.btn_compress
        val cardFirst = ViewBindings.findChildViewById<CardView>(inflate2, ViewIds.btn_compress)
        if (cardFirst != null) {
            missingId = ViewIds.btn_convert
            val cardSecond = ViewBindings.findChildViewById<CardView>(inflate2, ViewIds.btn_convert)
            if (cardSecond != null) {
                missingId = ViewIds.btn_to_mp3
                val cardThird = ViewBindings.findChildViewById<CardView>(inflate2, ViewIds.btn_to_mp3)
                if (cardThird != null) {
                    missingId = ViewIds.btn_trim
                    val cardFourth = ViewBindings.findChildViewById<CardView>(inflate2, ViewIds.btn_trim)
                    if (cardFourth != null) {
                        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, ViewIds.layout_ads)
                        val nativeAdLayout = ViewBindings.findChildViewById<View>(inflate2, ViewIds.layout_native_ad)
                        if (nativeAdLayout != null) {
                            // The optional native ad layout is not bound, but it must still contain all of its views
                            val missingAdViewId = when {
                                ViewBindings.findChildViewById<TextView>(nativeAdLayout, ViewIds.ad_advertiser) == null -> ViewIds.ad_advertiser
                                ViewBindings.findChildViewById<TextView>(nativeAdLayout, ViewIds.ad_body) == null -> ViewIds.ad_body
                                ViewBindings.findChildViewById<Button>(nativeAdLayout, ViewIds.ad_call_to_action) == null -> ViewIds.ad_call_to_action
                                ViewBindings.findChildViewById<TextView>(nativeAdLayout, ViewIds.ad_headline) == null -> ViewIds.ad_headline
                                ViewBindings.findChildViewById<ImageFilterView>(nativeAdLayout, ViewIds.ad_icon) == null -> ViewIds.ad_icon
                                ViewBindings.findChildViewById<MediaView>(nativeAdLayout, ViewIds.ad_media) == null -> ViewIds.ad_media
                                ViewBindings.findChildViewById<RatingBar>(nativeAdLayout, ViewIds.ad_stars) == null -> ViewIds.ad_stars
                                ViewBindings.findChildViewById<CardView>(nativeAdLayout, ViewIds.cardView) == null -> ViewIds.cardView
                                ViewBindings.findChildViewById<ConstraintLayout>(nativeAdLayout, MediationViewIds.ll_content) == null -> MediationViewIds.ll_content
                                ViewBindings.findChildViewById<LinearLayout>(nativeAdLayout, ViewIds.ll_control) == null -> ViewIds.ll_control
                                ViewBindings.findChildViewById<LinearLayout>(nativeAdLayout, ViewIds.menu_rate) == null -> ViewIds.menu_rate
                                else -> {
                                    // Once every other child is found, the layout must really be a
                                    // NativeAdView, or this cast throws ClassCastException.
                                    nativeAdLayout as NativeAdView
                                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(nativeAdLayout, ViewIds.view_blur) == null) ViewIds.view_blur else 0
                                }
                            }
                            // Zero means every child was found, since Android never assigns 0 as a
                            // resource ID.
                            if (missingAdViewId != 0) {
                                val resourceName = nativeAdLayout.resources.getResourceName(missingAdViewId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                        }
                        val nativeAdsView = ViewBindings.findChildViewById<View>(inflate2, ViewIds.layout_native_ads)
                        // The ad card binding is created only when its include is present, so
                        // headerInclude is null on layouts without it.
                        val headerInclude = if (nativeAdsView != null) NativeAdCardBinding.bind(nativeAdsView) else null
                        val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(inflate2, ViewIds.shimmer_frame_layout_test)
                        missingId = ViewIds.upgrade_premium
                        val upgradePremiumView = ViewBindings.findChildViewById<View>(inflate2, ViewIds.upgrade_premium)
                        if (upgradePremiumView != null) {
                            return ScrollCardsBinding(
                                inflate2 as ScrollView,
                                cardFirst,
                                cardSecond,
                                cardThird,
                                cardFourth,
                                contentLayout,
                                headerInclude,
                                shimmerLayout,
                                ItemBinding.bind(upgradePremiumView)
                            )
                        }
                    }
                }
            }
        }
        val resourceName = inflate2.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // whenStarted runs the collector only while the lifecycle is at least STARTED. Each
        // emission rereads the premium state from MyApplication instead of using the emitted
        // value.
        lifecycleScope.launch {
            whenStarted {
                adViewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        binding.upgradePremium.root.visibility = View.GONE
                        // For premium users the ad area is hidden too; for non-premium users only
                        // the upsell card is shown, and the ad area is left as it is.
                        binding.contentLayout?.visibility = View.GONE
                    } else {
                        binding.upgradePremium.root.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Swaps the upsell title for the free trial text when the billing manager says a
        // subscription offer applies.
        if (BillingManager.InstanceHolder.instance.shouldShowSubsOffer) {
            binding.upgradePremium.title.setText(R.string.start_3_days_free_trial)
        }
        // Types 3 and 4 are handled and any other function_type is ignored; a missing key reads as
        // 0 and is ignored as well.
        setFragmentResultListener("request_edit") { requestKey: String, bundle: Bundle ->
            val requestedKey: Int = bundle.getInt("function_type")
            if (requestedKey == 3) {
                startFunction(3)
                Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("click_btn_convert_video_edit_tab", null)
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent click_btn_convert_video_edit_tab")
                }
            } else if (requestedKey == 4) {
                // Audio uses READ_MEDIA_AUDIO from API 33, and the external storage pair below
                // that.
                val strArr: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
                    arrayOf("android.permission.READ_MEDIA_AUDIO")
                } else {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                }
                if (IntentHelper.hasPermissions(requireContext(), *strArr)) {
                    replaceFragment(R.id.holder_activity, AllAudioFragment(), "main")
                    showAdIfNeeded()
                } else {
                    RxPermissions(this).requestEachCombined(*strArr).subscribe { permission: Permission ->
                        if (IntentHelper.hasPermissions(requireContext(), *strArr)) {
                            replaceFragment(R.id.holder_activity, AllAudioFragment(), "main")
                            showAdIfNeeded()
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            IntentHelper.openSettings(activity)
                        }
                    }
                }
                // This event is logged as soon as the request is handled, before the permission
                // outcome is known.
                Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("click_btn_convert_audio_edit_tab", null)
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent click_btn_convert_audio_edit_tab")
                }
            }
        }
        // Both the whole upsell card and its button open the subscription screen.
        ViewUtils.addClickEffect(binding.upgradePremium.root)
        binding.upgradePremium.root.setOnClickListener {
            BillingManager.InstanceHolder.instance.showSubscription(requireActivity())
        }
        // cardFirst is btn_compress and starts the video list with function type 0, unless a
        // recording runs.
        binding.cardFirst.let {
            ViewUtils.addClickEffect(it)
            it.setOnClickListener(CompressTabClickListener(this, 0))
        }
        // cardFourth is btn_trim, function type 1.
        binding.cardFourth.let {
            ViewUtils.addClickEffect(it)
            it.setOnClickListener {
                startFunction(1)
            }
        }
        // cardThird is btn_to_mp3, function type 2.
        binding.cardThird.let {
            ViewUtils.addClickEffect(it)
            it.setOnClickListener {
                startFunction(2)
            }
        }
        binding.cardSecond.let {
            ViewUtils.addClickEffect(it)
            it.setOnClickListener {
                // Each click creates and shows a new dialog and overwrites the stored reference,
                // so onResume can only dismiss the most recent one.
                dialog = ConvertSelectDialog().also { selectDialog ->
                    selectDialog.show(parentFragmentManager, null)
                }
            }
        }
        // The collector above has not run yet while the fragment is below STARTED, so this sets
        // the initial state, which the first premium emission may then hide.
        binding.upgradePremium.root.visibility = View.VISIBLE
        binding.upgradePremium.button.setOnClickListener {
            BillingManager.InstanceHolder.instance.showSubscription(requireActivity())
        }
        // The native ad loads only when both the ad card include and the shimmer placeholder exist
        // in the inflated layout.
        binding.headerInclude?.let { nativeBinding ->
            binding.shimmerLayout?.let { shimmerLayout ->
                loadAdmobNative(shimmerLayout, nativeBinding.nativeAdView, true)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // lockAppPrefManager is lateinit and is created here, which the lifecycle guarantees
        // happens before onResume reads it.
        lockAppPrefManager = LockAppPrefManager(context)
    }

    override fun onResume() {
        super.onResume()
        // The isAdded check skips dialogs that were never shown or are already gone, and the safe
        // call covers the case where no dialog was ever opened.
        if (lockAppPrefManager.isLockEnabled() && dialog?.isAdded == true) {
            dialog?.dismiss()
        }
    }
}
