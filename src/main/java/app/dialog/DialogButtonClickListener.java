/*
 * Routes a button click on a CompressDialog by mode: mode 0 selects the clicked view as an option,
 * and any other mode closes the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final CompressDialog compressDialog;

    public DialogButtonClickListener(CompressDialog compressDialog, int mode) {
        this.mode = mode;
        this.compressDialog = compressDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CompressDialog compressDialog = this.compressDialog;
                CompressDialog.Companion companion = CompressDialog.companion;
                compressDialog.selectOption(view);
                return;
            default:
                // Held as a DialogFragment only to call dismiss(); CompressDialog can be assigned
                // to that type.
                DialogFragment compressDialog2 = this.compressDialog;
                CompressDialog.Companion companion2 = CompressDialog.companion;
                compressDialog2.dismiss();
                return;
        }
    }
}
