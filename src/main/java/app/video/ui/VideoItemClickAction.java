/*
 * Handles a tap on a video in the all-videos list. A video with positive duration becomes the
 * shared selection, the function_type argument picks the editor screen to open, and an ad check
 * follows. A duration of zero or less only shows a toast.
 */
package app.video.ui;

import android.os.BaseBundle;
import android.widget.Toast;

import ads.ui.BaseFragment;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import viewmodel.VideoSelectionViewModel;

public final class VideoItemClickAction extends Lambda implements Function1 {
    public final AllVideoFragment fragment;

    public VideoItemClickAction(AllVideoFragment allVideoFragment) {
        super(1);
        this.fragment = allVideoFragment;
    }

    @Override
    public final Object invoke(Object o) {
        int position = ((Number) o).intValue();
        // Only durations above 0 pass; a record with duration 0 gets the short toast and no
        // selection.
        if (this.fragment.mListVideoRecord.get(position).duration > 0) {
            this.fragment.getSharedViewModel().select(this.fragment.mListVideoRecord.get(position));
            BaseBundle arguments = this.fragment.getArguments();
            if (arguments != null) {
                AllVideoFragment allVideoFragment = this.fragment;
                // 0 opens CompressVideoFragment, 1 TrimVideoFragment, 2 ConvertVideoToMp3Fragment
                // and 3 ConvertVideoFragment. A missing key reads as 0 and opens the compress
                // screen. Any other value opens nothing, but the video stays selected and the ad
                // check runs.
                int functionType = arguments.getInt("function_type");
                if (functionType != 0) {
                    if (functionType == 1) {
                        BaseFragment.replaceFragmentWithDefaults$default(allVideoFragment, 0, new TrimVideoFragment(), null, 5, null);
                    } else if (functionType != 2) {
                        if (functionType == 3) {
                            BaseFragment.replaceFragmentWithDefaults$default(allVideoFragment, 0, new ConvertVideoFragment(), null, 5, null);
                        }
                    } else if (allVideoFragment.isValidVideo(allVideoFragment.mListVideoRecord.get(position).path)) {
                        BaseFragment.replaceFragmentWithDefaults$default(allVideoFragment, 0, new ConvertVideoToMp3Fragment(), null, 5, null);
                    } else {
                        Toast.makeText(allVideoFragment.getContext(), allVideoFragment.getString(R.string.video_has_no_sound), 0).show();
                    }
                } else {
                    BaseFragment.replaceFragmentWithDefaults$default(allVideoFragment, 0, new CompressVideoFragment(), null, 5, null);
                }
            }
            BaseFragment.showAdIfNeeded$default(this.fragment, null, 1, null);
        } else {
            Toast.makeText(this.fragment.getContext(), R.string.duration_must_be_greater_than_zero, 0).show();
        }
        return Unit.INSTANCE;
    }
}
