/*
 * Reacts to the preview-size radio group. It maps the checked button to an index, saves that index
 * through the dialog's prefManager and passes it to the dialog's onSizeSelected callback. It reads
 * the dialog's binding and fields directly, so it only works once onCreate has created prefManager
 * and the binding exists, as when PreviewSizeDialog.initViews attaches it.
 */
package app.dialog;

import android.widget.RadioGroup;

import app.binding.RadioChoiceBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.prefs.CameraPrefManager;

public final class PreviewSizeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The owning dialog: its binding supplies the button IDs compared against, and its fields hold
     * the preference manager and the callback.
     */
    public final PreviewSizeDialog dialog;

    public PreviewSizeCheckedListener(PreviewSizeDialog previewSizeDialog) {
        this.dialog = previewSizeDialog;
    }

    // Stores the chosen preview size (0, 1 or 2) and reports it.
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        PreviewSizeDialog previewSizeDialog = this.dialog;
        int defaultInt = PreviewSizeDialog.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(previewSizeDialog, "this$0");
        // Button order maps to the stored value: radioOne is 0, radioTwo is 1 and radioThree is 2.
        // A checkedId that matches none, such as the -1 RadioGroup passes when cleared, does
        // nothing.
        if (checkedId == ((RadioChoiceBinding) previewSizeDialog.getBinding()).radioOne.getId()) {
            CameraPrefManager cameraPrefManager = previewSizeDialog.prefManager;
            // A null prefManager means onCreate has not run. The Kotlin helper throws, so the
            // throw null after it is never reached.
            if (cameraPrefManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                throw null;
            }
            cameraPrefManager.setPreviewSize(0);
            // The preference is written before the callback runs, so the callback can read the new
            // value back.
            Function1<? super Integer, Unit> function1 = previewSizeDialog.onSizeSelected;
            if (function1 != null) {
                function1.invoke(0);
            }
        } else if (checkedId == ((RadioChoiceBinding) previewSizeDialog.getBinding()).radioTwo.getId()) {
            CameraPrefManager cameraPrefManager2 = previewSizeDialog.prefManager;
            if (cameraPrefManager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                throw null;
            }
            cameraPrefManager2.setPreviewSize(1);
            Function1<? super Integer, Unit> function12 = previewSizeDialog.onSizeSelected;
            if (function12 != null) {
                function12.invoke(1);
            }
        } else if (checkedId == ((RadioChoiceBinding) previewSizeDialog.getBinding()).radioThree.getId()) {
            CameraPrefManager cameraPrefManager3 = previewSizeDialog.prefManager;
            if (cameraPrefManager3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                throw null;
            }
            cameraPrefManager3.setPreviewSize(2);
            Function1<? super Integer, Unit> function13 = previewSizeDialog.onSizeSelected;
            if (function13 != null) {
                function13.invoke(2);
            }
        }
    }
}
