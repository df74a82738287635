// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** The SDK picks a height for the width; here 50 dp up to 468 dp wide, 90 dp beyond. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width > 468 ? 90 : 50);
    }
}
