package app.video.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    public static final DepthPageTransformer INSTANCE = new DepthPageTransformer();

    @Override
    public final void transformPage(View view, float f) {
        int i = IntroFragment.initialPage;
        // Scale height from 0.85 at the edges up to 0.99 for the centered page.
        view.setScaleY((1 - Math.abs(f)) * 0.14F + 0.85F);
    }
}
