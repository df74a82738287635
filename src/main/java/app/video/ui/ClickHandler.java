/*
 * Handles clicks for two record-screen controls, chosen by actionType. 0 opens the
 * recording-duration dialog unless a recording is running. Any other value asks the fragment to
 * check permissions and record, behind a one-second guard against repeat taps kept in
 * ClickGuard.lastClickTime.
 */
package app.video.ui;

import android.view.View;

import app.dialog.RecordingDurationDialog;
import app.util.ToastHelper;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;

public final class ClickHandler implements View.OnClickListener {
    public final int actionType;

    public final RecordFragment fragment;

    public ClickHandler(RecordFragment recordFragment, int type) {
        this.actionType = type;
        this.fragment = recordFragment;
    }

    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                RecordFragment recordFragment = fragment;
                int flag = RecordFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordFragment, "this$0");
                // The duration cannot change mid-recording, so a toast is shown and no dialog
                // opens.
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(recordFragment.getContext(), R.string.msg_cannot_change_while_recording);
                    return;
                }
                RecordingDurationDialog recordingDurationDialog = new RecordingDurationDialog();
                recordFragment.vipDialog = recordingDurationDialog;
                recordingDurationDialog.show(recordFragment.getChildFragmentManager(), "dialog_recording");
                return;
            }
            default: {
                RecordFragment recordFragment2 = fragment;
                int flag = RecordFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordFragment2, "this$0");
                // Math.abs also rejects a tap if the clock moved back by less than a second. For
                // example, with a last tap at 5000 ms, a tap at 5600 ms is ignored and one at 6200
                // ms proceeds.
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore taps that come within one second of the previous one
                if (Math.abs(currentTimeMillis - app.util.ClickGuard.lastClickTime) < 1000) {
                    return;
                }
                // Only taps that pass the guard reset the timestamp, so a burst of taps cannot
                // keep pushing the window forward.
                app.util.ClickGuard.lastClickTime = System.currentTimeMillis();
                recordFragment2.checkPermissionsAndRecord();
                return;
            }
        }
    }
}
