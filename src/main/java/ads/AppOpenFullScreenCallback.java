package ads;

import androidx.appcompat.widget.z;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.AdConfig;

import tracking.AnalyticsManager;

/**
 * Tracks the manager's state across full-screen events: loading stays true from show or impression
 * until the ad is dismissed or fails to show.
 */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(final AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final AppOpenAdManager manager = this.manager;
        // The shown ad is dropped so it is never offered again, and the listener learns of the
        // close through onAdFailed with ON_AD_CLOSED.
        manager.appOpenAd = null;
        manager.loading = false;
        final AppOpenAdManager.LoadCallback listener = manager.callback;
        if (listener != null) {
            listener.onAdFailed(AdEvent.ON_AD_CLOSED);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        final AppOpenAdManager manager = this.manager;
        // Unlike dismissal, a show failure leaves appOpenAd set.
        manager.loading = false;
        final AppOpenAdManager.LoadCallback listener = manager.callback;
        if (listener != null) {
            listener.onAdFailed(AdEvent.AdFailedToShowFullScreenContent);
        }
    }

    @Override
    public final void onAdImpression() {
        this.manager.loading = true;
        final FirebaseAnalytics analytics = AnalyticsManager.Holder.INSTANCE.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("app_open_ad_impr", null);
        }
        final boolean debug = AdConfig.Holder.INSTANCE.debugMode.get();
        if (debug) {
            z.l("firebase logEvent ", "app_open_ad_impr", "tttt");
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        manager.loading = true;
    }
}
