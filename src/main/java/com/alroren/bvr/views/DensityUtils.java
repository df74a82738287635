/*
 * Converts dp to whole pixels with the context's display metrics, rounding to nearest: 10 dp at
 * density 1.5 gives 15.
 */
package com.alroren.bvr.views;

import android.content.Context;
import android.util.TypedValue;

/** dp to pixels for the timeline views. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
