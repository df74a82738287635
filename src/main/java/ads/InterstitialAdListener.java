/*
 * Handles the display lifecycle of one interstitial ad for InterstitialAdManager and the caller's
 * optional AdListener. Closing the ad or failing to show it both clear the manager's
 * interstitialAd and report onAdClosed to the listener. Both then start loading the next ad with
 * the stored activity, so a fresh ad is requested after every display attempt. Showing the ad is
 * reported to the listener as onAdLoaded, and clicks, impressions and show failures are logged to
 * analytics.
 */
package ads;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import app.rating.Analytics;

public final class InterstitialAdListener extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final AdListener listener;
    public final Activity activity;

    public InterstitialAdListener(final InterstitialAdManager manager, final AdListener listener, final Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        final Bundle bundle = new Bundle();
        // source is a static field on InterstitialAdManager, so the click is tagged with whatever
        // value was set last, "unknown" by default.
        bundle.putString("from", InterstitialAdManager.source);
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("ad_clicked_interstitial", bundle);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent ad_clicked_interstitial - " + bundle);
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // dismissTime records when the user last closed an interstitial; a show failure does not
        // update it.
        this.manager.dismissTime.set(System.currentTimeMillis());
        this.manager.interstitialAd = null;
        final AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
        // The activity given at construction becomes the context for the follow-up load, and a
        // null activity makes that load a no-op.
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        this.manager.interstitialAd = null;
        final AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
        this.manager.loadAd(this.activity);
        final Bundle bundle = new Bundle();
        // Show failures and impressions carry the device's Android API level as sdk_int.
        bundle.putString("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("interstitial_ad_show_failed", bundle);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent interstitial_ad_show_failed - " + bundle);
        }
    }

    @Override
    public final void onAdImpression() {
        final Bundle bundle = new Bundle();
        bundle.putString("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("interstitial_ad_impr", bundle);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent interstitial_ad_impr - " + bundle);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        final AdListener listener = this.listener;
        if (listener != null) {
            // The listener learns that the ad is on screen through onAdLoaded, not through a
            // separate callback.
            listener.onAdLoaded();
        }
    }
}
