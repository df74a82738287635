package debug;

import android.util.Log;

/** Debug log of the compress screens' size estimates. */
public final class FragmentResults {
    public static void log(String message) {
        Log.d("FragmentResults", message);
    }
}
