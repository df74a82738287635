/*
 * Serves two dispatchers: as hc_2.a it passes its owner, name and start and end times, with the
 * target, to r0_2.c, and as a ListenerRegistry event it sends decoder callbacks to an
 * EventListener.
 */
package app.dispatch;

import com.applovin.impl.hc_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;

import util.ListenerRegistry;

public final class AdLoadCallback implements ListenerRegistry.Event, hc_2.a {
    public final long endTime;
    public final String name;
    public final Object owner;
    public final long startTime;

    public AdLoadCallback(Object owner, String name, long startTime, long endTime) {
        this.owner = owner;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void a(Object obj) {
        r0_2.c((s0_2.a) this.owner, this.name, this.startTime, this.endTime, (s0_2) obj);
    }

    @Override
    public final void invoke(Object obj) {
        EventListener eventListener = (EventListener) obj;
        // onDecoderInitialized is always sent before onDecoderReady, to the same listener.
        eventListener.onDecoderInitialized();
        eventListener.onDecoderReady();
    }
}
