/*
 * Builds the exit confirmation screen. It inflates a view binding from the exit layout, then wires
 * the exit text to invoke the opener's callback with true and the stay button to return to the
 * main screen. Users who are not premium get a shimmer placeholder and a native ad request into
 * the ad view, with one loader object for showing the ad and one for falling back to the thank-you
 * icon. Premium users see the icon and no ad area.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.NativeAdManager;
import ads.ui.BaseFragment;
import ads.ui.FragmentImageHide;
import ads.ui.FragmentNativeAdLoader;
import app.binding.HeaderRowBinding;
import app.binding.NativeAdViewBinding;
import app.view.ViewUtils;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ExitFragment extends BaseFragment {
    public static final int defaultFlag = 0;
    /**
     * Set by whoever opens this screen; while it is null, clicking the exit text does nothing.
     */
    public kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback;

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view is inflated without attaching it to the parent, which leaves adding it to the
        // fragment framework.
        View inflate = layoutInflater.inflate(R.layout.fragment_exit, viewGroup, false);
        // viewId always holds the id checked last, so when a lookup fails, the thrown message
        // names the first required view missing from the layout.
        int viewId = R.id.btn_stay;
        View btnStay = androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
        if (btnStay != null) {
            viewId = R.id.des;
            // This view, like the later thank and title views, is only checked for presence and is
            // not kept in the binding.
            if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId)) != null) {
                viewId = R.id.exit;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                if (textView != null) {
                    viewId = R.id.icon_thank;
                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                    if (imageView != null) {
                        viewId = R.id.layout_ads;
                        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                        if (constraintLayout != null) {
                            viewId = R.id.layout_native_ads;
                            View nativeAdsView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                            if (nativeAdsView != null) {
                                // The included ad layout is bound as its own nested binding.
                                NativeAdViewBinding bind = NativeAdViewBinding.bind(nativeAdsView);
                                viewId = R.id.shimmer_frame_layout_test;
                                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
                                if (shimmerFrameLayout != null) {
                                    viewId = R.id.thank;
                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId)) != null) {
                                        viewId = com.unity3d.ads.R.id.title;
                                        if (((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId)) != null) {
                                            // setupViews uses the binding's titleText as the exit
                                            // text and dividerView as the stay button.
                                            return new HeaderRowBinding((ConstraintLayout) inflate, btnStay, textView, imageView, constraintLayout, bind, shimmerFrameLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Flag 8 on the paint flags underlines the exit text. Both buttons are wired before the ad
     * area is decided.
     */
    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void setupViews() {
        ((HeaderRowBinding) getBinding()).titleText.setPaintFlags(((HeaderRowBinding) getBinding()).titleText.getPaintFlags() | 8);
        ((HeaderRowBinding) getBinding()).titleText.setOnClickListener(v -> {
            // Exit: the opener's callback finishes the app.
            if (callback != null) {
                // The callback is read at click time, so a callback set after setupViews still
                // takes effect.
                callback.invoke(Boolean.TRUE);
            }
        });
        // The stay button gets the shared press effect from ViewUtils before its click listener is
        // set.
        View view = ((HeaderRowBinding) getBinding()).dividerView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.btnStay");
        ViewUtils.applyClickEffect(view);
        ((HeaderRowBinding) getBinding()).dividerView.setOnClickListener(v -> popBackStack());
        MyApplication.Companion companion = MyApplication.Companion;
        // Non-premium users get the ad area; otherwise the code after this block shows the
        // thank-you icon and hides the whole content layout.
        if (!companion.isPremium()) {
            ShimmerFrameLayout shimmerFrameLayout = ((HeaderRowBinding) getBinding()).shimmerLayout;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "binding.shimmerFrameLayoutTest");
            NativeAdView nativeAdView = ((HeaderRowBinding) getBinding()).headerInclude.nativeAdView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nativeAdView, "binding.layoutNativeAds.nativeAdView");
            ImageView imageView = ((HeaderRowBinding) getBinding()).iconImage;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "binding.iconThank");
            String string = getString(R.string.exit_native_id);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.exit_native_id)");
            if (companion.isPremium()) {
                shimmerFrameLayout.setVisibility(8);
                nativeAdView.setVisibility(8);
                imageView.setVisibility(0);
                return;
            }
            // The shimmer starts before the request. The loader object receives the shimmer, this
            // fragment and the ad view, and the fallback object receives the shimmer and the icon,
            // so either of them can act on the placeholder.
            shimmerFrameLayout.startShimmer();
            NativeAdManager.NativeAdLoader.loadAd(getActivity(), string, new FragmentNativeAdLoader(shimmerFrameLayout, this, nativeAdView), new FragmentImageHide(shimmerFrameLayout, imageView));
            return;
        }
        ((HeaderRowBinding) getBinding()).iconImage.setVisibility(0);
        ((HeaderRowBinding) getBinding()).contentLayout.setVisibility(8);
    }

    @Override
    public final void popBackStack() {
        // getActivity returns null once the fragment is detached; the pop is then skipped, but the
        // ad check below still runs.
        FragmentActivity activity = getActivity();
        if (!(activity == null || activity.getSupportFragmentManager() == null)) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // POP_BACK_STACK_INCLUSIVE removes the entry named MainFragment together with
            // everything above it; if no entry has that name, nothing is popped.
            manager.popBackStack("MainFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The $default helper fills in the omitted argument; mask 1 marks the first parameter as
        // defaulted.
        BaseFragment.showAdIfNeeded$default(this, null, 1, null);
    }
}
