/*
 * Holds three shared click listener instances told apart by an action code. PassFolderDialog sets
 * PASS_FOLDER on its content layout, and RenameDialog sets RENAME on its content layout.
 */
package app.dialog;

import android.view.View;

import app.video.ui.SavedFragment;

public final class DialogActionListener implements View.OnClickListener {
    public static final DialogActionListener PASS_FOLDER = new DialogActionListener(0);
    public static final DialogActionListener RENAME = new DialogActionListener(1);
    public static final DialogActionListener SAVED = new DialogActionListener(2);
    /**
     * Read by onClick. 0 and 1 select their named branches, and any other value, including SAVED's
     * 2, falls to the default branch.
     */
    public final int action;

    public DialogActionListener(int i) {
        this.action = i;
    }

    // Click handlers that do nothing, so taps on the content are consumed.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    int defaultInt = PassFolderDialog.DEFAULT_INT;
                    return;
                }
            case 1:
                {
                    int defaultInt = RenameDialog.DEFAULT_INT;
                    return;
                }
            default:
                {
                    SavedFragment.Companion companion = SavedFragment.Companion;
                    return;
                }
        }
    }
}
