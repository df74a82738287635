/*
 * Click handler for SavedFragment toolbar and rating controls, chosen by the constructor type.
 * Type 0 goes back one fragment and refreshes storage data, and types 1 and 2 share. Other types
 * hide the rating layout and write the don't-show flag as false.
 */
package app.video.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binding.FragmentSavedBinding;
import app.prefs.DontShowDialogPrefManager;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 have their own cases; every other value takes the default branch.
     */
    public final int type;
    public final SavedFragment fragment;

    public ToolbarClickListener(SavedFragment savedFragment, int type) {
        this.type = type;
        this.fragment = savedFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SavedFragment savedFragment = this.fragment;
                SavedFragment.Companion companion = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment, "this$0");
                // The pop happens only with an attached activity, but refreshStorage and then
                // reset on the view model run in either case.
                FragmentActivity activity = savedFragment.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }
                // Unlike type 2 in StudioClickListener, this saves no video or audio info and
                // calls refreshStorage whatever the function type is.
                savedFragment.getSaveViewModel().refreshStorage();
                savedFragment.getSaveViewModel().reset();
                return;
            case 1:
                SavedFragment savedFragment2 = this.fragment;
                SavedFragment.Companion companion2 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment2.onShareButtonClick(view);
                return;
            case 2:
                SavedFragment savedFragment3 = this.fragment;
                SavedFragment.Companion companion3 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment3.onShareButtonClick(view);
                return;
            default:
                SavedFragment savedFragment4 = this.fragment;
                SavedFragment.Companion companion4 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment4, "this$0");
                ((FragmentSavedBinding)savedFragment4.getBinding()).layoutRate.setVisibility(8);
                DontShowDialogPrefManager dontShowDialogPrefManager = savedFragment4.dontShowDialogPrefManager;
                // The lateinit dontShowDialogPrefManager must be assigned before this click; if it
                // is null, the else branch throws an uninitialized-property exception.
                if (dontShowDialogPrefManager != null) {
                    dontShowDialogPrefManager.setDontShow(false);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                    throw null;
                }
        }
    }
}
