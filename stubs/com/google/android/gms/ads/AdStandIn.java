// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: called members only.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Not part of the real SDK: the stand-in's own switch and its plain full-screen ad. Every load
 * (banner, native, interstitial, app-open) answers on the main thread, with a plain ad, or with a
 * "no fill" error while failLoads is set (a test flips it).
 */
public final class AdStandIn {
    public static volatile boolean failLoads = false;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    /**
     * Shows a full-screen dialog with the ad's label and a Close button; closing it (button or
     * back) dismisses the ad. A finishing activity cannot show it.
     */
    public static void showFullScreen(Activity activity, String label, FullScreenContentCallback callback) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad can not be shown when app is not in foreground.", "com.google.android.gms.ads"));
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(30, 60, 120));
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24f);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    private AdStandIn() {}
}
