/*
 * Opens a context popup for a video item after a one-second repeat-tap guard. It selects the video
 * in the list view model, turns selection on in the folder view model and inflates popup_menu
 * anchored at the tapped view. Item clicks go to PopupItemClickListener along with the position,
 * and dismissing the popup turns selection off again.
 */
package app.video.ui;

import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.alroren.camera.videorecorder.bvr.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import listeners.PopupItemClickListener;
import app.media.VideoInfo;
import viewmodel.VideoSelectionViewModel;

public final class VideoItemPopupAction extends Lambda<kotlin.Unit> implements Function2<Object, Object, Unit> {
    public final VideoFragment fragment;

    public VideoItemPopupAction(VideoFragment videoFragment) {
        super(2);
        this.fragment = videoFragment;
    }

    @Override
    public final Unit invoke(Object o, Object o1) {
        int position = ((Number) o).intValue();
        View view = (View) o1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // ignore taps that follow the previous one within a second
        boolean repeatedClick;
        // The guard uses the shared static ClickGuard.lastClickTime. For example, a tap 400 ms
        // after the last accepted one is dropped and leaves the time unchanged, while a tap 1000
        // ms or more later is accepted and updates it. Math.abs also accepts a tap if the clock
        // moved back by a second or more.
        if (Math.abs(System.currentTimeMillis() - app.util.ClickGuard.lastClickTime) >= 1000L) {
            app.util.ClickGuard.lastClickTime = System.currentTimeMillis();
            repeatedClick = false;
        } else {
            repeatedClick = true;
        }
        if (!repeatedClick) {
            VideoFragment videoFragment = this.fragment;
            int defaultIndex = VideoFragment.DEFAULT_INDEX;
            VideoSelectionViewModel listViewModel = videoFragment.getListViewModel();
            VideoInfo videoInfo = videoFragment.videoItems.get(position);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoInfo, "mListVideoRecordFromBVR[pos]");
            listViewModel.select(videoInfo);
            videoFragment.getFolderViewModel().setSelectionEnabled(true);
            VideoFragment videoFragment2 = this.fragment;
            FragmentActivity activity = videoFragment2.requireActivity();
            PopupMenu popupMenu = new PopupMenu(activity, view);
            // The popup is kept in the fragment's lockPopup field, and the inflate, listener and
            // show steps read it back from there.
            videoFragment2.lockPopup = popupMenu;
            SupportMenuInflater menuInflater = new SupportMenuInflater(activity);
            PopupMenu currentPopup = videoFragment2.lockPopup;
            menuInflater.inflate(R.menu.popup_menu, currentPopup != null ? currentPopup.getMenu() : null);
            popupMenu.setForceShowIcon(true);
            // Setting selection to false on dismiss pairs with the true set above, so selection
            // lasts only while the menu is open.
            popupMenu.setOnDismissListener(menu -> videoFragment2.getFolderViewModel().setSelectionEnabled(false));
            PopupMenu shownPopup = videoFragment2.lockPopup;
            if (shownPopup != null) {
                shownPopup.setOnMenuItemClickListener(new PopupItemClickListener(videoFragment2, position));
            }
            if (shownPopup != null) {
                shownPopup.show();
            }
        }
        return Unit.INSTANCE;
    }
}
