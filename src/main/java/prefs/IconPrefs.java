/*
 * Maps the stored launcher-icon choice to its drawable, and records when the rate prompt was
 * dismissed and that it was shown. The icon choice is a name read from the "AutoReply"
 * preferences. getCurrentIconName falls back to ".DefaultIcon" when the context or the stored
 * value is null. getCurrentIconRes looks that name up in NAMES and returns the drawable at the
 * same index in ICONS. The two rate-prompt writers share the "rate_prompt" file through ratePrefs,
 * and they skip the write when the context is null.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alroren.camera.videorecorder.bvr.R;

/**
 * The launcher-icon choice ("AutoReply"/"current_icon", the activity-alias suffix) and the rate
 * prompt's "no thanks" time and shown flag.
 */
public final class IconPrefs {
    /**
     * NAMES and ICONS are parallel arrays: entry i of one belongs to entry i of the other. Adding,
     * removing or reordering an icon must change both in step, or the lookup returns the wrong
     * drawable.
     */
    private static final String[] NAMES = {".DefaultIcon",
            ".IconWeather1", ".IconWeather2", ".IconWeather3", ".IconWeather4",
            ".IconTime1", ".IconTime2", ".IconTime3", ".IconTime4",
            ".IconBrowser1", ".IconBrowser2", ".IconBrowser3", ".IconBrowser4",
            ".IconCal1", ".IconCal2", ".IconCal3", ".IconCal4"};
    private static final int[] ICONS = {R.mipmap.ic_launcher,
            R.drawable.weather1, R.drawable.weather2, R.drawable.weather3, R.drawable.weather4,
            R.drawable.clock1, R.drawable.clock2, R.drawable.clock3, R.drawable.clock4,
            R.drawable.browser1, R.drawable.browser2, R.drawable.browser3, R.drawable.browser4,
            R.drawable.calculator1, R.drawable.calculator2, R.drawable.calculator3, R.drawable.calculator4};

    private IconPrefs() {
    }

    public static String getCurrentIconName(Context context) {
        if (context == null) {
            return ".DefaultIcon";
        }
        String name = context.getSharedPreferences("AutoReply", 0).getString("current_icon", ".DefaultIcon");
        // Guards a null from getString even though a default is passed, so callers never get null.
        return name != null ? name : ".DefaultIcon";
    }

    /** The drawable of the stored icon, or -1 when the name is unknown. */
    public static int getCurrentIconRes(Context context) {
        String name = getCurrentIconName(context);
        // Linear search by exact string match. For example, ".IconTime1" matches index 5 and
        // returns R.drawable.clock1.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return ICONS[i];
            }
        }
        // Reached for any name not in NAMES, such as an alias name no longer listed. Callers must
        // check for -1 before using it as a resource id.
        return -1;
    }

    private static SharedPreferences ratePrefs(Context context) {
        return context.getSharedPreferences("rate_prompt", 0);
    }

    public static void saveTimestamp(long time, Context context) {
        if (context != null) {
            // apply() queues the write in the background and does not wait for it or report
            // failure.
            ratePrefs(context).edit().putLong("KEY_RATE_DISMISSED_AT", time).apply();
        }
    }

    public static void markShown(Context context) {
        if (context != null) {
            ratePrefs(context).edit().putBoolean("KEY_RATE_SHOWN", true).apply();
        }
    }
}
