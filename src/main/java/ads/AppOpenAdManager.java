/*
 * Loads an app-open ad through the Mobile Ads SDK and shows it on an activity, reporting outcomes
 * to a LoadCallback. The static load stores the callback on the manager, stops early for premium
 * users, picks the ad unit string from DebugFlags, and starts the SDK load with an
 * AppOpenLoadCallback built from the manager and callback. show displays appOpenAd only when it is
 * set and the app is not premium. Its failure paths all report through the callback saved by load,
 * so before load runs they report nothing.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.rating.Analytics;

import app.debug.DebugFlags;

public final class AppOpenAdManager {

    public final Context context;
    public final boolean isPremium;

    public AppOpenAd appOpenAd;
    public boolean loading;
    /**
     * Set by load before the premium check, so even a premium load leaves a callback for show to
     * report through.
     */
    public LoadCallback callback;
    public long loadTime = System.currentTimeMillis();
    public int retryCount = 0;

    public AppOpenAdManager(Context context, boolean appIsPremium) {
        this.context = context;
        this.isPremium = appIsPremium;
    }

    public static final void load(AppOpenAdManager appOpenAdManager, LoadCallback callback) {
        appOpenAdManager.loading = false;

        appOpenAdManager.callback = callback;
        if (appOpenAdManager.isPremium) {
            callback.onAdFailed(AdFailureReason.APP_IS_PREMIUM);
            return;
        }
        final AppOpenLoadCallback listener = new AppOpenLoadCallback(appOpenAdManager, callback);

        String appOpenAdUnits;
        // With logging on, the unit is a fixed literal. Otherwise it is the string resource in
        // DebugFlags.appOpenUnitRes; 0 means none is set, so an analytics event is logged and the
        // unit becomes "none".
        if (DebugFlags.loggingEnabled.get()) {
            appOpenAdUnits = "ca-app-pub-3940256099942544/9257395921";
        } else {
            int unitRes = DebugFlags.appOpenUnitRes;
            if (unitRes != 0) {
                appOpenAdUnits = appOpenAdManager.context.getString(unitRes);
            } else {
                FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("none_unit_app_open_ads", null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent none_unit_app_open_ads");
                }
                appOpenAdUnits = "none";
            }
        }
        final Context context = appOpenAdManager.context;
        final String string = appOpenAdUnits;
        final AdRequest build = new AdRequest.Builder().build();
        AppOpenAd.load(context, string, build, listener);
    }

    public final void show(Activity activity) {
        try {
            // While loading is true, show returns without calling the callback at all.
            if (loading) {
                return;
            }

            if (activity == null) {
                LoadCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onAdFailed(AdFailureReason.ACTIVITY_NULL);
                }
            } else if (isPremium || appOpenAd == null) {
                LoadCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onAdFailed(AdFailureReason.APP_IS_PREMIUM);
                }
            } else {
                AppOpenAd ad = appOpenAd;
                if (ad != null) {
                    ad.show(activity);
                }
            }
        } catch (Exception exception) {
            LoadCallback callback3 = callback;
            if (callback3 != null) {
                callback3.onAdFailed(AdFailureReason.NONE);
            }
        }
    }

    public interface LoadCallback {
        void onAdDismissed();
        void onAdFailed(AdFailureReason reason);
        void onAdLoaded(AppOpenAdManager manager);
    }
}
