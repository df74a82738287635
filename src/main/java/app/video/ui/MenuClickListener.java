/*
 * Serves several rows of the settings screen with one click listener class; the action id given at
 * construction picks the behavior. Id 0 goes back, 1 hides the toolbar, 2 opens the privacy
 * policy, 3 starts a feedback mail and 4 opens the recording duration dialog. Any other id toggles
 * the app lock: it either starts setting a new password or asks for the current one, then lets the
 * base fragment show an ad if one is due.
 */
package app.video.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ads.ui.BaseFragment;
import app.binding.ShimmerHomeLayoutBinding;
import app.dialog.RecordingDurationDialog;

import androidx.fragment.app.Fragment;

import com.alroren.camera.videorecorder.bvr.R;

import java.util.Arrays;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance; every value outside 0 to 4 reaches the lock branch.
     */
    public final int actionId;
    public final SettingsFragment this$0;

    public MenuClickListener(SettingsFragment settingsFragment, int actionId) {
        this.actionId = actionId;
        this.this$0 = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                SettingsFragment settingsFragment = this.this$0;
                int requestCode = SettingsFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.popBackStack();
                return;
            }
            // Only the toolbar root is hidden here; nothing in this listener shows it again.
            case 1: {
                BaseFragment fragment = this.this$0;
                int requestCode = SettingsFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((ShimmerHomeLayoutBinding) fragment.getBinding()).toolbarBinding.getRoot().setVisibility(8);
                return;
            }
            case 2: {
                Fragment fragment = this.this$0;
                int requestCode = SettingsFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A generic view intent lets the system pick whatever handler is registered for
                // that address scheme.
                fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://privacy.example/policy")));
                return;
            }
            case 3: {
                SettingsFragment settingsFragment = this.this$0;
                int requestCode = SettingsFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                try {
                    // Arrays.copyOf with length 3 simply passes recipient, subject and an empty
                    // body as the format's argument array.
                    String mailUri = String.format("mailto:%s?subject=%s&body=%s",
                            Arrays.copyOf(new Object[]{"feedback@mail.example",
                                    "Feedback [Background Video Recorder]", ""}, 3));
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(mailUri));
                    // The intent goes through the fragment's result launcher, so the fragment gets
                    // a result callback. A missing mail handler surfaces as
                    // ActivityNotFoundException, which is caught and only logged.
                    settingsFragment.secondResultLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                SettingsFragment settingsFragment = this.this$0;
                int requestCode = SettingsFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The updater is given the fragment so it can act on it once a duration is chosen.
                // The dialog is also kept in the fragment's dialogFragment field.
                UnlimitedLabelUpdater unlimitedLabelUpdater = new UnlimitedLabelUpdater(settingsFragment);
                RecordingDurationDialog recordingDurationDialog = new RecordingDurationDialog();
                recordingDurationDialog.onDurationSelected = unlimitedLabelUpdater;
                settingsFragment.dialogFragment = recordingDurationDialog;
                recordingDurationDialog.show(settingsFragment.getChildFragmentManager(), "dialog_record_duration");
                return;
            }
            default: {
                SettingsFragment settingsFragment = this.this$0;
                int requestCode = SettingsFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // An unchecked switch leads to the new-password screen, added over the holder. The
                // lock colors and options layout are applied right away, before any password is
                // saved.
                if (!((ShimmerHomeLayoutBinding) settingsFragment.getBinding()).lockSwitch.isChecked()) {
                    settingsFragment.addFragment(R.id.holder_activity, new NewPasswordFragment(), "setting_fragment");
                    settingsFragment.applyBiometricEnabledColors();
                    settingsFragment.applyLockEnabledColors();
                    ((ShimmerHomeLayoutBinding) settingsFragment.getBinding()).lockOptionsLayout.setVisibility(0);
                } else {
                    // turning the lock off requires the current password first
                    Bundle bundle = new Bundle();
                    // The password screen receives true under isShowIconBack, and
                    // PassChangeCallback receives its result.
                    bundle.putBoolean("isShowIconBack", true);
                    PassChangeCallback passChangeCallback = new PassChangeCallback(settingsFragment);
                    EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();
                    enterPasswordFragment.resultCallback = passChangeCallback;
                    enterPasswordFragment.setArguments(bundle);
                    BaseFragment.replaceFragmentWithDefaults$default(settingsFragment, R.id.holder_activity, enterPasswordFragment, null, 4, null);
                }
                // Runs after either lock path, whatever the outcome.
                BaseFragment.showAdIfNeeded$default(settingsFragment, null, 1, null);
                return;
            }
        }
    }
}
