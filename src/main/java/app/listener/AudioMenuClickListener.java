package app.listener;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import app.dialog.DeleteDialog;
import app.dialog.DetailDialog;
import app.dialog.RenameDialog;
import app.media.AudioInfo;
import app.ringtone.RingtoneSetter;
import app.video.ui.AudioFragment;
import app.video.ui.DeleteAudioListener;
import app.video.ui.RenameAudioListener;
import app.video.ui.WriteSettingsDialogListener;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Handles the audio row menu (popup_menu_audio) for the row at position: rename, delete, details,
 * share and set as ringtone. The row's audio is already the selected one in the audio view model.
 */
public final class AudioMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AudioFragment fragment;
    public final int position;

    public AudioMenuClickListener(AudioFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AudioInfo audio = fragment.getAudioViewModel().audioInfo.getValue();
        if (audio == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.menu_rename) {
            RenameDialog dialog = new RenameDialog();
            dialog.setArguments(BundleKt.bundleOf(new Pair<>("videoName", audio.name)));
            dialog.onNameConfirmed = new RenameAudioListener(fragment, position);
            fragment.setDialogFragmentRef(dialog);
            dialog.show(fragment.getChildFragmentManager(), "RenameDialog");
            return true;
        }
        if (id == R.id.menu_delete) {
            DeleteDialog dialog = new DeleteDialog();
            DeleteAudioListener callback = new DeleteAudioListener(fragment, position);
            dialog.setCallback(confirmed -> {
                dialog.dismiss();
                callback.invoke(confirmed);
                return Unit.INSTANCE;
            });
            fragment.setDialogFragmentRef(dialog);
            dialog.show(fragment.getChildFragmentManager(), "DeleteDialog");
            return true;
        }
        if (id == R.id.menu_detail) {
            DetailDialog dialog = DetailDialog.newInstance("audio_type");
            fragment.setDialogFragmentRef(dialog);
            dialog.show(fragment.getChildFragmentManager(), "DetailDialog");
            return true;
        }
        if (id == R.id.menu_share) {
            Uri uri = FileProvider.getUriForFile(fragment.requireContext(),
                    "com.alroren.camera.videorecorder.bvr.provider", new File(audio.path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share)));
            return true;
        }
        if (id == R.id.menu_ringtone) {
            // Setting a ringtone needs the write-settings permission; without it the user is sent
            // to its settings page and taps the menu again after granting.
            if (!Settings.System.canWrite(fragment.requireContext())) {
                fragment.setDialogRef(new MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(fragment.getString(android.R.string.dialog_alert_title))
                        .setMessage(fragment.getString(R.string.studio_msg_need_write_settings))
                        .setCancelable(false)
                        .setPositiveButton(fragment.getString(R.string.studio_setting), new WriteSettingsDialogListener(fragment, 0))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show());
                return true;
            }
            RingtoneSetter.INSTANCE.setRingtone(fragment.requireContext(), audio.path, RingtoneManager.TYPE_RINGTONE, true);
            return true;
        }
        return false;
    }
}
