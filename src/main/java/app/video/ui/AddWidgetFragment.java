/*
 * Shows a screen that must contain a banner ad container, three description texts, three images, a
 * scroll view and three mode rows, and pops itself when its back icon is tapped. inflateBinding
 * checks that each of those twelve children exists before it builds a FrameImageLayoutBinding, and
 * setupViews then reads views back through getBinding cast to that same type. Setup launches a
 * coroutine on the fragment's lifecycle scope, places a banner ad, and logs a screen-view
 * analytics event. Leaving through the back icon first pops the back stack and then asks the base
 * fragment whether to show an ad.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.rating.Analytics;
import ads.ui.BaseFragment;
import app.binding.FrameImageLayoutBinding;
import app.debug.DebugFlags;
import app.viewmodel.ConvertViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

final public class AddWidgetFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Scoped to the host activity's ViewModelStore, creation extras and factory, so every fragment
     * of the same activity that asks for ConvertViewModel this way gets one shared instance. Each
     * supplier calls requireActivity, so the value must first be read while the fragment is
     * attached.
     */
    public final androidx.lifecycle.ViewModelLazy viewModel = (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return AddWidgetFragment.this.requireActivity().getViewModelStore();
        }
    }, new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return AddWidgetFragment.this.requireActivity().getDefaultViewModelCreationExtras();
        }
    }, new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return AddWidgetFragment.this.requireActivity().getDefaultViewModelProviderFactory();
        }
    });

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With attachToRoot set to false, the inflated root is returned unattached and container
        // only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_add_widget, container, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.banner_ad_container;
        FrameLayout bannerAdContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.banner_ad_container);
        if (bannerAdContainer != null) {
            missingId = R.id.des_img1;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.des_img1) != null) {
                missingId = R.id.des_img2;
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.des_img2) != null) {
                    missingId = R.id.des_img3;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.des_img3) != null) {
                        missingId = R.id.icon_back;
                        ImageView iconBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon_back);
                        if (iconBack != null) {
                            missingId = R.id.image1;
                            if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image1) != null) {
                                missingId = R.id.image2;
                                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image2) != null) {
                                    missingId = R.id.image3;
                                    if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image3) != null) {
                                        missingId = R.id.layout_scroll_view;
                                        if ((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_scroll_view) != null) {
                                            missingId = R.id.mode1;
                                            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.mode1) != null) {
                                                missingId = R.id.mode2;
                                                if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.mode2) != null) {
                                                    missingId = R.id.mode3;
                                                    if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.mode3) != null) {
                                                        // Only the root, the banner container and the back
                                                        // icon are kept in the binding; the other ten
                                                        // children are checked for presence alone, so
                                                        // removing one from the layout still makes inflation
                                                        // fail.
                                                        return new FrameImageLayoutBinding((ConstraintLayout) view,
                                                                bannerAdContainer, iconBack);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if des_img2 is absent, missingId
        // still holds R.id.des_img2 and the message ends with that id's full name in
        // package:type/entry form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final void setupViews() {
        // The lifecycle scope cancels this coroutine when the fragment's lifecycle is destroyed,
        // and CoroutineStart.DEFAULT schedules it to run at once.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddWidgetLaunchBlock(this, null));
        ((FrameImageLayoutBinding) getBinding()).imageView.setOnClickListener(
                view -> popBackStack());
        // The back icon's click listener is set above; this container is where showBanner places
        // the banner ad.
        FrameLayout bannerAdContainer = ((FrameImageLayoutBinding) getBinding()).frameLayout;
        // The binding field frameLayout is the banner ad container. The label string names it that
        // way.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerAdContainer, "binding.bannerAdContainer");
        showBanner(bannerAdContainer);
        // The holder's analytics instance may still be null, and then the event is skipped without
        // error; the debug log below is still written whenever logging is enabled.
        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_add_widget", (Bundle) null);
        }
        DebugFlags debugFlags = DebugFlags.INSTANCE;
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_add_widget");
        }
    }

    @Override
    public final void popBackStack() {
        // The ad check runs only after the base back-stack pop. The argument 1 marks the helper's
        // first optional parameter as omitted, so the null passed for it is not used and the
        // helper falls back to its own default.
        super.popBackStack();
        BaseFragment.showAdIfNeeded$default(this, null, 1, null);
    }

}
