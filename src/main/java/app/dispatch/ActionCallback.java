package app.dispatch;

import decoder.ReuseEvaluation;
import media.TrackFormat;
import util.ListenerRegistry;

/**
 * id 0 is for audio and any other value is for video. The format and evaluation are carried along
 * but not passed to the listener.
 */
public final class ActionCallback implements ListenerRegistry.Event {
    public final int id;
    public final EventListener.EventTime listener;
    public final ReuseEvaluation sourceRef;
    public final TrackFormat state;

    public ActionCallback(EventListener.EventTime eventTime, TrackFormat format, ReuseEvaluation evaluation, int id) {
        this.id = id;
        this.listener = eventTime;
        this.state = format;
        this.sourceRef = evaluation;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                EventListener eventListener = (EventListener) obj;
                // Changed always fires before Evaluated, and the video branch keeps the same
                // order.
                eventListener.onAudioInputFormatChanged();
                eventListener.onAudioInputFormatEvaluated();
                return;
            default:
                EventListener eventListener_2 = (EventListener) obj;
                eventListener_2.onVideoInputFormatChanged();
                eventListener_2.onVideoInputFormatEvaluated();
                return;
        }
    }
}
