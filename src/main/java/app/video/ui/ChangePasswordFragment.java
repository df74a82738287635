/*
 * Drives a PIN entry screen. It builds its view binding by hand, wires a keypad grid whose buttons
 * each get a PinKeyClickListener and whose image key deletes a digit, loads a native ad into its
 * slot and logs a screen-view event. The typed digits live in enteredPassword, which the key
 * listeners and the delete handler share and mirror into the PIN view. The view model comes lazily
 * from the host activity's store through the three getter lambdas. Going back pops the stack
 * through the settings entry and may then show an ad.
 */
package app.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.gridlayout.widget.GridLayout;

import ads.ui.BaseFragment;
import android.util.Log;
import app.binding.FooterBinding;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.debug.DebugFlags;
import app.binding.PinLoadingBinding;
import app.rating.Analytics;
import app.util.LockAppPrefManager;
import app.viewmodel.ConvertViewModel;
import com.alroren.camera.videorecorder.bvr.R;
import com.chaos.view.PinView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ChangePasswordFragment extends BaseFragment {
    public static final int DEFAULT_FLAG;
    /** DEFAULT_FLAG under the name PinKeyClickListener reads. */
    public static final int defaultValue = 0;
    /**
     * Digits typed so far. It starts empty, so the delete key has nothing to remove until a key
     * adds one.
     */
    public String enteredPassword = "";
    /**
     * Scoped to the host activity's store, so another fragment of the same activity that asks for
     * ConvertViewModel gets the same instance.
     */
    public final androidx.lifecycle.ViewModelLazy viewModel;
    /**
     * Bound to the main looper, so anything posted on it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until onCreate assigns it.
     */
    public LockAppPrefManager lockPrefManager;

    static {
        DEFAULT_FLAG = 0;
    }

    public ChangePasswordFragment() {
        // The model is built on first access, not here. All three getters call requireActivity, so
        // touching it before the fragment is attached throws IllegalStateException.
        this.viewModel = (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new ViewModelStoreGetter(this), new CreationExtrasGetter(this), new ViewModelFactoryGetter(this));
    }

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_change_password, viewGroup, false);
        int id = R.id.check_correct_pass;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.check_correct_pass);
        if (textView != null) {
            id = R.id.firstPinView;
            PinView pinView = (PinView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.firstPinView);
            if (pinView != null) {
                id = R.id.gridLayout;
                GridLayout gridLayout = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.gridLayout);
                if (gridLayout != null) {
                    id = R.id.icon_back;
                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.icon_back);
                    if (imageView != null) {
                        id = R.id.layout_ads;
                        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layout_ads);
                        if (constraintLayout != null) {
                            id = R.id.native_ads_like_banner;
                            View nativeAdsView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.native_ads_like_banner);
                            if (nativeAdsView != null) {
                                // The ad include is wrapped in its own binding before the next
                                // lookup.
                                FooterBinding footerBinding = FooterBinding.bind(nativeAdsView);
                                id = R.id.shimmer_frame_layout_test;
                                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.shimmer_frame_layout_test);
                                if (shimmerFrameLayout != null) {
                                    id = com.unity3d.ads.R.id.title;
                                    // The title only has to exist; the binding does not keep a
                                    // reference to it.
                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.unity3d.ads.R.id.title)) != null) {
                                        return new PinLoadingBinding((ConstraintLayout) inflate, textView, pinView, gridLayout, imageView, constraintLayout, footerBinding, shimmerFrameLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if firstPinView is absent, the chain stops with id set to
        // R.id.firstPinView, and the message carries that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getContext() is non-null here because onCreate runs after the fragment is attached.
        this.lockPrefManager = new LockAppPrefManager(getContext());
    }

    @Override
    public final void setupViews() {
        new ChangePasswordInitJob(this).launch();
        ((PinLoadingBinding) getBinding()).iconImage.setOnClickListener(v -> popBackStack());
        // Each Button child gets its own PinKeyClickListener holding that view, and each ImageView
        // child becomes the delete key. Other children get no listener.
        int childCount = ((PinLoadingBinding) getBinding()).gridLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((PinLoadingBinding) getBinding()).gridLayout.getChildAt(i);
            if (childAt instanceof Button) {
                childAt.setOnClickListener(new PinKeyClickListener(this, childAt, 0));
            }
            if (childAt instanceof ImageView) {
                // The delete key drops the last digit and hides the error text.
                childAt.setOnClickListener(v -> {
                    if (!enteredPassword.isEmpty()) {
                        // For example, "482" becomes "48", and the PIN view is redrawn with it.
                        enteredPassword = enteredPassword.substring(0, enteredPassword.length() - 1);
                        ((PinLoadingBinding) getBinding()).pinView.setText(enteredPassword);
                        ((PinLoadingBinding) getBinding()).titleText.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
        ((PinLoadingBinding) getBinding()).pinView.setFocusable(false);
        ((PinLoadingBinding) getBinding()).pinView.setFocusableInTouchMode(false);
        ShimmerFrameLayout shimmerFrameLayout = ((PinLoadingBinding) getBinding()).shimmerLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "binding.shimmerFrameLayoutTest");
        NativeAdView nativeAdView = ((PinLoadingBinding) getBinding()).includedState.adView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nativeAdView, "binding.nativeAdsLikeBanner.adView");
        // The mask 8 marks the fourth parameter as defaulted, so the null passed in that slot is
        // replaced by its default. false is passed explicitly for the third parameter.
        BaseFragment.loadAdmobNative$default(this, shimmerFrameLayout, nativeAdView, false, null, 8, null);
        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        // If analytics is not set up, the event is skipped instead of failing.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_change_password", (Bundle) null);
        }
        DebugFlags debugFlags = DebugFlags.INSTANCE;
        // The debug log line appears only while the logging flag is on.
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_change_password");
        }
    }

    @Override
    public final void popBackStack() {
        // With no host activity nothing is popped, but the ad check below still runs.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                // POP_BACK_STACK_INCLUSIVE removes the entry named setting_fragment as well as
                // everything above it. If no entry has that name, nothing is popped.
                manager.popBackStack("setting_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        // Mask 1 leaves the first parameter at its default.
        BaseFragment.showAdIfNeeded$default(this, null, 1, null);
    }
}
