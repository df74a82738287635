/*
 * Receives a permission result for the edit screen. When the permission is granted, it requests
 * storage and media access only where the view model's flags show them missing. It then opens the
 * all-video list created with the stored mode and may show an ad. When it is denied and no
 * rationale should be shown, it sends the user to the app's system settings.
 */
package app.video.ui;

import ad.Permission;
import ads.ui.BaseFragment;
import app.helper.IntentHelper;
import pe.Consumer;

public final class StartupPermissionConsumer<T> implements Consumer<Permission> {

    public final EditFragment owner;

    public final int permissionMode;

    public StartupPermissionConsumer(EditFragment editFragment) {
        this.owner = editFragment;
        // The mode is fixed at 2 for every instance and is passed to the video list factory.
        permissionMode = 2;
    }

    @Override
    public final void accept(Permission permission) {
        if (permission.granted) {
            if (!EditFragment.getEditViewModel(owner).storageGranted) {
                EditFragment.getEditViewModel(owner).requestStoragePermission();
            }

            if (!EditFragment.getEditViewModel(owner).mediaGranted) {
                EditFragment.getEditViewModel(owner).requestMediaPermission();
            }

            AllVideoFragment fragment = AllVideoFragment.FACTORY.create(permissionMode);

            BaseFragment.replaceFragmentWithDefaults$default(
                    owner,
                    0,
                    fragment,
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
