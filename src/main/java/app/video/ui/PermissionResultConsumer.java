package app.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.viewpager2.widget.ViewPager2;

import com.alroren.bvr.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.rating.Analytics;
import helpers.AdditionalPermissionChecker;
import helpers.PermissionChecker;
import intents.IntentHelper;
import util.debug.DebugFlags;

/**
 * Handles a permission result for the intro pager. The pager is advanced through the fragment's
 * permission pages.
 */
public final class PermissionResultConsumer<T> implements pe.c_2 {
    public final IntroFragment fragment;
    public final ViewPager2 pager;

    public PermissionResultConsumer(IntroFragment fragment, ViewPager2 pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public final void accept(Object o) {
        ad.e_2 permission = (ad.e_2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permission, "permission");
        PermissionChecker.Companion checker = PermissionChecker.Companion;
        Context context = this.fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // If the base permission is granted and the additional permission and overlay access are
        // both granted too, the lock screen opens. Otherwise the pager moves on one page and a
        // "granted" event is logged. updateWidget runs in both cases. A denial that may still show
        // a rationale falls through with no action.
        if (checker.isGranted(context)) {
            AdditionalPermissionChecker.Companion additionalChecker = AdditionalPermissionChecker.Companion;
            context = this.fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            if (additionalChecker.isGranted(context) && Settings.canDrawOverlays(this.fragment.getContext())) {
                this.fragment.showLockFragment();
            } else {
                // ViewPager2 clamps out-of-range items, so on the last page this leaves the pager
                // where it is.
                this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
                // The event name embeds the permission's string form between "permission_" and
                // "_granted".
                String eventName = "permission_" + permission + "_granted";
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "eventName");
                FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a.zza(eventName, (Bundle) null);
                }

                DebugFlags debugFlags = DebugFlags.INSTANCE;
                if (DebugFlags.settings.enabled.get()) {
                    androidx.appcompat.widget.z.l("firebase logEvent ", eventName, "tttt");
                }
            }

            this.fragment.updateWidget();
        } else if (!permission.c) {
            // Denied and no rationale may be shown any more
            MyApplication.Companion companion = MyApplication.Companion;
            // foregroundState is reset to 0 before handing off to the denial handling.
            MyApplication.foregroundState.set(0);
            IntentHelper.onPermissionDenied(this.fragment.getActivity());
        }
    }
}
