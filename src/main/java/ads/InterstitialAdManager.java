/*
 * Loads interstitial ads through the Google Ad Manager SDK and keeps the most recently loaded one
 * in interstitialAd for display elsewhere. loadAd picks an ad unit id and issues the request. Its
 * callback stores the ad and load time on success, or retries on failure until failCount passes
 * maxRetries. One shared instance lives in InterstitialAdHolder. InterstitialAdListener clears
 * interstitialAd after each display and calls loadAd again, so the manager reloads after every
 * show or show failure.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

import app.rating.Analytics;

public final class InterstitialAdManager {
    public static final Companion Companion;
    public static final List<String> highEcpmUnitIds;
    /**
     * Static and shared by every instance; InterstitialAdListener attaches it as the "from"
     * parameter of click events.
     */
    public static String source;
    /**
     * dismissTime and loadTime hold epoch milliseconds and stay 0 until the first dismissal or
     * successful load.
     */
    public final AtomicLong dismissTime;
    /**
     * Counts consecutive load failures; a successful load resets it to 0.
     */
    public int failCount;
    public AdManagerInterstitialAd interstitialAd;
    public final AtomicLong loadTime;
    public final int maxRetries;

    static {
        InterstitialAdManager.source = "unknown";
        Companion = new Companion();
        highEcpmUnitIds = kotlin.collections.CollectionsKt.arrayListOf(new String[] { "HigheCPM_Interstitial_Unity_High", "HigheCPM_Interstitial_Unity_Med", "HigheCPM_Interstitial_Unity_Low", "Interstitial_Android" });
    }


    public InterstitialAdManager()
    {
        new Handler(Looper.getMainLooper());

        new HashMap<>();
        this.dismissTime = new AtomicLong(0L);
        this.loadTime = new AtomicLong(0L);
        this.maxRetries = 5;


    }

    /**
     * The JVM creates managerInstance when this class is first used, so all callers that go
     * through the holder share one manager.
     */
    public static final class InterstitialAdHolder {
        public static final InterstitialAdHolder selfInstance = new InterstitialAdHolder();
        public static final InterstitialAdManager managerInstance = new InterstitialAdManager();
    }

    public final void loadAd(final Context context) {
        // A null context makes this a no-op, with no request, no callback and no analytics.
        if (context == null) {
            return;
        }
        String s;
        // With logging enabled a fixed unit id is always used and DebugFlags.interstitialId is
        // ignored.
        if (DebugFlags.loggingEnabled.get()) {
            s = "ca-app-pub-3940256099942544/1033173712";
        }
        else {
            final int interstitialId = DebugFlags.interstitialId;
            String s2;
            // interstitialId is an Android string resource id. 0 means none is set, which is
            // logged and replaced by a placeholder id that the request still uses.
            if (interstitialId != 0) {
                s2 = context.getString(interstitialId);
            }
            else {
                final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (analytics != null) {
                    analytics.logEvent("none_unit_full_ads", null);
                }
                final boolean debug = DebugFlags.loggingEnabled.get();
                if (debug) {
                    Log.d("tttt", "firebase logEvent none_unit_full_ads");
                }
                s2 = "none-admob-id";
            }
            s = s2;
        }
        AdManagerInterstitialAd.load(context, s, new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(final LoadAdError error) {
                final InterstitialAdManager manager = InterstitialAdManager.this;
                // failCount is incremented before the test, so with maxRetries 5 each of the first
                // five failures retries at once with no delay, and the sixth logs
                // inter_ad_failed_load and stops.
                if (++manager.failCount > manager.maxRetries) {
                    final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (analytics != null) {
                        analytics.logEvent("inter_ad_failed_load", null);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent inter_ad_failed_load");
                    }
                }
                else {
                    manager.loadAd(context);
                    final Bundle bundle = new Bundle();
                    // retry_time holds the failure count that led to this retry, from 1 to 5.
                    bundle.putString("retry_time", String.valueOf(InterstitialAdManager.this.failCount));
                    final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (analytics != null) {
                        analytics.logEvent("inter_ad_retry_load", bundle);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent inter_ad_retry_load - " + bundle);
                    }
                }
            }

            @Override
            public final void onAdLoaded(final AdManagerInterstitialAd ad) {
                final InterstitialAdManager manager = InterstitialAdManager.this;
                manager.failCount = 0;
                manager.interstitialAd = ad;
                // loadTime marks when the stored ad became ready.
                manager.loadTime.set(System.currentTimeMillis());
                final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (analytics != null) {
                    analytics.logEvent("inter_ad_loaded", null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent inter_ad_loaded");
                }
            }
        });
    }

    public static final class Companion  {
    }
}
