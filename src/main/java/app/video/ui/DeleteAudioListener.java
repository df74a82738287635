/*
 * Handles the answer to a delete confirmation for one audio row. When the user confirms, it
 * deletes the selected audio file. On success it removes the row at the stored position, rescans
 * the path, updates the empty state, redraws the list and refreshes the folder view model. On
 * Android 11 (SDK 30) and later, a failed delete hands the path to a media store delete request;
 * on older versions it shows a failure toast instead.
 */
package app.video.ui;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import app.media.AudioInfo;
import app.scanner.MediaScanner;

public final class DeleteAudioListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AudioFragment fragment;
    public final int position;

    public DeleteAudioListener(AudioFragment audioFragment, int position) {
        super(1);
        this.fragment = audioFragment;
        this.position = position;
    }

    @Override
    public final Object invoke(Object confirmed) {
        // A false answer does nothing; in every case the lambda returns Unit.
        if (((Boolean) confirmed).booleanValue()) {
            if (Build.VERSION.SDK_INT >= 30) {
                AudioFragment audioFragment = this.fragment;
                int flags = AudioFragment.NO_FLAGS;
                // The path comes from the view model's selected audio, not from the row at
                // position. The selection must therefore point at that same row, or a different
                // row is removed from the list than the file deleted.
                if (AudioFragment.deleteFile(audioFragment, ((AudioInfo) audioFragment.getAudioViewModel().getSelectedAudio().getValue()).getPath())) {
                    // The row is removed before the rescan. The rescan still gets the right path
                    // because it reads it again from the view model, not from the list.
                    this.fragment.audioList.remove(this.position);
                    Context context = this.fragment.requireContext();
                    MediaScanner.scan(context, ((AudioInfo) this.fragment.getAudioViewModel().getSelectedAudio().getValue()).getPath());
                    this.fragment.updateEmptyState();
                    AudioFragment.getAdapter(this.fragment).notifyDataSetChanged();
                    this.fragment.getFolderViewModel().refresh();
                } else {
                    // direct deletion failed, fall back to a media store delete request
                    AudioFragment targetFragment = this.fragment;
                    AudioFragment.deleteAudioFromMediaStore(targetFragment, ((AudioInfo) targetFragment.getAudioViewModel().getSelectedAudio().getValue()).getPath());
                    // Only the folder view model is refreshed on this path; the list and its
                    // adapter are left unchanged.
                    this.fragment.getFolderViewModel().refresh();
                }
            } else {
                AudioFragment audioFragment = this.fragment;
                int flags = AudioFragment.NO_FLAGS;
                if (AudioFragment.deleteFile(audioFragment, ((AudioInfo) audioFragment.getAudioViewModel().getSelectedAudio().getValue()).getPath())) {
                    this.fragment.audioList.remove(this.position);
                    Context context = this.fragment.requireContext();
                    MediaScanner.scan(context, ((AudioInfo) this.fragment.getAudioViewModel().getSelectedAudio().getValue()).getPath());
                    this.fragment.updateEmptyState();
                    AudioFragment.getAdapter(this.fragment).notifyDataSetChanged();
                    this.fragment.getFolderViewModel().refresh();
                } else {
                    Context context = this.fragment.getContext();
                    String string = this.fragment.getString(com.alroren.camera.videorecorder.bvr.R.string.deleting_audio_failed);
                    // Duration 0 shows a short toast.
                    Toast.makeText(context, string, 0).show();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
