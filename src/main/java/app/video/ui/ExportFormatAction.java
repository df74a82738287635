/*
 * Handles a yes/no answer about exporting audio. On yes, it refuses while a camera recording is
 * running. Otherwise it checks free space on the data partition, and when there is enough it opens
 * a SavedFragment set up for audio output and may show an ad.
 */
package app.video.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import ads.ui.BaseFragment;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.ToastHelper;

public final class ExportFormatAction extends Lambda implements Function1 {
    public final ConvertAudioFragment fragment;

    public ExportFormatAction(ConvertAudioFragment convertAudioFragment) {
        super(1);
        this.fragment = convertAudioFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a non-null Boolean. A false answer skips everything and just
        // returns Unit.
        if ((Boolean) o) {
            if (Camera2RecordingService.isRecording.get()) {
                ToastHelper.show(this.fragment.getContext(), R.string.this_function_cannot_be_used_while_recording_video);
                return Unit.INSTANCE;
            }
            // Free space is available blocks times block size, divided by 1048576 to give whole
            // MiB. For example, 200,000 blocks of 4096 bytes make 819,200,000 bytes, or 781 MiB,
            // which passes. Exactly 512 MiB fails because the test is strictly greater.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // at least 512 MB of free space are needed
            if ((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1048576 > 512) {
                ConvertAudioFragment convertAudioFragment = this.fragment;
                SavedFragment.Companion companion = SavedFragment.Companion;
                String outputFormat = convertAudioFragment.outputPath;
                // outputPath must be non-null here; the check throws instead of writing null into
                // the bundle.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outputFormat, "outputFormat");
                SavedFragment savedFragment = new SavedFragment();
                Bundle bundle = new Bundle();
                // Function type 4 and the audio format reach SavedFragment only through its
                // arguments bundle, under these two keys.
                bundle.putInt("com.export.key.FUNCTION_TYPE", 4);
                bundle.putString("com.export.key.FORMAT_AUDIO", outputFormat);
                savedFragment.setArguments(bundle);
                BaseFragment.replaceFragmentWithDefaults$default(convertAudioFragment, 0, savedFragment, null, 5, null);
                BaseFragment.showAdIfNeeded$default(this.fragment, null, 1, null);
                return Unit.INSTANCE;
            }
            // Reached only when the space check fails; duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getContext(), R.string.storage_space_not_enough, 1).show();
        }
        return Unit.INSTANCE;
    }
}
