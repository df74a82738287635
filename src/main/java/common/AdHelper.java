package common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.alroren.bvr.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import ads.InterstitialAdListener;
import ads.InterstitialAdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The interstitial before an action (the code also names it util.AdHelper, app.util.AdHelper,
 * monetization.AdHelper, adhelper.AdHelper). A free user sees the loaded interstitial and the
 * action goes on when it closes or fails to show; with no ad loaded the action goes on at once and
 * the next ad is loaded. A premium user gets the action at once.
 */
public final class AdHelper {
    public static final AdHelper INSTANCE = new AdHelper();

    private AdHelper() {}

    /** The action is the listener's onAdClosed; a null listener just shows the ad. */
    public static void showAd(Activity activity, AdListener listener) {
        InterstitialAdManager manager = InterstitialAdManager.InterstitialAdHolder.managerInstance;
        AdManagerInterstitialAd ad = manager.interstitialAd;
        if (MyApplication.premiumState.isPremium() || activity == null || ad == null) {
            if (listener != null) {
                listener.onAdClosed();
            }
            if (!MyApplication.premiumState.isPremium() && ad == null) {
                manager.loadAd(activity);
            }
            return;
        }
        ad.setFullScreenContentCallback(new InterstitialAdListener(manager, listener, activity));
        ad.show(activity);
    }

    /** The same for a Kotlin-style action. */
    public void show(Context context, Function0<Unit> action) {
        showAd(activityOf(context), new AdListener() {
            @Override
            public void onAdClosed() {
                action.invoke();
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
