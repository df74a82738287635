/*
 * Loads an anchored adaptive banner into a FrameLayout placeholder, with optional collapsible
 * placement, and retries failed loads. Factory.loadBanner picks the ad unit string from
 * DebugFlags, creates a manager for the chosen CollapsiblePosition and starts loadBanner. That
 * method hides the placeholder for premium users or an empty unit; otherwise it creates a fresh
 * AdView, sizes it from the placeholder width, builds the request with Factory.buildRequest and
 * loads it. On success the AdListener moves the view into the placeholder through inflateBannerAd
 * and calls onLoaded. On failure it calls loadBanner again while the retry limits allow, otherwise
 * it hides the placeholder; adView and retryCount carry over between these retries.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import app.rating.Analytics;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

import app.debug.DebugFlags;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerAdManager {

    /**
     * Shared instance so callers can start a banner without creating a Factory; Factory holds no
     * state.
     */
    public static final Factory factory = new Factory();

    public final String tag = "AdsInformation";
    /**
     * Chooses the collapsible extras in buildRequest and stays fixed for the life of this manager.
     */
    public final CollapsiblePosition collapsiblePositionType;
    /**
     * Replaced with a new AdView on every loadBanner call, including retries; inflateBannerAd and
     * onAdLoaded read this field rather than the view that raised the event.
     */
    public AdView adView;

    public final int maxRetries = 5;
    public final long retryIntervalMs = 8000L;
    /**
     * Set once at construction and never updated by retries, so retries happen only within
     * retryIntervalMs of creating the manager.
     */
    public long lastLoadTime = System.currentTimeMillis();
    /**
     * Counts failures since the last success: it goes up on every failure and is reset to 0 in
     * onAdLoaded.
     */
    public int retryCount = 0;

    public BannerAdManager(CollapsiblePosition type) {
        this.collapsiblePositionType = type;
    }

    /**
     * Does nothing for a null activity. An empty unit string hides the placeholder, but the
     * non-empty "none" from the factory still goes on to a load.
     */
    public final void loadBanner(
            final Activity activity,
            final FrameLayout adsPlaceHolder,
            final String admobAdaptiveIds,
            final boolean isPremium,
            final Function0<Unit> onLoaded
    ) {
        if (activity == null) {
            return;
        }
        try {
            if (isPremium || admobAdaptiveIds.length() <= 0) {
                adsPlaceHolder.removeAllViews();
                adsPlaceHolder.setVisibility(View.GONE);
                return;
            }

            // The placeholder is made visible before the load starts. It is hidden again only on
            // final failure or an exception.
            adsPlaceHolder.setVisibility(View.VISIBLE);
            adView = new AdView(activity);
            adView.setAdUnitId(admobAdaptiveIds);

            if (adView != null) {
                final AdSize adSize = getAdSize(activity, adsPlaceHolder);
                adView.setAdSize(adSize);
            }

            final AdRequest adRequest = Factory.buildRequest(collapsiblePositionType);

            if (adView != null) {
                adView.loadAd(adRequest);
            }

            if (adView == null) {
                return;
            }
            // The listener captures activity, placeholder, unit, premium flag and onLoaded so the
            // failure path can repeat exactly the same load.
            adView.setAdListener(new AdListener() {

                @Override
                public final void onAdLoaded() {
                    // Clearing the count on success means a later failure starts counting from one
                    // again.
                    retryCount = 0;
                    Log.d(tag, "admob banner onAdLoaded");
                    inflateBannerAd(adsPlaceHolder);
                    if (onLoaded != null) {
                        onLoaded.invoke();
                    }

                    FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("banner_ad_loaded", null);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent banner_ad_loaded");
                    }

                    // The paid-event listener is attached only after a successful load and just
                    // logs the value in micros and the currency code.
                    AdView loadedView = adView;
                    if (loadedView != null) {
                        loadedView.setOnPaidEventListener(adValue -> Log.d(tag, "admob banner paid " + adValue.getValueMicros() + " " + adValue.getCurrencyCode()));
                    }
                }

                @Override
                public final void onAdImpression() {
                    Log.d(tag, "admob banner onAdImpression");

                    FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("banner_ad_impr", null);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent banner_ad_impr");
                    }

                    super.onAdImpression();
                }

                @Override
                public final void onAdClicked() {
                    Log.d(tag, "admob banner onAdClicked");
                    super.onAdClicked();
                }

                @Override
                public final void onAdOpened() {
                    Log.d(tag, "admob banner onAdOpened");
                    super.onAdOpened();
                }

                @Override
                public final void onAdSwipeGestureClicked() {
                    Log.d(tag, "admob banner onAdSwipeGestureClicked");
                    super.onAdSwipeGestureClicked();
                }

                @Override
                public final void onAdClosed() {
                    Log.d(tag, "admob banner onAdClosed");
                    super.onAdClosed();
                }

                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    // retryCount is incremented before the time check, on every failure. Example
                    // with maxRetries 5 and an 8000 ms window: a first failure 3 s after
                    // construction gives count 1 and a retry. A failure 9 s in, or a sixth
                    // failure, falls through and hides the placeholder.
                    if (++retryCount <= maxRetries && System.currentTimeMillis() - lastLoadTime < retryIntervalMs) {
                        loadBanner(activity, adsPlaceHolder, admobAdaptiveIds, isPremium, onLoaded);
                        final Bundle bundle = new Bundle();
                        bundle.putString("retry_time", String.valueOf(retryCount));

                        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("banner_ad_retry_load", bundle);
                        }
                        if (DebugFlags.loggingEnabled.get()) {
                            Log.d("tttt", "firebase logEvent banner_ad_retry_load - " + bundle);
                        }

                        return;
                    }
                    Log.e(tag, "admob banner onAdFailedToLoad");
                    // Final failure changes only the visibility; views already in the placeholder
                    // are left attached.
                    adsPlaceHolder.setVisibility(View.GONE);

                    FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("banner_ad_failed_load", null);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent banner_ad_failed_load");
                    }
                }
            });

        } catch (Exception ex) {
            // Any exception during setup empties and hides the placeholder and logs the message.
            // If it comes before setAdListener, no listener is attached and no retry follows.
            adsPlaceHolder.removeAllViews();
            adsPlaceHolder.setVisibility(View.GONE);
            Log.e(tag, String.valueOf(ex.getMessage()));
        }
    }

    private AdSize getAdSize(Activity activity, FrameLayout adsPlaceHolder) {
        final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;

        // fall back to the screen width while the placeholder is not laid out yet
        float adSizePx = adsPlaceHolder.getWidth();
        if (adSizePx == 0) {
            adSizePx = displayMetrics.widthPixels;
        }
        // Converts pixels to dp for the SDK. Example: with the placeholder not yet laid out, a
        // 1080 px screen at density 2.75 gives 392.7, truncated to 392 dp.
        final int adWidth = (int) (adSizePx / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void inflateBannerAd(FrameLayout adsPlaceHolder) {
        try {
            if (adView != null) {
                // A view can have only one parent, so the AdView is detached from any earlier
                // container before addView, which would otherwise throw IllegalStateException.
                ViewGroup parent = (ViewGroup) adView.getParent();

                if (parent != null) {
                    parent.removeView(adView);
                }
                adsPlaceHolder.removeAllViews();
                adsPlaceHolder.addView(adView);

            } else {
                adsPlaceHolder.removeAllViews();
                adsPlaceHolder.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Errors here are only logged; onAdLoaded still goes on to call onLoaded afterwards.
            Log.e(tag, "inflateBannerAd: " + ex.getMessage());
        }
    }

    public static final class Factory {

        /**
         * isTopAdUnit only changes the fixed unit literal used when logging is on. Otherwise both
         * branches read DebugFlags.bannerUnitRes, and 0 there logs none_unit_banner_ads and keeps
         * the unit "none". Returns the manager with its load already started.
         */
        public final BannerAdManager loadBanner(Activity activity, FrameLayout adsPlaceHolder, boolean isTopAdUnit, boolean isPremium, CollapsiblePosition collapsiblePositionType, Function0<Unit> action) {
            String units = "none";
            if (isTopAdUnit) {
                if (DebugFlags.loggingEnabled.get()) {
                    units = "ca-app-pub-3940256099942544/2014213617";
                } else {
                    int unitRes = DebugFlags.bannerUnitRes;
                    if (unitRes != 0) {
                        units = activity.getString(unitRes);
                    } else {
                        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("none_unit_banner_ads", null);
                        }
                        if (DebugFlags.loggingEnabled.get()) {
                            Log.d("tttt", "firebase logEvent none_unit_banner_ads");
                        }
                    }
                }
            } else if (DebugFlags.loggingEnabled.get()) {
                units = "ca-app-pub-3940256099942544/6300978111";
            } else {
                int unitRes = DebugFlags.bannerUnitRes;
                if (unitRes != 0) {
                    units = activity.getString(unitRes);
                } else {
                    FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("none_unit_banner_ads", null);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent none_unit_banner_ads");
                    }
                }
            }
            BannerAdManager bannerAdManager = new BannerAdManager(collapsiblePositionType);
            bannerAdManager.loadBanner(activity, adsPlaceHolder, units, isPremium, action);
            return bannerAdManager;
        }

        public static final AdRequest buildRequest(CollapsiblePosition type) {
            // Switches on the ordinal, so the cases depend on CollapsiblePosition's constant
            // order: 0 asks for a top collapsible, 1 for a bottom one, 2 for a plain request.
            // Reordering the enum changes which extras are sent, and an ordinal above 2 throws
            // NoWhenBranchMatchedException.
            switch (type.ordinal()) {
                case 0: {
                    Bundle bundle = new Bundle();
                    bundle.putString("collapsible", "top");
                    // Each collapsible request gets a fresh random id from UUID.randomUUID.
                    bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
                    return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                }

                case 1: {
                    Bundle bundle = new Bundle();
                    bundle.putString("collapsible", "bottom");
                    bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
                    return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                }

                case 2:
                    return new AdRequest.Builder().build();

                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
