package app.dispatch;

import util.ListenerRegistry;

/**
 * id 0 reports keys loaded, 1 keys restored, and any other value keys removed. The EventTime is
 * not passed to the listener.
 */
public final class DrmCallback implements ListenerRegistry.Event {
    public final int id;
    public final EventListener.EventTime listener;

    public DrmCallback(EventListener.EventTime eventTime, int id) {
        this.id = id;
        this.listener = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((EventListener) obj).onDrmKeysLoaded();
                return;
            case 1:
                ((EventListener) obj).onDrmKeysRestored();
                return;
            default:
                ((EventListener) obj).onDrmKeysRemoved();
                return;
        }
    }
}
