/*
 * Reports the outcome of a single native ad request made through NativeAdManager.NativeAdLoader to
 * a pair of Kotlin callbacks, logging each event to analytics. On a load failure it falls back to
 * the shared NativeAdManager cache. With no cached ad the failure callback runs; otherwise a
 * random cached ad is handed to the success callback as if it had loaded. A successful load only
 * logs here, because the ad reaches successCallback through the loader's forNativeAd handler.
 */
package ads;

import android.util.Log;

import kotlin.Unit;


import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.rating.Analytics;

public final class NativeAdListener extends AdListener {
    public final Function0<Unit> failureCallback;
    public final Function1<NativeAd, Unit> successCallback;

    public NativeAdListener(final Function0<Unit> failureCallback, final Function1<? super NativeAd, Unit> successCallback) {
        this.failureCallback = failureCallback;
        // The cast stores the wider "? super NativeAd" function under the field's exact type; it
        // is only invoked with a NativeAd.
        this.successCallback = (Function1<NativeAd, Unit>) successCallback;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        final NativeAdManager managerInstance = NativeAdManager.NativeAdHolder.managerInstance;
        if (managerInstance.nativeAds.isEmpty()) {
            final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                analytics.logEvent("native_ad_failed_load", null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent native_ad_failed_load");
            }
            this.failureCallback.invoke();
        }
        else {
            // Fall back to an already cached ad
            final NativeAd ad = CollectionsKt.random(managerInstance.nativeAds, Random.Default).getFirst();
            this.successCallback.invoke(ad);
            final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                // The fallback is logged as native_ad_loaded, the same event a real load produces.
                analytics.logEvent("native_ad_loaded", null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent native_ad_loaded");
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

    @Override
    public final void onAdLoaded() {
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("native_ad_loaded", null);
        }
        final boolean debug = DebugFlags.loggingEnabled.get();
        if (debug) {
            Log.d("tttt", "firebase logEvent native_ad_loaded");
        }
    }
}
