/*
 * Carries an owner and a flag for two dispatchers: a passes both, with the target, to r0_2.K,
 * while invoke only calls onEnabledChanged and ignores the flag.
 */
package app.dispatch;

import com.applovin.impl.hc_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;

import util.ListenerRegistry;

public final class AdToggleCallback implements ListenerRegistry.Event, hc_2.a {
    public final boolean enabled;
    public final Object owner;

    public AdToggleCallback(Object owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void a(Object obj) {
        r0_2.K((s0_2.a) this.owner, this.enabled, (s0_2) obj);
    }

    @Override
    public final void invoke(Object obj) {
        ((EventListener) obj).onEnabledChanged();
    }
}
