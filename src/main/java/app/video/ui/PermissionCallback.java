/*
 * Handles a permission request result on the edit screen. It re-checks all the requested
 * permissions against the system instead of trusting the result object. When they are granted, it
 * ensures the loader has loaded, replaces the screen with the main fragment on page 2 and lets the
 * base fragment show an ad. When they are not granted and the result's c flag is false, it opens
 * the app settings.
 */
package app.video.ui;

import android.content.Context;

import ads.ui.BaseFragment;
import app.helper.IntentHelper;

import java.util.Arrays;

public final class PermissionCallback<T> implements pe.c_2 {
    public final EditFragment this$0;
    public final String[] permissions;
    public final int pageIndex;

    public PermissionCallback(EditFragment editFragment, String[] permissions) {
        this.this$0 = editFragment;
        this.permissions = permissions;
        // The target page is always 2 for this callback.
        this.pageIndex = 2;
    }

    @Override
    public final void accept(Object obj) {
        ad.e_2 permission = (ad.e_2) obj;
        of.k_2.D(permission, "permission");
        Context context = this.this$0.requireContext();
        String[] permissions = this.permissions;
        // Every permission in the array must be granted for this branch; a single denial falls to
        // the else.
        if (IntentHelper.hasPermissions(context, Arrays.copyOf(permissions, permissions.length))) {
            // The loaded flag keeps load from running a second time when the user comes back
            // through here.
            if (!EditFragment.access$getLoader(this.this$0).loaded) {
                EditFragment.access$getLoader(this.this$0).load();
            }
            BaseFragment.replaceFragmentWithDefaults$default(this.this$0, 0, MainFragment.Companion.newInstance(this.pageIndex), "main", 1, null);
            BaseFragment.showAdIfNeeded$default(this.this$0, null, 1, null);
        } else if (!permission.c) {
            // the user chose "don't ask again", so only the settings screen can grant it
            IntentHelper.openAppSettings(this.this$0.getActivity());
        }
    }
}
