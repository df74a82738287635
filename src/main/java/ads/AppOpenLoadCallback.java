/*
 * Receives the outcome of an app open ad request for AppOpenAdManager. A failure first clears
 * loading, then either retries through AppOpenAdManager.load with the same listener or gives up by
 * clearing appOpenAd and notifying manager.callback. A success stores the ad, resets retryCount
 * and notifies manager.callback, then attaches an AppOpenFullScreenCallback for display events.
 * The listener field is only passed on to retries, while results go to manager.callback.
 */
package ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import app.rating.Analytics;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;
    public final AppOpenAdManager.LoadCallback listener;

    public AppOpenLoadCallback(final AppOpenAdManager manager, final AppOpenAdManager.LoadCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        final AppOpenAdManager manager = this.manager;
        manager.loading = false;
        // Retry at most five times, and only while still within 8 seconds of loadTime
        if (++manager.retryCount <= 5) {
            final long currentTimeMillis = System.currentTimeMillis();
            // Example: if retryCount has just become 3 and the failure arrives 5000 ms after
            // loadTime, another load starts; at 9000 ms, or once retryCount reaches 6, the code
            // falls through to the give-up path.
            if (currentTimeMillis - manager.loadTime < 8000L) {
                AppOpenAdManager.load(manager, this.listener);
                final Bundle bundle = new Bundle();
                bundle.putString("retry_time", String.valueOf(this.manager.retryCount));
                final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (analytics != null) {
                    analytics.logEvent("app_open_ad_retry_load", bundle);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent app_open_ad_retry_load - " + bundle);
                }
                return;
            }
        }
        // On giving up, retryCount keeps its raised value; only onAdLoaded sets it back to 0.
        manager.appOpenAd = null;
        final AppOpenAdManager.LoadCallback callback = manager.callback;
        if (callback != null) {
            callback.onAdDismissed();
        }
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("app_open_ad_failed_load", null);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent app_open_ad_failed_load");
        }
    }

    @Override
    public final void onAdLoaded(final AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        final AppOpenAdManager manager = this.manager;
        manager.retryCount = 0;
        // The ad is stored before the callback runs so that onAdLoaded can already find it on the
        // manager.
        manager.appOpenAd = appOpenAd;
        // Paid events are only written to the log, with the value in micros and its currency code.
        appOpenAd.setOnPaidEventListener(adValue -> Log.d("AdsInformation", "app open ad paid " + adValue.getValueMicros() + " " + adValue.getCurrencyCode()));
        final AppOpenAdManager.LoadCallback callback = this.manager.callback;
        if (callback != null) {
            callback.onAdLoaded(this.manager);
        }
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("app_open_ad_loaded", null);
        }
        final boolean debug = DebugFlags.loggingEnabled.get();
        if (debug) {
            Log.d("tttt", "firebase logEvent app_open_ad_loaded");
        }
        // appOpenAd is read again after the callback; if it is null by then, no full-screen
        // callback is attached.
        final AppOpenAd appOpenAd2 = this.manager.appOpenAd;
        if (appOpenAd2 != null) {
            appOpenAd2.setFullScreenContentCallback(new AppOpenFullScreenCallback(this.manager));
        }
    }
}
