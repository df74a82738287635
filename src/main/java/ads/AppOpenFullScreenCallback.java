/*
 * Reacts to an app open ad's full-screen lifecycle by updating the shared AppOpenAdManager state
 * and forwarding outcomes to its LoadCallback. Showing the ad or recording an impression sets
 * loading to true. Dismissal or a show failure sets it back to false, and both of those outcomes
 * reach the callback as onAdFailed with different reasons.
 */
package ads;

import android.util.Log;


import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import app.rating.Analytics;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(final AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final AppOpenAdManager manager = this.manager;
        // Dropping the shown ad on dismissal leaves the manager with no ad afterwards; a show
        // failure below leaves appOpenAd as it was.
        manager.appOpenAd = null;
        manager.loading = false;
        final AppOpenAdManager.LoadCallback listener = manager.callback;
        if (listener != null) {
            listener.onAdFailed(AdFailureReason.ON_AD_CLOSED);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        final AppOpenAdManager manager = this.manager;
        manager.loading = false;
        final AppOpenAdManager.LoadCallback listener = manager.callback;
        if (listener != null) {
            listener.onAdFailed(AdFailureReason.AdFailedToShowFullScreenContent);
        }
    }

    @Override
    public final void onAdImpression() {
        // Only the impression is logged to analytics; onAdShowedFullScreenContent just sets the
        // same flag.
        this.manager.loading = true;
        final FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("app_open_ad_impr", null);
        }
        final boolean debug = DebugFlags.loggingEnabled.get();
        if (debug) {
            Log.d("tttt", "firebase logEvent app_open_ad_impr");
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        manager.loading = true;
    }
}
