/*
 * Keeps the IconState given at construction as a StateNotifier listener and declares no methods of
 * its own.
 */
package app.checkable;

import callbacks.StateNotifier;

public final class IconStateHolder implements StateNotifier.Listener {
    public final IconState state;

    public IconStateHolder(IconState iconState) {
        this.state = iconState;
    }
}
