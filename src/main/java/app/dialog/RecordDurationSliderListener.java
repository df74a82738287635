/*
 * Updates the recording-duration dialog while the user drags its slider. It shows the value in
 * minutes or as unlimited and stores the whole-minute value in the dialog's selectedMinutes. For
 * non-premium users it also switches the confirm text between OK and join VIP by comparing against
 * maxFreeMinutes.
 */
package app.dialog;

import android.widget.TextView;

import app.binding.SliderPanelBinding;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.material.slider.Slider;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class RecordDurationSliderListener implements Slider.OnChangeListener {
    public final RecordingDurationDialog dialog;

    public RecordDurationSliderListener(RecordingDurationDialog recordingDurationDialog) {
        this.dialog = recordingDurationDialog;
    }

    @Override
    public final void onValueChange(Slider obj, float value, boolean fromUser) {
        Slider slider = (Slider) obj;
        RecordingDurationDialog recordingDurationDialog = this.dialog;
        int defaultInt = RecordingDurationDialog.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(recordingDurationDialog, "this$0");
        Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
        // Programmatic value changes are ignored, so only user drags update the labels and
        // selectedMinutes.
        if (fromUser) {
            // Values above 118 minutes mean no limit.
            if (value > 118.0f) {
                ((SliderPanelBinding) recordingDurationDialog.getBinding()).valueText.setText(recordingDurationDialog.getString(R.string.unlimited));
            } else {
                TextView textView = ((SliderPanelBinding) recordingDurationDialog.getBinding()).valueText;
                // The value is truncated, so 45.7 is shown as 45 minutes.
                String format = String.format("%d %s", Arrays.copyOf(new Object[]{Integer.valueOf((int) value), recordingDurationDialog.getString(R.string.minutes)}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
            }
            recordingDurationDialog.selectedMinutes = (int) value;
            if (!MyApplication.premiumState.isPremium()) {
                // With a maxFreeMinutes of 5, a value of 6 shows join VIP and 5 shows OK. For
                // premium users the text is left as it is.
                if (recordingDurationDialog.selectedMinutes > recordingDurationDialog.maxFreeMinutes) {
                    ((SliderPanelBinding) recordingDurationDialog.getBinding()).subtitleText.setText(R.string.join_vip);
                } else {
                    ((SliderPanelBinding) recordingDurationDialog.getBinding()).subtitleText.setText(android.R.string.ok);
                }
            }
        }
    }
}
