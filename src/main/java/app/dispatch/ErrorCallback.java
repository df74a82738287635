/*
 * Wraps a failed load for two dispatchers: a hands owner, request, response, exception and retry
 * flag, with the target, to r0_2.x, and invoke reports the response to an EventListener as a load
 * error.
 */
package app.dispatch;

import com.applovin.impl.hc_2;
import com.applovin.impl.nc_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;
import com.applovin.impl.ud_2;

import java.io.IOException;

import source.MediaLoadInfo;
import util.ListenerRegistry;

public final class ErrorCallback implements ListenerRegistry.Event, hc_2.a {
    public final IOException exception;
    public final boolean retry;
    public final Object owner;
    public final Object request;
    public final Object response;

    public ErrorCallback(Object owner, Object request, Object response, IOException exception, boolean retry) {
        this.owner = owner;
        this.request = request;
        this.response = response;
        this.exception = exception;
        this.retry = retry;
    }

    @Override
    public final void a(Object obj) {
        r0_2.x((s0_2.a) this.owner, (nc_2) this.request, (ud_2) this.response, this.exception, this.retry, (s0_2) obj);
    }

    @Override
    public final void invoke(Object obj) {
        // Here response is read as MediaLoadInfo, though a casts it to ud_2; only this slot
        // reaches the listener.
        MediaLoadInfo mediaLoadData = (MediaLoadInfo) this.response;
        ((EventListener) obj).onLoadError(mediaLoadData);
    }
}
