/*
 * Click listener on the edit screen: clickType 0 opens the album screen, and any other value shows
 * the convert selection dialog.
 */
package app.video.ui;

import android.view.View;

import ads.ui.BaseFragment;
import androidx.fragment.app.FragmentActivity;
import app.dialog.ConvertSelectDialog;

public final class FragmentClickListener implements View.OnClickListener {

    public final int clickType;

    public final EditFragment owner;

    public FragmentClickListener(EditFragment editFragment, int clickType) {
        this.clickType = clickType;
        owner = editFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                BaseFragment baseFragment = owner;
                baseFragment.showAlbumFragment();
                return;
            }

            default: {
                EditFragment editFragment = owner;
                FragmentActivity activity = editFragment.getActivity();
                // The dialog needs the activity's fragment manager, so nothing is shown while the
                // fragment is detached. Each click stores a new dialog in editFragment.dialog,
                // replacing the one held there.
                if (activity != null) {
                    editFragment.dialog = new ConvertSelectDialog();
                    editFragment.dialog.show(activity.getSupportFragmentManager(), "dialog_select_convert");
                    return;
                }
                return;
            }
        }
    }
}
