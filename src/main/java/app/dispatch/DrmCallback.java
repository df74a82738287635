/*
 * Replays one DRM key event to each AnalyticsListener the ListenerSet passes to invoke, handing
 * over only the stored event time.
 */
package app.dispatch;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * id 0 reports keys loaded, 1 keys restored, and any other value keys removed.
 */
public final class DrmCallback implements ListenerSet.Event {
    public final int id;
    public final AnalyticsListener.EventTime listener;

    /**
     * The constructor takes the event time first and the id second; the id is final, so one
     * instance always fires the same callback.
     */
    public DrmCallback(AnalyticsListener.EventTime eventTime, int id) {
        this.id = id;
        this.listener = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((AnalyticsListener) obj).onDrmKeysLoaded(this.listener);
                return;
            case 1:
                ((AnalyticsListener) obj).onDrmKeysRestored(this.listener);
                return;
            default:
                ((AnalyticsListener) obj).onDrmKeysRemoved(this.listener);
                return;
        }
    }
}
