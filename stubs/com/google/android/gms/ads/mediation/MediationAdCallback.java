// Stand-in for Google Mobile Ads mediation (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
