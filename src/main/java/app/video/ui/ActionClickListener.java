/*
 * Handles clicks for the owning MainFragment, choosing what to do by an action code fixed at
 * construction. Code 0 moves the view pager to page 1. Code 1 hides the first layout and marks it
 * hidden in the shared LockScreenViewModel. Every other code records the don't-show-again
 * preference, hides the fourth layout and passes the fragment's context to IntentHelper.open.
 */
package app.video.ui;

import android.view.View;

import ads.ui.BaseFragment;
import app.binding.PagerScreenBinding;
import app.prefs.DontShowDialogPrefManager;
import app.util.IntentHelper;
import app.viewmodel.LockScreenViewModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MainFragment owner;

    public ActionClickListener(MainFragment mainFragment, int action) {
        this.action = action;
        this.owner = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0 or 1 reaches the default branch, so an unexpected code runs the
        // preference-and-open path.
        switch (this.action) {
            case 0:
                BaseFragment baseFragment = this.owner;
                int pageFlag = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                ((PagerScreenBinding) baseFragment.getBinding()).viewPager.setCurrentItem(1);
                return;
            case 1:
                MainFragment mainFragment = this.owner;
                int hideFlag = MainFragment.INITIAL_INDEX;
                // Visibility 8 is View.GONE; setting layoutHidden to true leaves the dismissal
                // visible to other readers of the view model.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                ((PagerScreenBinding) mainFragment.getBinding()).layoutOne.setVisibility(8);
                ((LockScreenViewModel) mainFragment.dialogViewModel.getValue()).layoutHidden.setValue(Boolean.TRUE);
                return;
            default:
                MainFragment mainFragment2 = this.owner;
                int promptFlag = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment2, "this$0");
                DontShowDialogPrefManager dontShowDialogPrefManager = mainFragment2.dontShowDialogPrefManager;
                // The manager is a late-initialised property; if it was never assigned, this
                // throws instead of acting.
                if (dontShowDialogPrefManager != null) {
                    dontShowDialogPrefManager.dontShowAgain();
                    ((PagerScreenBinding) mainFragment2.getBinding()).layoutFour.setVisibility(8);
                    IntentHelper.open(mainFragment2.getContext());
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                throw null;
        }
    }
}
