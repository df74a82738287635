/*
 * Handles radio-group changes for both settings dialogs. It chooses the behaviour by kind and
 * casts owner to the matching dialog, so a mismatched pair throws ClassCastException on the first
 * change. For the camera dialog, the first and second buttons map to mode 0 and 1. For the
 * resolution dialog, radioButton2, radioButton3 and radio_button_1 map to 5, 4 and 6, each saved,
 * passed to onResolutionSelected and set on the shared view model. The last option is refused to
 * users who are not premium.
 */
package app.dialog;

import android.widget.RadioGroup;

import ads.ui.BaseDialogFragment;
import app.binding.RadioGroupLayoutBinding;
import app.binding.RadioOptionLayoutBinding;
import app.prefs.CameraPrefManager;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogRadioListener implements RadioGroup.OnCheckedChangeListener {
    // 0 = camera dialog, anything else = resolution dialog
    public final int kind;
    /**
     * Must be a CameraSettingsDialog when kind is 0, and a ResolutionDialog otherwise.
     */
    public final BaseDialogFragment owner;

    public DialogRadioListener(BaseDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (kind) {
            case 0: {
                CameraSettingsDialog dialog = (CameraSettingsDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Compares against the buttons' runtime ids. Any other id, such as -1 when the
                // group is cleared, changes nothing.
                if (checkedId == ((RadioGroupLayoutBinding) dialog.getBinding()).radioButton1.getId()) {
                    // In this branch the callback runs before the mode is saved, so code inside it
                    // that reads prefManager still sees the old mode.
                    Function1 callback = dialog.onResolutionSelected;
                    if (callback != null) {
                        callback.invoke(0);
                    }
                    // Throws if the dialog's onCreate has not run yet.
                    CameraPrefManager prefManager = dialog.prefManager;
                    if (prefManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                        throw null;
                    }
                    prefManager.setCameraMode(0);
                    dialog.getViewModel().setFirstCamera(true);
                } else if (checkedId == ((RadioGroupLayoutBinding) dialog.getBinding()).radioButton2.getId()) {
                    Function1 callback = dialog.onResolutionSelected;
                    if (callback != null) {
                        callback.invoke(1);
                    }
                    CameraPrefManager prefManager = dialog.prefManager;
                    if (prefManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                        throw null;
                    }
                    prefManager.setCameraMode(1);
                    dialog.getViewModel().setFirstCamera(false);
                }
                return;
            }
            default: {
                ResolutionDialog dialog = (ResolutionDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Matches resource ids directly. Any id outside these three, including -1 when the
                // group is cleared, falls to default and changes nothing.
                switch (checkedId) {
                    case R.id.radioButton2: {
                        // Here the value is saved before the callback runs, the reverse of the
                        // camera branch, so the callback already sees the new resolution in
                        // prefManager.
                        CameraPrefManager prefManager = dialog.prefManager;
                        if (prefManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                            throw null;
                        }
                        prefManager.setResolution(5);
                        Function1 callback = dialog.onResolutionSelected;
                        if (callback != null) {
                            callback.invoke(5);
                        }
                        dialog.getViewModel().setResolution(5);
                        break;
                    }
                    case R.id.radioButton3: {
                        CameraPrefManager prefManager = dialog.prefManager;
                        if (prefManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                            throw null;
                        }
                        prefManager.setResolution(4);
                        Function1 callback = dialog.onResolutionSelected;
                        if (callback != null) {
                            callback.invoke(4);
                        }
                        dialog.getViewModel().setResolution(4);
                        break;
                    }
                    case R.id.radio_button_1: {
                        // the top resolution is only available to premium users
                        if (!MyApplication.premiumState.isPremium()) {
                            // Dismisses and calls showRandomFragment. Nothing is saved or sent to
                            // the callback or view model, so the stored resolution stays as it
                            // was.
                            dialog.dismiss();
                            dialog.showRandomFragment();
                            ((RadioOptionLayoutBinding) dialog.getBinding()).radioButton.setChecked(false);
                            break;
                        }
                        CameraPrefManager prefManager = dialog.prefManager;
                        if (prefManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                            throw null;
                        }
                        prefManager.setResolution(6);
                        Function1 callback = dialog.onResolutionSelected;
                        if (callback != null) {
                            callback.invoke(6);
                        }
                        dialog.getViewModel().setResolution(6);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
        }
    }
}
