// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: on a successful load it shows a plain "Test banner ad" label. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /** Answers later on the main thread, so a listener set after this call still hears it. */
    public void loadAd(AdRequest request) {
        AdStandIn.MAIN.post(() -> {
            if (AdStandIn.failLoads) {
                if (adListener != null) adListener.onAdFailedToLoad(AdStandIn.noFill());
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Test banner ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.rgb(255, 220, 120));
            label.setTextColor(Color.BLACK);
            float density = getResources().getDisplayMetrics().density;
            int height = (int) ((adSize != null ? adSize.getHeight() : 50) * density);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
