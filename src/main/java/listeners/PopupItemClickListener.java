/*
 * Handles a choice in the popup menu of one video row in VideoFragment. It reads the selected
 * video from the fragment's list view model and ignores the click when there is none. Rename,
 * delete and details each open a dialog in the fragment's child fragment manager, and the dialog
 * is stored in fragment.lockDialog before it is shown. Share sends the file through a FileProvider
 * content URI and a chooser.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;

import java.io.File;

import app.dialog.DeleteDialog;
import app.dialog.DetailDialog;
import app.dialog.RenameDialog;
import app.media.VideoInfo;
import app.video.ui.DeleteVideoCallback;
import app.video.ui.RenameVideoLambda;
import app.video.ui.VideoFragment;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Handles the video row menu (popup_menu) for the row at position: rename, delete, details, share.
 * The row's video is already the selected one in the list view model.
 */
public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoFragment fragment;
    /**
     * The row index, passed on to the rename and delete callbacks.
     */
    public final int position;

    public PopupItemClickListener(VideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VideoInfo video = fragment.getListViewModel().selectedVideo.getValue();
        // With no selected video, returning false leaves the click unhandled.
        if (video == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.menu_rename) {
            RenameDialog dialog = new RenameDialog();
            // The dialog receives the current name under the key "videoName".
            dialog.setArguments(BundleKt.bundleOf(new Pair<>("videoName", video.name)));
            dialog.onNameConfirmed = new RenameVideoLambda(fragment, position);
            fragment.lockDialog = dialog;
            dialog.show(fragment.getChildFragmentManager(), "RenameDialog");
            return true;
        }
        if (id == R.id.menu_delete) {
            DeleteDialog dialog = new DeleteDialog();
            DeleteVideoCallback callback = new DeleteVideoCallback(fragment, position);
            // The dialog is dismissed first, and then the delete callback gets the confirmation
            // result.
            dialog.setCallback(confirmed -> {
                dialog.dismiss();
                callback.invoke(confirmed);
                return Unit.INSTANCE;
            });
            fragment.lockDialog = dialog;
            dialog.show(fragment.getChildFragmentManager(), "DeleteDialog");
            return true;
        }
        if (id == R.id.menu_detail) {
            DetailDialog dialog = DetailDialog.newInstance("video_type");
            fragment.lockDialog = dialog;
            dialog.show(fragment.getChildFragmentManager(), "DetailDialog");
            return true;
        }
        if (id == R.id.menu_share) {
            // This authority has to match the FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException when the file lies outside the provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(fragment.requireContext(),
                    "com.alroren.camera.videorecorder.bvr.provider", new File(video.path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this flag, the app that receives the share could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share)));
            return true;
        }
        // Returns false for any other menu id, so the click is not treated as handled.
        return false;
    }
}
