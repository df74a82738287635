/*
 * Handles the answer to a rename dialog for one audio row. On confirmation, it appends the
 * selected file's extension to the typed name and renames the file within its own folder. On
 * success it updates the selected audio's name and path and the name of the row at the stored
 * position, rescans the stored path and redraws the list. On failure it shows a toast.
 */
package app.video.ui;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import app.disguise.ui.AudioListAdapter;
import app.media.AudioInfo;
import app.scanner.MediaScanner;

import java.io.File;

public final class RenameAudioListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final AudioFragment fragment;
    public final int position;

    public RenameAudioListener(AudioFragment audioFragment, int position) {
        super(2);
        this.fragment = audioFragment;
        this.position = position;
    }

    @Override
    public final Object invoke(Object nameValue, Object confirmed) {
        String name = (String) nameValue;
        boolean booleanValue = ((Boolean) confirmed).booleanValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        if (booleanValue) {
            AudioFragment audioFragment = this.fragment;
            int flags = AudioFragment.NO_FLAGS;
            String selectedPath = ((AudioInfo) audioFragment.getAudioViewModel().getSelectedAudio().getValue()).getPath();
            // Example: typing clip for a.mp3 gives clip.mp3, while a file with no extension gives
            // clip. with a trailing dot.
            String newName = name + "." + kotlin.io.FilesKt.getExtension(new File(selectedPath));
            AudioFragment targetFragment = this.fragment;
            int position = this.position;
            String path = ((AudioInfo) targetFragment.getAudioViewModel().getSelectedAudio().getValue()).getPath();
            boolean renamed = false;
            File file = new File(path);
            // The rename is tried only when the file exists and is writable and no file with the
            // new name is in the same folder, so an existing file is not overwritten. renameTo can
            // still return false.
            if (file.exists() && file.canWrite()) {
                File parentFile = file.getParentFile();
                File renamedFile = new File(parentFile, newName);
                if (!renamedFile.exists()) {
                    renamed = file.renameTo(renamedFile);
                }
            }
            if (renamed) {
                AudioInfo audioInfo = (AudioInfo) targetFragment.getAudioViewModel().getSelectedAudio().getValue();
                audioInfo.setName(newName);
                AudioInfo selectedAudio = (AudioInfo) targetFragment.getAudioViewModel().getSelectedAudio().getValue();
                StringBuilder pathBuilder = new StringBuilder();
                // The new stored path is built from the public Music directory plus a BVR
                // subfolder, created if missing, not from the folder the file was renamed in.
                String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "BVR";
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                pathBuilder.append(folderPath);
                pathBuilder.append('/');
                pathBuilder.append(newName);
                selectedAudio.setPath(pathBuilder.toString());
                // The list row is updated by position, so position must still index the same item
                // as the selection.
                targetFragment.audioList.get(position).setName(newName);
                Context context = targetFragment.requireContext();
                MediaScanner.scan(context, ((AudioInfo) targetFragment.getAudioViewModel().getSelectedAudio().getValue()).getPath());
                ((AudioListAdapter) targetFragment.getAdapter()).notifyDataSetChanged();
            } else {
                Context context = targetFragment.getContext();
                String string = targetFragment.getString(com.alroren.camera.videorecorder.bvr.R.string.changing_audio_name_failed);
                Toast.makeText(context, string, 0).show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
