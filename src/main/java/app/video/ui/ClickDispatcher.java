/*
 * Routes clicks on the saved-result screen to the owning SavedFragment, with one instance per
 * button chosen by the mode passed at construction. Mode 0 goes back, and modes 1 and 2 both start
 * sharing with the clicked view. Mode 3 plays the output file directly for premium users and shows
 * an ad first for everyone else. Any other mode records the don't-show-again choice, hides the
 * rating layout and launches IntentHelper.
 */
package app.video.ui;

import android.view.View;

import ads.ui.BaseFragment;
import app.binding.FragmentSavedBinding;
import com.alroren.bvr.MyApplication;
import app.util.IntentHelper;
import common.AdHelper;
import app.prefs.DontShowDialogPrefManager;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value outside 0 to 3 falls to the default branch.
     */
    public final int mode;
    public final SavedFragment owner;

    public ClickDispatcher(SavedFragment savedFragment, int i2) {
        this.mode = i2;
        this.owner = savedFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SavedFragment savedFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment, "this$0");
                savedFragment.popBackStack();
                return;
            case 1:
                SavedFragment savedFragment2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment2.onShareButtonClick(view);
                return;
            case 2:
                SavedFragment savedFragment3 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment3.onShareButtonClick(view);
                return;
            case 3:
                SavedFragment savedFragment4 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment4, "this$0");
                // Premium users skip the ad. Others get AdHelper.showAd with an AdCloseListener2
                // bound to the same fragment, and that listener decides what happens after the ad.
                if (MyApplication.premiumState.isPremium()) {
                    BaseFragment.playVideo$default(savedFragment4, savedFragment4.outputPath, false, true, 2, (Object) null);
                    return;
                } else {
                    AdHelper.showAd(savedFragment4.getActivity(), new AdCloseListener2(savedFragment4));
                    return;
                }
            default:
                SavedFragment savedFragment5 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment5, "this$0");
                DontShowDialogPrefManager dontShowDialogPrefManager = savedFragment5.dontShowDialogPrefManager;
                // The manager is a late-initialised field. If it was never set, the Kotlin helper
                // below throws rather than letting the branch run with null.
                if (dontShowDialogPrefManager != null) {
                    dontShowDialogPrefManager.dontShowAgain();
                    ((FragmentSavedBinding)savedFragment5.getBinding()).layoutRate.setVisibility(8);
                    IntentHelper.launch(savedFragment5.getContext());
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                throw null;
        }
    }
}
