/*
 * Zero-argument callback that shows the rating panel of SavedFragment, asks the fragment to show
 * its content, and then turns the delay setting off through setEnabled(false).
 */
package app.video.ui;

import android.view.View;

import app.binding.FragmentSavedBinding;
import app.util.DelayPrefManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Class DelayRatingAction from app.video.ui
public final class DelayRatingAction extends Lambda implements Function0
{
    public final SavedFragment fragment;

    public DelayRatingAction(final SavedFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        ((FragmentSavedBinding)this.fragment.getBinding()).layoutRate.setVisibility(View.VISIBLE);
        this.fragment.showContent();
        final DelayPrefManager delayPrefManager = this.fragment.delayPrefManager;
        if (delayPrefManager != null) {
            delayPrefManager.setEnabled(false);
            return Unit.INSTANCE;
        }
        // The panel is already visible by this point. So if delayPrefManager was never set, the UI
        // still changes, but this throws before the setting is cleared.
        Intrinsics.throwUninitializedPropertyAccessException("delayPrefManager");
        throw null;
    }
}
