/*
 * Global preferences and editor, assigned by ConsentHolder.requestConsent before use.
 */
package app.rating;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;
}
