// Stand-in for the Meta Audience Network mediation adapter of Google Mobile Ads, which no registry here serves: called members only.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.AdError;

public final class FacebookMediationAdapter {
    public static final String TAG = "FacebookMediationAdapter";
    public static final String FACEBOOK_SDK_ERROR_DOMAIN = "com.facebook.ads";

    private FacebookMediationAdapter() {}

    /** A Meta SDK error as a Google ad error. */
    public static AdError getAdError(com.facebook.ads.AdError error) {
        return new AdError(error.getErrorCode(), error.getErrorMessage(), FACEBOOK_SDK_ERROR_DOMAIN);
    }
}
