package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** KEY_DELAY: when set, the rate prompt waits until an interstitial has been shown. */
public final class DelayPrefManager {
    public final SharedPreferences preferences;

    public DelayPrefManager(Context context) {
        this.preferences = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
    }

    public final void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("KEY_DELAY", enabled).apply();
    }
}
