/*
 * Serves three kinds of clicks on MainFragment's PagerScreenBinding, chosen by the action code
 * passed to the constructor. Code 0 moves the pager to page 2, code 1 hides layoutFour, and any
 * other code hides layoutFour and also stores that the dialog should not be shown again.
 */
package app.video.ui;

import android.view.View;

import app.binding.PagerScreenBinding;
import app.prefs.DontShowDialogPrefManager;

public final class TabClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final MainFragment owner;

    public TabClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((PagerScreenBinding) owner.getBinding()).viewPager.setCurrentItem(2);
                return;
            case 1:
                ((PagerScreenBinding) owner.getBinding()).layoutFour.setVisibility(8);
                return;
            default:
                ((PagerScreenBinding) owner.getBinding()).layoutFour.setVisibility(8);
                DontShowDialogPrefManager manager = owner.dontShowDialogPrefManager;
                // The manager must be set before a click arrives; if it is still null, the Kotlin
                // helper throws an uninitialized-property exception naming
                // dontShowDialogPrefManager, so the line after it is never reached.
                if (manager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                    throw null;
                }
                manager.setShowDialog(false);
                return;
        }
    }
}
