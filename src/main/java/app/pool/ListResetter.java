/*
 * Empties a pooled list on release so the next acquire gets it without old elements; any non-List
 * object fails with ClassCastException.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {
    @Override
    public final void reset(@NonNull Object obj) {
        ((List) obj).clear();
    }
}
