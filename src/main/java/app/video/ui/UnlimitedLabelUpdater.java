/*
 * Callback that turns a recording duration in seconds into the settings label text, showing either
 * a minute count or "unlimited".
 */
package app.video.ui;

import kotlin.Unit;
import app.binding.ShimmerHomeLayoutBinding;
import com.alroren.camera.videorecorder.bvr.R;

public final class UnlimitedLabelUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SettingsFragment fragment;

    public UnlimitedLabelUpdater(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object minutes) {
        // RecordingDurationDialog reports seconds (and CameraPrefManager stores seconds).
        int intValue = ((Number) minutes).intValue() / 60;

        // Integer division truncates, so 7139 seconds gives 118 and shows "118 minutes", while
        // 7200 gives 120 and shows unlimited.
        if (intValue > 118) {
            ((ShimmerHomeLayoutBinding) fragment.getBinding()).thirdLabel.setText(fragment.getString(R.string.unlimited));
        }
        else {
            ((ShimmerHomeLayoutBinding) fragment.getBinding()).thirdLabel.setText(intValue + " " + fragment.getString(R.string.minutes));
        }

        return Unit.INSTANCE;
    }
}
