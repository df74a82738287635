/*
 * Reacts to each permission result emitted while the intro pager is requesting permissions. Once
 * every base permission is held, it either opens the lock screen, if the additional permissions
 * and overlay drawing are also allowed, or moves the pager one page forward and records an
 * analytics event; in both of these cases it then refreshes the widget. If the base set is still
 * incomplete and the system will no longer show a rationale, it resets the application's
 * foreground state to 0 and opens the app's settings page. A denial that can still show a
 * rationale changes nothing.
 */
package app.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.viewpager2.widget.ViewPager2;

import com.alroren.bvr.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tbruyelle.rxpermissions3.Permission;

import app.rating.Analytics;
import app.util.IntentHelper;
import app.debug.DebugFlags;
import io.reactivex.rxjava3.functions.Consumer;

public final class PermissionResultConsumer<T> implements Consumer {
    public final IntroFragment fragment;
    public final ViewPager2 pager;

    public PermissionResultConsumer(IntroFragment fragment, ViewPager2 pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public final void accept(Object o) {
        Permission permission = (Permission) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permission, "permission");
        Context context = this.fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The whole base set is checked, not only the reported permission, so one grant while
        // another base permission is still missing is decided by the rationale flag below.
        if (IntroFragment.isGranted(context, IntroFragment.basePermissions())) {
            context = this.fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            if (IntroFragment.isGranted(context, IntroFragment.additionalPermissions()) && Settings.canDrawOverlays(this.fragment.getContext())) {
                this.fragment.showLockFragment();
            } else {
                // For example, a result named android.permission.CAMERA on page 1 moves the pager
                // to page 2 and logs permission_android.permission.CAMERA_granted.
                this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
                // The event name embeds the permission's name between "permission_" and
                // "_granted".
                String eventName = "permission_" + permission.name + "_granted";
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "eventName");
                FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent(eventName, (Bundle) null);
                }

                DebugFlags debugFlags = DebugFlags.INSTANCE;
                if (DebugFlags.loggingEnabled.get()) {
                    android.util.Log.d("tttt", "firebase logEvent " + eventName);
                }
            }

            // Runs after both the lock-screen branch and the next-page branch, but never when the
            // base set is incomplete.
            this.fragment.updateWidget();
        } else if (!permission.shouldShowRequestPermissionRationale) {
            // Denied and no rationale may be shown any more
                MyApplication.Companion companion = MyApplication.Companion;
            MyApplication.foregroundState.set(0);
            IntentHelper.openAppSettings(this.fragment.getActivity());
        }
    }
}
