/*
 * With no argument, this makes MainFragment's layoutFour visible (0 is View.VISIBLE), calls
 * showFirstTapView, then writes the delay preference as disabled.
 */
package app.video.ui;

import app.binding.PagerScreenBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util.DelayPrefManager;

public final class HideDelayBannerAction extends Lambda implements Function0 {
    public final MainFragment fragment;

    public HideDelayBannerAction(MainFragment mainFragment) {
        super(0);
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        ((PagerScreenBinding) this.fragment.getBinding()).layoutFour.setVisibility(0);
        this.fragment.showFirstTapView();
        DelayPrefManager delayPrefManager = this.fragment.delayPrefManager;
        // delayPrefManager must be assigned before this runs. If it is still null, the call throws
        // and the preference is not written.
        if (delayPrefManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("delayPrefManager");
            throw null;
        }
        delayPrefManager.setEnabled(false);
        return Unit.INSTANCE;
    }
}
