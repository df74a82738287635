// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A plain native ad: a headline, body, call to action and advertiser; no icon, no rating. */
public class NativeAd {
    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() { return "Test native ad"; }

    public String getBody() { return "Stand-in ad for unit " + adUnitId; }

    public String getCallToAction() { return "Open"; }

    public String getAdvertiser() { return "Stand-in advertiser"; }

    public Image getIcon() { return null; }

    public Double getStarRating() { return null; }

    public void destroy() {}

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
