/*
 * Handles the menu button of an audio list item, given its position and the anchor view. It
 * applies the same one-second debounce, selects the item, marks the folder view model visible and
 * opens a popup menu anchored to that view. The popup is stored in owner.toolbarHolder. Dismissing
 * it sets the folder view model back to invisible, so that flag follows whether the menu is open.
 */
package app.video.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import app.listener.AudioMenuClickListener;
import app.media.AudioInfo;
import app.viewmodel.AudioViewModel;
import com.alroren.camera.videorecorder.bvr.R;
import androidx.appcompat.view.SupportMenuInflater;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AudioItemMenuAction extends Lambda<kotlin.Unit> implements Function2<Object, Object, Unit> {

    public final AudioFragment owner;

    public AudioItemMenuAction(AudioFragment audioFragment) {
        super(2);
        owner = audioFragment;
    }

    @Override
    public final Unit invoke(Object value, Object value2) {
        int i = ((Number) value).intValue();
        View view = (View) value2;
        // Ignore clicks that come within one second of the previous accepted one
        boolean isFastClick;
        // The item tap action reads the same static timestamp, so a tap followed by a menu press
        // within a second drops the second one.
        if (Math.abs(System.currentTimeMillis() - app.util.ClickGuard.lastClickTime) >= 1000L) {
            app.util.ClickGuard.lastClickTime = System.currentTimeMillis();
            isFastClick = false;
        } else {
            isFastClick = true;
        }
        if (!isFastClick) {
            AudioViewModel audioViewModel = owner.getAudioViewModel();
            audioViewModel.selectAudio((AudioInfo) owner.audioList.get(i));
            owner.getFolderViewModel().setVisible(true);
            FragmentActivity activity;
            PopupMenu popupMenu = new PopupMenu(activity = owner.requireActivity(), view);
            owner.toolbarHolder = popupMenu;
            SupportMenuInflater menuInflater = new SupportMenuInflater(activity);
            // The menu is inflated into the popup read back from toolbarHolder, which at this
            // point is the popup just created.
            PopupMenu popupMenu1 = owner.toolbarHolder;
            menuInflater.inflate(R.menu.popup_menu_audio, popupMenu1 != null ? popupMenu1.getMenu() : null);
            popupMenu.setForceShowIcon(true);
            popupMenu.setOnDismissListener(menu -> owner.getFolderViewModel().setVisible(false));

            PopupMenu popupMenuToolbar = owner.toolbarHolder;
            if (popupMenuToolbar != null) {
                // Menu item choices go to a listener bound to this owner and this position.
                popupMenuToolbar.setOnMenuItemClickListener(new AudioMenuClickListener(owner, i));
            }

            if (popupMenuToolbar != null) {
                popupMenuToolbar.show();
            }

        }

        return Unit.INSTANCE;
    }
}
