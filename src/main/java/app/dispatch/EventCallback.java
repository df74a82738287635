/*
 * Forwards a renderer enable or disable to an EventListener, chosen by id: 0 means enabled and any
 * other value disabled.
 */
package app.dispatch;

import decoder.DecoderStats;
import util.ListenerRegistry;

public final class EventCallback implements ListenerRegistry.Event {
    public final int id;
    public final EventListener.EventTime listener;
    public final DecoderStats stream;

    /**
     * Only id affects invoke; the event time and stats are kept in public fields.
     */
    public EventCallback(EventListener.EventTime eventTime, DecoderStats stats, int id) {
        this.id = id;
        this.listener = eventTime;
        this.stream = stats;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((EventListener) obj).onRendererEnabled();
                return;
            default:
                ((EventListener) obj).onRendererDisabled();
                return;
        }
    }
}
