// Stand-in for Google Mobile Ads mediation (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback extends MediationAdCallback {
    void onAdLeftApplication();

    void onVideoComplete();
}
