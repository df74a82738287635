/*
 * When its compound button becomes checked, asks the CompressDialog to select the layout given at
 * construction.
 */
package app.dialog;

import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressDialog compressDialog;
    public final ConstraintLayout layout;

    public IconCheckedListener(CompressDialog compressDialog, ConstraintLayout constraintLayout) {
        this.compressDialog = compressDialog;
        this.layout = constraintLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CompressDialog compressDialog = this.compressDialog;
        ConstraintLayout constraintLayout = this.layout;
        CompressDialog.Companion companion = CompressDialog.companion;
        // false means the button was unchecked, and that case is ignored.
        if (z) {
            compressDialog.selectOption(constraintLayout);
        }
    }
}
