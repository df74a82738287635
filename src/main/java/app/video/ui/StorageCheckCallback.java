/*
 * Runs with the boolean result passed to it, and false does nothing. When the result is true and
 * no recording is running, it checks free space on the data directory. With more than 512 MiB
 * free, it opens SavedFragment in function type 3 with the chosen format, then may show an ad.
 * Otherwise it explains the refusal with a toast.
 */
package app.video.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;

import ads.ui.BaseFragment;
import app.util.ToastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Class StorageCheckCallback from app.video.ui
public final class StorageCheckCallback extends Lambda implements Function1 {
        public final ConvertVideoFragment fragment;

        public StorageCheckCallback(ConvertVideoFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object granted) {
            if ((boolean) granted) {
                // Conversion is refused while Camera2RecordingService reports an active recording.
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(fragment.getContext(), R.string.this_function_cannot_be_used_while_recording_video);
                } else {
                    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                    long availableBlocks = statFs.getAvailableBlocksLong();
                    long blockSize = statFs.getBlockSizeLong();

                    // Free bytes are available blocks times block size, then converted to whole
                    // MiB by integer division. For example, 200,000 blocks of 4096 bytes give
                    // 819,200,000 bytes, or 781 MiB, which passes. Anything below 513 whole MiB
                    // fails, because the test is strictly greater than 512.
                    if ((availableBlocks * blockSize) / (1024 * 1024) > 512) {
                        ConvertVideoFragment fragmentInstance = this.fragment;
                        String outputFormat = fragmentInstance.currentName;

                        SavedFragment savedFragment = new SavedFragment();
                        Bundle args = new Bundle();
                        // Type 3 selects the SaveResultTask branch that shows the saved-to path.
                        // FORMAT_VIDEO carries the fragment's currentName.
                        args.putInt("com.export.key.FUNCTION_TYPE", 3);
                        args.putString("com.export.key.FORMAT_VIDEO", outputFormat);
                        savedFragment.setArguments(args);

                        BaseFragment.replaceFragmentWithDefaults$default(
                                fragmentInstance,
                                0,
                                savedFragment,
                                null,
                                5,
                                null
                        );

                        fragmentInstance = this.fragment;
                        BaseFragment.showAdIfNeeded$default(fragmentInstance, null, 1, null);
                    } else {
                        Toast.makeText(this.fragment.getContext(), R.string.storage_space_not_enough, Toast.LENGTH_LONG).show();
                    }
                }
            }

            return Unit.INSTANCE;
        }
    }
