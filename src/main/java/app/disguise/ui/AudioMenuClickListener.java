/*
 * One click listener serves four screens, chosen by kind. Kind 0 is an AllVideoAdapter thumbnail,
 * kind 1 a FakeIconAdapter icon, and kind 2 an AlbumAdapter2 album. Any other kind is the
 * CompressDialog confirm. The first three pass the holder's position, read at click time, to the
 * adapter's callback. The compress branch checks recording state and free space before reporting
 * the chosen factor.
 */
package app.disguise.ui;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;

import java.util.HashMap;
import java.util.Iterator;

import binding.CompressBinding;
import app.dialog.CompressDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import app.util.ToastHelper;

public final class AudioMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public AudioMenuClickListener(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AllVideoAdapter allVideoAdapter = (AllVideoAdapter) this.target;
                AllVideoAdapter.VideoViewHolder videoViewHolder = (AllVideoAdapter.VideoViewHolder) this.data;
                // getAdapterPosition is read when the click happens, so it reflects moves made
                // after binding.
                allVideoAdapter.onItemClick.invoke(Integer.valueOf(videoViewHolder.getAdapterPosition()));
                return;
            }
            case 1: {
                FakeIconAdapter fakeIconAdapter = (FakeIconAdapter) this.target;
                FakeIconAdapter.IconHolder iconHolder = (FakeIconAdapter.IconHolder) this.data;
                fakeIconAdapter.onIconClick.invoke(Integer.valueOf(iconHolder.getAdapterPosition()));
                return;
            }
            case 2: {
                AlbumAdapter2 albumAdapter2 = (AlbumAdapter2) this.target;
                AlbumAdapter2.AlbumHolder albumHolder = (AlbumAdapter2.AlbumHolder) this.data;
                // This branch uses the absolute position, unlike the first two.
                albumAdapter2.onAlbumClick.invoke(Integer.valueOf(albumHolder.getAbsoluteAdapterPosition()));
                return;
            }
            default: {
                CompressDialog compressDialog = (CompressDialog) this.target;
                HashMap listChoices = (HashMap) this.data;
                CompressDialog.Companion companion = CompressDialog.companion;
                // While recording, only a toast is shown; the dialog stays open and storage is not
                // checked.
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(compressDialog.getContext(), R.string.this_function_cannot_be_used_while_recording_video);
                    return;
                }
                // Measures free space on the partition behind Environment.getDataDirectory().
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                // free space on the data partition must exceed 512 MB
                if ((statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong()) / 1048576L > 512L) {
                    // The dialog is dismissed first, but its binding is still read below to find
                    // the choice.
                    compressDialog.dismiss();
                    // Scans low, medium and high in that order and keeps the first checked button,
                    // or null if none is checked.
                    Iterator<RadioButton> iterator = CollectionsKt.listOf(new RadioButton[]{((CompressBinding) compressDialog.getBinding()).lowRadio, ((CompressBinding) compressDialog.getBinding()).mediumRadio, ((CompressBinding) compressDialog.getBinding()).highRadio}).iterator();
                    RadioButton checkedButton;
                    do {
                        if (!iterator.hasNext()) {
                            checkedButton = null;
                            break;
                        }
                        checkedButton = iterator.next();
                    } while (!checkedButton.isChecked());
                    // listChoices maps each RadioButton to its factor. With no checked button or
                    // no entry for it, nothing follows the dismiss.
                    if (checkedButton != null && listChoices.containsKey(checkedButton)) {
                        Float factor = (Float) listChoices.get(checkedButton);
                        if (factor != null) {
                            Function1 onFactorChanged = compressDialog.onFactorChanged;
                            if (onFactorChanged != null) {
                                onFactorChanged.invoke(factor);
                            }
                            return;
                        }
                    }
                    return;
                }
                // Too little space shows a long toast and leaves the dialog open.
                Toast.makeText(compressDialog.getContext(), R.string.storage_space_not_enough, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
