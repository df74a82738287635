/*
 * Click listener for more settings rows, where clickType selects the action. Value 0 shows a tips
 * dialog, 1 opens the app rating page, 2 the album screen and 3 the video resolution dialog. Any
 * other value handles the first switch: it either starts password setup or asks for the current
 * password. Both dialogs shown here are kept in the fragment's dialogFragment field.
 */
package app.video.ui;

import android.os.Bundle;
import android.view.View;

import ads.ui.BaseFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.binding.ShimmerHomeLayoutBinding;
import app.dialog.ResolutionDialog;
import app.dialog.TipsDialog;
import app.util.IntentHelper;
import com.alroren.camera.videorecorder.bvr.R;

public final class SettingsItemClickListener implements View.OnClickListener {

    public final int clickType;
    public final SettingsFragment owner;

    public SettingsItemClickListener(SettingsFragment settingsFragment, int clickType) {
        this.clickType = clickType;
        owner = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                SettingsFragment settingsFragment = owner;
                FragmentActivity activity = settingsFragment.getActivity();
                // The tips dialog uses the activity's fragment manager, unlike the resolution
                // dialog below, which uses the child manager. A detached fragment therefore shows
                // nothing.
                if (activity != null) {
                    settingsFragment.dialogFragment = new TipsDialog();
                    settingsFragment.dialogFragment.show(activity.getSupportFragmentManager(), "dialog_tips");
                }
                return;
            }

            case 1 : {
                Fragment fragment = owner;
                IntentHelper.openRateApp(fragment.getContext());
                return;
            }

            case 2 : {
                BaseFragment baseFragment = owner;
                baseFragment.showAlbumFragment();
                return;
            }

            case 3: {
                SettingsFragment settingsFragment1 = owner;
                // The resolution listener, built around this fragment, is the dialog's callback
                // for the chosen resolution.
                SettingsFragment.VideoResolutionListener videoResolutionListener =
                        new SettingsFragment.VideoResolutionListener(settingsFragment1);
                ResolutionDialog resolutionDialogResolution = new ResolutionDialog();
                resolutionDialogResolution.onResolutionSelected = videoResolutionListener;
                settingsFragment1.dialogFragment = resolutionDialogResolution;
                resolutionDialogResolution.show(settingsFragment1.getChildFragmentManager(), "dialog_video_resolution");
                return;
            }

            default: {
                SettingsFragment settingsFragment = owner;
                // When the switch is checked, the user goes to create a new password, and the
                // lock-related colors and the second switch are applied. When it is not checked,
                // the user must enter the current password first.
                boolean result = ((ShimmerHomeLayoutBinding)settingsFragment.getBinding()).firstSwitch.isChecked();
                if (result) {
                    settingsFragment.replaceFragment(
                            R.id.holder_activity,
                            new NewPasswordFragment(),
                            "setting_fragment"
                    );
                    // Visibility 0 below is View.VISIBLE, so the second switch appears only on the
                    // password-setup path.
                    settingsFragment.applyBiometricEnabledColors();
                    settingsFragment.applyLockEnabledColors();
                    ((ShimmerHomeLayoutBinding)settingsFragment.getBinding()).secondSwitch.setVisibility(0);
                } else {
                    // The password screen gets the isShowIconBack argument set to true, and its
                    // result callback is a BooleanCallback bound to this fragment.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowIconBack", true);
                    BooleanCallback booleanCallback = new BooleanCallback(settingsFragment);
                    EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();
                    enterPasswordFragment.resultCallback = booleanCallback;
                    enterPasswordFragment.setArguments(bundle);
                    BaseFragment.replaceFragmentWithDefaults$default(
                            settingsFragment,
                            R.id.holder_activity, enterPasswordFragment,
                            null,
                            4,
                            null
                    );
                }

                // Both branches of this case end with the optional ad.
                BaseFragment.showAdIfNeeded$default(settingsFragment, null, 1, null);
                return;
            }
        }
    }
}
