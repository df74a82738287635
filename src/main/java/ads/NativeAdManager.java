/*
 * Requests native ads and keeps them in a shared cache that other code draws from. loadAds builds
 * an AdLoader for the activity and appends each delivered ad, with its arrival time, to nativeAds.
 * It also attaches a NativeAdRetryListener, which re-requests while failures stay within
 * maxRetries and the cache is empty. NativeAdLoader.loadAd is a separate one-off path that
 * delivers ads straight to callbacks instead of the cache. NativeAdHolder holds the single manager
 * that NativeAdListener falls back on.
 */
package ads;

import kotlin.Pair;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.random.RandomKt;

import app.rating.Analytics;

public final class NativeAdManager {
    public static final NativeAdLoader loader;
    /**
     * Load failures, counted by NativeAdRetryListener against maxRetries.
     */
    public int failCount;
    public final Handler handler;
    public final int maxRetries;
    /**
     * Each entry is a loaded ad paired with the System.currentTimeMillis value at which it
     * arrived; entries are appended in arrival order.
     */
    public final ArrayList<Pair<NativeAd, Long>> nativeAds;
    public final Random random;

    static {
        loader = new NativeAdLoader();
    }

    public NativeAdManager() {
        this.nativeAds = new ArrayList<Pair<NativeAd, Long>>();
        final long currentTimeMillis = System.currentTimeMillis();
        this.random = RandomKt.Random(currentTimeMillis);
        this.handler = new Handler(Looper.getMainLooper());
        this.maxRetries = 5;
    }

    // Bit 2 of flags selects the default ad count of 1, bit 4 starts videos muted
    public static void loadAds(final NativeAdManager nativeAdManager, final Context context, int count, final int flags) {
        // Example: the retry path passes count 0 and flags 6, which sets count to 1 and requests
        // muted video.
        if ((flags & 0x2) != 0x0) {
            count = 1;
        }
        final boolean startMuted = (flags & 0x4) != 0x0;
        // A context that is not an Activity makes the call do nothing, not even log the analytics
        // event.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            String s;
            // With logging enabled a fixed unit id is used. Otherwise the id comes from the string
            // resource DebugFlags.nativeId, and 0 falls back to "none" after logging
            // none_unit_native_ads.
            if (DebugFlags.loggingEnabled.get()) {
                s = "ca-app-pub-3940256099942544/2247696110";
            }
            else {
                final int nativeId = DebugFlags.nativeId;
                if (nativeId != 0) {
                    s = activity.getString(nativeId);
                }
                else {
                    final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (analytics != null) {
                        analytics.logEvent("none_unit_native_ads", null);
                    }
                    final boolean debug = DebugFlags.loggingEnabled.get();
                    if (debug) {
                        Log.d("tttt", "firebase logEvent none_unit_native_ads");
                    }
                    s = "none";
                }
            }
            final VideoOptions build = new VideoOptions.Builder().setStartMuted(startMuted).setCustomControlsRequested(true).build();
            final NativeAdOptions build2 = new NativeAdOptions.Builder().setVideoOptions(build).build();
            // Each call attaches a new NativeAdRetryListener bound to this manager and context,
            // which is how failures come back here as retries.
            final AdLoader build3 = new AdLoader.Builder(activity, s).withNativeAdOptions(build2).forNativeAd(ad -> nativeAdManager.nativeAds.add(new Pair<>(ad, System.currentTimeMillis()))).withAdListener(new NativeAdRetryListener(nativeAdManager, context)).build();
            // Only a count above 1 uses the multi-ad request; 0, 1 or a negative count all request
            // a single ad.
            if (count > 1) {
                build3.loadAds(new AdManagerAdRequest.Builder().build(), count);
            }
            else {
                build3.loadAd(new AdManagerAdRequest.Builder().build());
            }
            final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                analytics.logEvent("load_native_ad", null);
            }
            final boolean debug2 = DebugFlags.loggingEnabled.get();
            if (debug2) {
                Log.d("tttt", "firebase logEvent load_native_ad");
            }
        }
    }

    public static final class NativeAdLoader
    {
        /**
         * Video always starts muted here, and a null activity means no request is made and neither
         * callback runs.
         */
        public static void loadAd(final Activity activity, final String adUnitId, final Function1<? super NativeAd, Unit> onLoaded, final Function0<Unit> onFailed) {
            final VideoOptions build2 = new VideoOptions.Builder().setStartMuted(true).setCustomControlsRequested(true).build();
            final NativeAdOptions build3 = new NativeAdOptions.Builder().setVideoOptions(build2).build();
            if (activity != null) {
                // onLoaded serves as the native ad handler and also goes into NativeAdListener,
                // which uses it to hand out a cached ad on failure.
                final AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).withNativeAdOptions(build3)
                        .forNativeAd(onLoaded::invoke).withAdListener(new NativeAdListener(onFailed, onLoaded)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public static final class NativeAdHolder {
        public static final NativeAdHolder selfInstance = new NativeAdHolder();
        /**
         * Created when NativeAdHolder is first used; this is the instance whose cache
         * NativeAdListener reads.
         */
        public static final NativeAdManager managerInstance = new NativeAdManager();
    }
}
