/*
 * Click listener for settings rows, where clickType chooses one of five actions. Value 0 opens
 * password change when app lock is on, and 1 opens a mail draft for premium users or the album
 * screen for everyone else. Value 2 opens the terms page in a browser, 3 shows the camera settings
 * dialog, and any other value asks the system to exempt the app from battery optimizations.
 */
package app.video.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads.ui.BaseFragment;
import androidx.fragment.app.Fragment;
import app.dialog.CameraSettingsDialog;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import java.util.Arrays;

public final class ContactClickListener implements View.OnClickListener {

    public final int clickType;

    public final SettingsFragment owner;

    public ContactClickListener(SettingsFragment settingsFragment, int clickType) {
        this.clickType = clickType;
        owner = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                SettingsFragment settingsFragment = owner;
                // With the lock disabled this click does nothing, so there is no screen switch and
                // no ad.
                boolean booleanResult = settingsFragment.lockAppPrefManager.isLockEnabled();
                if (booleanResult) {
                    BaseFragment.replaceFragmentWithDefaults$default(
                            settingsFragment,
                            0,
                            new ChangePasswordFragment(),
                            "setting_fragment",
                            1,
                            null
                    );

                    BaseFragment.showAdIfNeeded$default(settingsFragment, null, 1, null);
                }

                return;
            }

            case 1: {
                SettingsFragment settingsFragment1 = owner;
                boolean result = MyApplication.premiumState.isPremium();

                if (result) {
                    try {
                        // The three values fill the three %s slots of the mailto template in
                        // order: recipient, subject and body.
                        Object[] args = new Object[]{
                                "support@app.example",
                                settingsFragment1.getString(R.string.bvr_vip_membership_support),
                                settingsFragment1.getString(R.string.please_support_me)
                        };

                        String mailUri = String.format(
                                "mailto:%s?subject=%s&body=%s",
                                Arrays.copyOf(args, 3)
                        );
                        // SENDTO with a mailto URI targets mail apps. The intent goes through the
                        // fragment's second result launcher rather than startActivity.
                        Intent mailIntent = new Intent(
                                "android.intent.action.SENDTO",
                                Uri.parse(mailUri)
                        );
                        settingsFragment1.secondResultLauncher.launch(mailIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    settingsFragment1.showAlbumFragment();
                }

                return;
            }

            case 2 : {
                Fragment fragment = owner;
                // Unlike the other cases, this one starts the activity directly and expects no
                // result back.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://terms.example/tos"));
                fragment.startActivity(intent);
                return;
            }

            case 3 : {
                SettingsFragment settingsFragment = owner;
                // The label updater is set as the dialog's resolution callback. The dialog is kept
                // in dialogFragment before it is shown with the child fragment manager.
                CameraTypeLabelUpdater cameraTypeLabelUpdater = new CameraTypeLabelUpdater(settingsFragment);
                CameraSettingsDialog cameraSettingsDialog = new CameraSettingsDialog();
                cameraSettingsDialog.onResolutionSelected = cameraTypeLabelUpdater;
                settingsFragment.dialogFragment = cameraSettingsDialog;
                cameraSettingsDialog.show(settingsFragment.getChildFragmentManager(), "dialog_video_camera");
                return;
            }

            default: {
                SettingsFragment settingsFragment = owner;
                Context context = settingsFragment.getContext();
                // Without an attached context the package name cannot be built, so nothing is
                // launched.
                if (context != null) {
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    // The data URI takes the form package:<name>, which is the form the
                    // battery-optimization settings action expects.
                    intent.setData(Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString()));
                    settingsFragment.settingsResultLauncher.launch(intent);
                    return;
                }
                return;
            }
        }
    }
}
