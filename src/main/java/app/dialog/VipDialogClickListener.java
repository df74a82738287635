/*
 * Handles two clicks in VipDialog, chosen by the mode given at construction, and reads the
 * dialog's preference manager and binding directly.
 */
package app.dialog;

import android.view.View;

import app.binding.CheckBoxRowBinding;
import app.prefs.DontShowDialogPrefManager;
import kotlin.jvm.internal.Intrinsics;

public final class VipDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final VipDialog vipDialog;

    public VipDialogClickListener(VipDialog vipDialog, int mode) {
        this.mode = mode;
        this.vipDialog = vipDialog;
    }

    @Override
    public final void onClick(View view) {
        // 0: clear the "don't show" preference and close; otherwise close and call showRandomFragment()
        switch (this.mode) {
            case 0:
                VipDialog vipDialog = this.vipDialog;
                int i = VipDialog.DEFAULT_CODE;
                DontShowDialogPrefManager dontShowDialogPrefManager = vipDialog.dontShowDialogPrefManager;
                // The manager is assigned in VipDialog.onCreate; if it is still null, Kotlin's
                // uninitialized-property exception is raised and the throw null below is never
                // reached.
                if (dontShowDialogPrefManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                    throw null;
                }
                // Clearing both the preference and the check box keeps the stored flag and the
                // shown box in step before the dialog closes.
                dontShowDialogPrefManager.setDontShow(false);
                ((CheckBoxRowBinding) vipDialog.getBinding()).checkBox.setChecked(false);
                vipDialog.dismiss();
                return;
            default:
                VipDialog vipDialog2 = this.vipDialog;
                int i2 = VipDialog.DEFAULT_CODE;
                vipDialog2.dismiss();
                // Closes first, then calls showRandomFragment on the same dialog instance.
                vipDialog2.showRandomFragment();
                return;
        }
    }
}
