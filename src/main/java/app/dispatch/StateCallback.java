package app.dispatch;

import util.ListenerRegistry;

/**
 * invoke reads only id: 0 signals session acquired, and any other value signals a playback state
 * change.
 */
public final class StateCallback implements ListenerRegistry.Event {
    public final EventListener.EventTime listener;
    public final int state;
    public final int id;

    public StateCallback(EventListener.EventTime listener, int state, int id) {
        this.id = id;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((EventListener) obj).onDrmSessionAcquired();
                return;
            default:
                ((EventListener) obj).onPlaybackStateChanged();
                return;
        }
    }
}
