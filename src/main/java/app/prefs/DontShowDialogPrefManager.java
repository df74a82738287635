package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Prompt flags: IS_SHOW_RATE (show the rate prompt at all), DONT_SHOW_RATE (never again) and
 * DONT_SHOW_DIALOG (the VIP dialog before recording).
 */
public final class DontShowDialogPrefManager {
    public final SharedPreferences preferences;

    public DontShowDialogPrefManager(Context context) {
        this.preferences = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public final void setShowDialog(boolean show) {
        preferences.edit().putBoolean("IS_SHOW_RATE", show).apply();
    }

    public final void dontShowAgain() {
        preferences.edit().putBoolean("DONT_SHOW_RATE", true).apply();
    }

    public final void setDontShow(boolean dontShow) {
        preferences.edit().putBoolean("DONT_SHOW_DIALOG", dontShow).apply();
    }
}
