/*
 * Click listener for edit-screen buttons, where clickType picks the action. Value 0 starts
 * function 0 of the edit fragment unless a recording is running, and any other value hides the
 * upgrade premium card.
 */
package app.video.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import ads.ui.BaseFragment;
import app.rating.Analytics;
import app.binding.ScrollCardsBinding;
import app.debug.DebugFlags;
import app.util.ToastHelper;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class CompressTabClickListener implements View.OnClickListener {

    public final int clickType;
    public final EditFragment owner;

    public CompressTabClickListener(EditFragment editFragment, int clickType) {
        this.clickType = clickType;
        owner = editFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                EditFragment editFragment = owner;
                // While the recording service reports an active recording, the user only gets a
                // toast, and nothing is started or logged.
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(editFragment.getContext(), R.string.this_function_cannot_be_used_while_recording_video);
                    return;
                }

                editFragment.startFunction(0);
                // The analytics instance can be null, so the event is logged only when it exists.
                // The debug log line is written only while the logging flag is on.
                FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("click_btn_compress_edit_tab", (Bundle) null);
                }

                if (DebugFlags.loggingEnabled.get()) {
                    String str = "tttt";
                    String msg = "firebase logEvent click_btn_compress_edit_tab";
                    Log.d(str, msg);
                }
                return;
            }

            default: {
                // Visibility 8 is View.GONE, so the card also gives up its layout space.
                BaseFragment baseFragment = owner;
                ((ScrollCardsBinding)baseFragment.getBinding()).upgradePremium.root.setVisibility(8);
                return;
            }
        }
    }
}
