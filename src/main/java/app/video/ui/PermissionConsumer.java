/*
 * Receives a permission result for the edit screen. When the permission is granted, it asks the
 * edit view model for media access, plus storage access below API 33, then replaces the screen
 * with the all-audio list and may show an ad. When it is denied, it opens the app's system
 * settings only if the system reports that no rationale should be shown.
 */
package app.video.ui;

import android.os.Build;

import ad.Permission;
import ads.ui.BaseFragment;
import app.helper.IntentHelper;
import pe.Consumer;

public final class PermissionConsumer<T> implements Consumer<Permission> {

    public final EditFragment owner;

    public PermissionConsumer(EditFragment editFragment) {
        this.owner = editFragment;
    }

    @Override
    public final void accept(Permission permission) {
        if (permission.granted) {
            int i = Build.VERSION.SDK_INT;
            // API 33 is Android 13, where this path requests media access alone without the
            // storage request.
            if (i >= 33) {
                EditFragment.getEditViewModel(owner).requestMediaPermission();
            } else {
                EditFragment.getEditViewModel(owner).requestStoragePermission();
                EditFragment.getEditViewModel(owner).requestMediaPermission();
            }
            BaseFragment.replaceFragmentWithDefaults$default(
                    owner,
                    0,
                    new AllAudioFragment(),
                    "main",
                    1,
                    null
            );
            BaseFragment.showAdIfNeeded$default(owner, null, 1, null);

            return;
        } else {
            if (!permission.shouldShowRequestPermissionRationale) {
                IntentHelper.openAppSettings(owner.getActivity());
                return;
            }
            return;
        }
    }
}
