/*
 * Handles failures and impressions for native ads requested by NativeAdManager.loadAds. Each
 * failure raises the manager's failCount. Once it exceeds maxRetries the final failure is logged;
 * otherwise a new single muted-video request is made, but only while the manager's ad cache is
 * still empty.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import app.rating.Analytics;

public final class NativeAdRetryListener extends AdListener {
    public final NativeAdManager manager;
    public final Context context;

    public NativeAdRetryListener(final NativeAdManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        final NativeAdManager manager = this.manager;
        // Example with maxRetries 5: failures one to five may retry and the sixth logs
        // native_ad_failed_load. A failure while cached ads exist still counts but triggers
        // nothing.
        if (++manager.failCount > manager.maxRetries) {
            final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                analytics.logEvent("native_ad_failed_load", null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent native_ad_failed_load");
            }
        }
        else if (manager.nativeAds.isEmpty()) {
            // count 0 with flags 6 makes loadAds request exactly one ad with video started muted.
            NativeAdManager.loadAds(this.manager, this.context, 0, 6);
            final Bundle bundle = new Bundle();
            // retry_time is the failure count that triggered this retry.
            bundle.putString("retry_time", String.valueOf(this.manager.failCount));
            final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                analytics.logEvent("native_ad_retry_load", bundle);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent native_ad_retry_load - " + bundle);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("native_ad_impr", null);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent native_ad_impr");
        }
    }
}
