/*
 * Click handler for two controls of the recording screen, selected by actionType. A value of 0
 * opens the resolution dialog, unless a recording is in progress. Any other value starts recording
 * through the fragment's permission check, accepted at most once per second.
 */
package app.video.ui;

import android.view.View;

import app.dialog.ResolutionDialog;
import app.util.ToastHelper;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;

public final class OptionClickListener implements View.OnClickListener {
    public final int actionType;
    public final RecordFragment fragment;

    public OptionClickListener(RecordFragment recordFragment, int actionType) {
        this.actionType = actionType;
        this.fragment = recordFragment;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int i2;
        switch (this.actionType) {
            case 0:
                RecordFragment recordFragment = this.fragment;
                i2 = RecordFragment.DEFAULT_FLAG;
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(recordFragment.getContext(), R.string.msg_cannot_change_while_recording);
                } else {
                    SelectPositionAction aVar = new SelectPositionAction(recordFragment);
                    ResolutionDialog dialog = new ResolutionDialog();
                    // The chosen resolution reaches the fragment through SelectPositionAction. The
                    // fragment keeps the dialog in its vipDialog field.
                    dialog.onResolutionSelected = aVar;
                    recordFragment.vipDialog = dialog;
                    dialog.show(recordFragment.getChildFragmentManager(), "dialog_video");
                    return;
                }
                return;
            default:
                RecordFragment recordFragment2 = this.fragment;
                i = RecordFragment.DEFAULT_FLAG;
                // Ignore clicks that come within one second of the last accepted one.
                int blocked = 1;
                // The debounce time is a static in ClickGuard, shared with anything else that uses
                // it. Example: last accepted click at 10000 ms and now 10600 gives 600, which is
                // below 1000, so the click is dropped. Now 11200 gives 1200, so the click runs and
                // 11200 is stored.
                if (Math.abs(System.currentTimeMillis() - app.util.ClickGuard.lastClickTime) >= 1000L) {
                    app.util.ClickGuard.lastClickTime = System.currentTimeMillis();
                    blocked = 0;
                }
                if (blocked == 0) {
                    recordFragment2.checkPermissionsAndRecord();
                }
        }
    }
}
