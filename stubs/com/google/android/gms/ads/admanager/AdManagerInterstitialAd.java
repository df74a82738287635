// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A plain interstitial: show() opens the stand-in's full-screen ad. */
public class AdManagerInterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        // Nothing is fetched here, unlike the real SDK: the request and context are ignored, and a
        // plain ad or a no-fill error is posted to the main thread.
        AdStandIn.MAIN.post(() -> {
            if (AdStandIn.failLoads) {
                callback.onAdFailedToLoad(AdStandIn.noFill());
            } else {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void show(Activity activity) {
        AdStandIn.showFullScreen(activity, "Test interstitial ad", fullScreenContentCallback);
    }
}
