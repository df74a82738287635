// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads plain native ads: each success goes to the forNativeAd listener, then onAdLoaded. */
public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        // Unlike the real loader, which sends the request to the ad server, this ignores the
        // request and the builder's NativeAdOptions and posts plain ads at once.
        AdStandIn.MAIN.post(() -> {
            if (AdStandIn.failLoads) {
                if (builder.adListener != null) builder.adListener.onAdFailedToLoad(AdStandIn.noFill());
                return;
            }
            for (int i = 0; i < Math.max(1, maxNumberOfAds); i++) {
                NativeAd ad = new NativeAd(builder.adUnitId);
                if (builder.nativeAdListener != null) builder.nativeAdListener.onNativeAdLoaded(ad);
                if (builder.adListener != null) builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeAdListener;
        AdListener adListener;
        NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
