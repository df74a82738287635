/*
 * Click listener for settings rows, where clickType selects the action. Value 0 copies the second
 * switch's state into the app lock preference, and 1 opens the widget screen and may show an ad.
 * Value 2 opens a share sheet with a store link to this app, 3 shows the preview size dialog, and
 * any other value opens the icon change screen.
 */
package app.video.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ads.ui.BaseFragment;
import androidx.fragment.app.Fragment;
import app.binding.ShimmerHomeLayoutBinding;
import app.dialog.PreviewSizeDialog;
import com.alroren.camera.videorecorder.bvr.R;

public final class SettingsClickListener implements View.OnClickListener {

    public final int clickType;

    public final SettingsFragment owner;

    public SettingsClickListener(SettingsFragment settingsFragment, int clickType) {
        this.clickType = clickType;
        owner = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                SettingsFragment settingsFragment = owner;
                // The lock preference mirrors the second switch's checked state as it is at the
                // moment of the click.
                if (((ShimmerHomeLayoutBinding)settingsFragment.getBinding()).secondSwitch.isChecked()) {
                    settingsFragment.lockAppPrefManager.setLockEnabled(true);
                } else {
                    settingsFragment.lockAppPrefManager.setLockEnabled(false);
                }
                return;
            }

            case 1 : {
                BaseFragment baseFragment = owner;
                baseFragment.replaceFragment(R.id.holder_activity, new AddWidgetFragment(), null);
                BaseFragment.showAdIfNeeded$default(baseFragment, null, 1, null);
                return;
            }

            case 2 : {
                Fragment fragment = owner;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                StringBuilder stringBuilder = new StringBuilder();
                // The shared text is a fixed prefix followed by the package name from the
                // fragment's context.
                stringBuilder.append("BVR: https://play.google.com/store/apps/details?id=");
                Context context = fragment.getContext();
                String string = null;
                intent.putExtra("android.intent.extra.TEXT",
                        stringBuilder.append(context != null ? context.getPackageName() : string).toString());
                intent.setType("text/plain");
                // createChooser shows the system picker even when a default share target is set.
                fragment.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            case 3 : {
                SettingsFragment settingsFragment1 = owner;
                // The size listener is built around this fragment and set as the dialog's
                // callback. The dialog is kept in dialogFragment before it is shown with the child
                // fragment manager.
                SettingsFragment.PreviewSizeListener previewSizeListener = new SettingsFragment.PreviewSizeListener(settingsFragment1);
                PreviewSizeDialog previewSizeDialog = new PreviewSizeDialog();
                previewSizeDialog.onSizeSelected = previewSizeListener;
                settingsFragment1.dialogFragment = previewSizeDialog;
                previewSizeDialog.show(settingsFragment1.getChildFragmentManager(), "dialog_preview_size");
                return;
            }
            default: {
                SettingsFragment settingsFragment = owner;
                // Unlike case 1, this switch to the icon screen shows no ad.
                BaseFragment.replaceFragmentWithDefaults$default(
                        settingsFragment,
                        0,
                        new ChangeIconFragment(),
                        null,
                        5,
                        null
                );
                return;
            }
        }
    }
}
