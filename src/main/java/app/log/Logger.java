/*
 * Wraps android.util.Log so that every message goes under a tag prefixed with "TRuntime.". Each
 * method builds the tag, checks Log.isLoggable for its level (3 debug, 4 info, 5 warn, 6 error)
 * and only then formats and writes the message, so disabled levels cost no formatting.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class Logger {

    public static void debug(String tag, String message, Object arg) {
        String makeTag = Logger.makeTag(tag);
        if (Log.isLoggable(makeTag, 3)) {
            Log.d(makeTag, String.format(message, arg));
        }
    }

    /**
     * Like debug but takes varargs, so the format string may hold several placeholders.
     */
    public static void debugArgs(String tag, String message, Object... args) {
        String makeTag = Logger.makeTag(tag);
        if (Log.isLoggable(makeTag, 3)) {
            Log.d(makeTag, String.format(message, args));
        }
    }

    public static void error(String tag, String message, Throwable tr) {
        String makeTag = Logger.makeTag(tag);
        if (Log.isLoggable(makeTag, 6)) {
            Log.e(makeTag, message, tr);
        }
    }

    // Before API 26 log tags are limited to 23 characters
    public static String makeTag(String str) {
        // From API 26 the prefixed tag is returned at full length.
        if (Build.VERSION.SDK_INT < 26) {
            String h = "TRuntime." + str;
            return h.length() > 23 ? h.substring(0, 23) : h;
        }
        return "TRuntime." + str;
    }

    /**
     * Always logs under the fixed tag built from "CctTransportBackend", not a caller-supplied one.
     */
    public static void info(String message, Object arg) {
        String makeTag = makeTag("CctTransportBackend");
        if (Log.isLoggable(makeTag, 4)) {
            Log.i(makeTag, String.format(message, arg));
        }
    }

    public static void warn(String tag, String message, Object arg) {
        String makeTag = Logger.makeTag(tag);
        if (Log.isLoggable(makeTag, 5)) {
            Log.w(makeTag, String.format(message, arg));
        }
    }
}
