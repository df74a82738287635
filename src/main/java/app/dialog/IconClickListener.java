/*
 * Passes the clicked view to CompressDialog.selectOption, so a click selects that view itself as
 * the option.
 */
package app.dialog;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {
    /**
     * mode chooses a switch branch, but both branches make the same call, so its value does not
     * change the result.
     */
    public final int mode;
    public final CompressDialog compressDialog;

    public IconClickListener(CompressDialog compressDialog, int mode) {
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
                CompressDialog compressDialog2 = this.compressDialog;
                CompressDialog.Companion companion2 = CompressDialog.companion;
                compressDialog2.selectOption(view);
                return;
        }
    }
}
