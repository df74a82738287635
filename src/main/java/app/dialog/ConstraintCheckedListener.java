/*
 * Relays a check change on a compound button to a CompressDialog, selecting the layout stored at
 * construction as the option.
 */
package app.dialog;

import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * mode picks a branch in onCheckedChanged, but both branches make the same call, so every mode
     * behaves the same.
     */
    public final int mode;
    public final CompressDialog compressDialog;
    public final ConstraintLayout layout;

    public ConstraintCheckedListener(CompressDialog compressDialog, ConstraintLayout constraintLayout, int mode) {
        this.mode = mode;
        this.compressDialog = compressDialog;
        this.layout = constraintLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                CompressDialog compressDialog = this.compressDialog;
                ConstraintLayout constraintLayout = this.layout;
                CompressDialog.Companion companion = CompressDialog.companion;
                // Only a change to checked selects the layout; a change to unchecked returns
                // without doing anything.
                if (z) {
                    compressDialog.selectOption(constraintLayout);
                    return;
                }
                return;
            default:
                CompressDialog compressDialog2 = this.compressDialog;
                ConstraintLayout constraintLayout2 = this.layout;
                CompressDialog.Companion companion2 = CompressDialog.companion;
                if (z) {
                    compressDialog2.selectOption(constraintLayout2);
                    return;
                }
                return;
        }
    }
}
