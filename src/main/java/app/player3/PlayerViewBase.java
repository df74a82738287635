package app.player3;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for player views that hold a context and an event listener.
 */
public abstract class PlayerViewBase {
    public PlayerEventListener listener;
    public Context context;

    /**
     * Throws instead of returning null. A subclass must assign context before the first call.
     */
    public final Context requireContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
