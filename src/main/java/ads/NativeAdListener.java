package ads;

import kotlin.Unit;

import androidx.appcompat.widget.z;

import bf.o_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.AdConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tracking.AnalyticsManager;

/**
 * Callbacks for a single native load. On failure it serves a cached ad from the shared
 * NativeAdManager whenever that cache is non-empty, so callers then see success.
 */
public final class NativeAdListener extends AdListener {
    public final a<x_2> failureCallback;
    public final l_2<NativeAd, x_2> successCallback;

    public NativeAdListener(final a<x_2> failureCallback, final l_2<? super NativeAd, x_2> successCallback) {
        this.failureCallback = failureCallback;
        // The cast is unchecked. A callback accepting any supertype of NativeAd can take a
        // NativeAd.
        this.successCallback = (l_2<NativeAd, x_2>) successCallback;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        final NativeAdManager managerInstance = NativeAdManager.NativeAdHolder.managerInstance;
        // This reads the holder's shared manager, not any manager the caller may hold.
        if (managerInstance.nativeAds.isEmpty()) {
            final FirebaseAnalytics analytics = AnalyticsManager.Holder.INSTANCE.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("native_ad_failed_load", null);
            }
            if (AdConfig.Holder.INSTANCE.debugMode.get()) {
                z.l("firebase logEvent ", "native_ad_failed_load", "tttt");
            }
            this.failureCallback.invoke();
        }
        else {
            // Fall back to an already cached ad
            final NativeAd ad = (NativeAd) o_2.Y0(managerInstance.nativeAds).b;
            // Logged as native_ad_loaded, the same event as a real load, so analytics does not
            // separate the two.
            this.successCallback.invoke(ad);
            final FirebaseAnalytics analytics = AnalyticsManager.Holder.INSTANCE.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("native_ad_loaded", null);
            }
            if (AdConfig.Holder.INSTANCE.debugMode.get()) {
                z.l("firebase logEvent ", "native_ad_loaded", "tttt");
            }
        }
    }

    @Override
    public final void onAdImpression() {
        final FirebaseAnalytics analytics = AnalyticsManager.Holder.INSTANCE.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("native_ad_impr", null);
        }
        if (AdConfig.Holder.INSTANCE.debugMode.get()) {
            z.l("firebase logEvent ", "native_ad_impr", "tttt");
        }
    }

    /**
     * This listener never receives the ad itself. Delivery goes through the forNativeAd handler
     * given to AdLoader.
     */
    @Override
    public final void onAdLoaded() {
        final FirebaseAnalytics analytics = AnalyticsManager.Holder.INSTANCE.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("native_ad_loaded", null);
        }
        final boolean debug = AdConfig.Holder.INSTANCE.debugMode.get();
        if (debug) {
            z.l("firebase logEvent ", "native_ad_loaded", "tttt");
        }
    }
}
