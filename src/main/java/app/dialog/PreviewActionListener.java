/*
 * Holds two shared click listener instances told apart by an action code. PreviewSizeDialog sets
 * PREVIEW_SIZE on its content layout. ENTER_PASSWORD has code 1 and takes the default branch.
 */
package app.dialog;

import android.view.View;

import app.video.ui.EnterPasswordFragment;

public final class PreviewActionListener implements View.OnClickListener {
    public static final PreviewActionListener PREVIEW_SIZE = new PreviewActionListener(0);
    public static final PreviewActionListener ENTER_PASSWORD = new PreviewActionListener(1);
    /**
     * 0 selects the PreviewSizeDialog branch, and every other value goes to the default.
     */
    public final int action;

    public PreviewActionListener(int i) {
        this.action = i;
    }

    // Click handlers that do nothing, so taps on the content are consumed.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    int defaultInt = PreviewSizeDialog.DEFAULT_INT;
                    return;
                }
            default:
                {
                    int defaultInt = EnterPasswordFragment.DEFAULT_INT;
                    return;
                }
        }
    }
}
