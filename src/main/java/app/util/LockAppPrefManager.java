/*
 * Reads and writes the app-lock entries of the private "camera_pref" preferences: the lock flag,
 * the PIN and a separate PIN-saved flag. Setters use apply(), which updates the in-memory values
 * at once and writes to disk later, so a read straight after a write already sees it; isEnabled
 * and saveLockEnabled only forward.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app-lock settings: whether the lock is on and the saved PIN (KEY_PASS, "0" when unset). */
public final class LockAppPrefManager {
    public final SharedPreferences prefs;

    public LockAppPrefManager(Context context) {
        this.prefs = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
    }

    public final boolean isLockEnabled() {
        return prefs.getBoolean("KEY_LOCK_APP", false);
    }

    /** AllVideoFragment's name for isLockEnabled(). */
    public final boolean isEnabled() {
        return isLockEnabled();
    }

    public final void setLockEnabled(boolean enabled) {
        prefs.edit().putBoolean("KEY_LOCK_APP", enabled).apply();
    }

    /** setLockEnabled under the name NewPasswordFragment uses. */
    public final void saveLockEnabled(boolean enabled) {
        setLockEnabled(enabled);
    }

    public final String getPass() {
        return prefs.getString("KEY_PASS", "0");
    }

    /**
     * Does not touch KEY_PASSWORD_SET; callers set that flag separately.
     */
    public final void setPasswordSaved(String pass) {
        prefs.edit().putString("KEY_PASS", pass).apply();
    }

    public final boolean isPasswordSet() {
        return prefs.getBoolean("KEY_PASSWORD_SET", false);
    }

    public final void setPasswordSet(boolean set) {
        prefs.edit().putBoolean("KEY_PASSWORD_SET", set).apply();
    }
}
