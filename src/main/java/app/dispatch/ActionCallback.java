/*
 * Packages one input-format change (its event time, the new Format and the DecoderReuseEvaluation)
 * so a ListenerSet can replay it to each AnalyticsListener, picking the audio or video callback by
 * id.
 */
package app.dispatch;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * id 0 is for audio and any other value is for video.
 */
public final class ActionCallback implements ListenerSet.Event {
    public final int id;
    /**
     * The field names do not follow their contents: listener holds the event time, state the new
     * Format and sourceRef the DecoderReuseEvaluation, as the constructor assigns them.
     */
    public final AnalyticsListener.EventTime listener;
    public final DecoderReuseEvaluation sourceRef;
    public final Format state;

    public ActionCallback(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation, int id) {
        this.id = id;
        this.listener = eventTime;
        this.state = format;
        this.sourceRef = evaluation;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((AnalyticsListener) obj).onAudioInputFormatChanged(this.listener, this.state, this.sourceRef);
                return;
            default:
                ((AnalyticsListener) obj).onVideoInputFormatChanged(this.listener, this.state, this.sourceRef);
                return;
        }
    }
}
