/*
 * Shows a short toast from a string resource or from text; each overload checks the context
 * itself, so callers can pass getContext() as is.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; a null context (a detached fragment) shows nothing. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
