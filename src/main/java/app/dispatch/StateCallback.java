/*
 * Forwards a stored event time and integer state to an AnalyticsListener; the same int is passed
 * as the second argument in both callbacks, so its meaning depends on id.
 */
package app.dispatch;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * id 0 signals session acquired, and any other value signals a playback state
 * change.
 */
public final class StateCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final int state;
    public final int id;

    /**
     * The constructor takes the id last; the id is final, so one instance always fires the same
     * callback.
     */
    public StateCallback(AnalyticsListener.EventTime listener, int state, int id) {
        this.id = id;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((AnalyticsListener) obj).onDrmSessionAcquired(this.listener, this.state);
                return;
            default:
                ((AnalyticsListener) obj).onPlaybackStateChanged(this.listener, this.state);
                return;
        }
    }
}
