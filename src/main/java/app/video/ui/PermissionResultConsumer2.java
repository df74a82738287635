/*
 * Handles the result of a permission request made from the settings screen. When PermissionChecker
 * reports the permissions granted, it offers an ad, records the grant in the settings view model
 * and replaces the screen with an AllVideoFragment created for requestCode. Otherwise it only
 * reacts when the result's flag is false, by opening the app settings.
 */
package app.video.ui;

import android.content.Context;
import android.os.Build;

import ads.ui.BaseFragment;
import app.helper.IntentHelper;
import app.util.PermissionChecker;

public final class PermissionResultConsumer2<T> implements pe.c_2 {
    public final SettingsFragment fragment;
    public final int requestCode;

    public PermissionResultConsumer2(SettingsFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object o) {
        ad.e_2 permission = (ad.e_2) o;
        PermissionChecker.Companion checker = PermissionChecker.Companion;
        Context requireContext = fragment.requireContext();
        // Success is decided by checking again with PermissionChecker, not from the incoming
        // result; that result is read only when the check fails.
        if (checker.hasPermissions(requireContext)) {
            BaseFragment.showAdIfNeeded(fragment, null, 1, null);
            // From API 33 only the media grant is recorded; older versions record both the media
            // and the storage grant.
            if (Build.VERSION.SDK_INT >= 33) {
                SettingsFragment settingsFragment = fragment;
                int i = SettingsFragment.NO_REQUEST;
                settingsFragment.getSettingsViewModel().onMediaPermissionGranted();
            } else {
                SettingsFragment settingsFragment2 = fragment;
                int i2 = SettingsFragment.NO_REQUEST;
                settingsFragment2.getSettingsViewModel().onMediaPermissionGranted();
                fragment.getSettingsViewModel().onStoragePermissionGranted();
            }
            AllVideoFragment f = AllVideoFragment.FACTORY.newInstance(requestCode);
            // The new AllVideoFragment replaces this screen through the base fragment's replace
            // helper, with its default arguments filled in.
            BaseFragment.replaceFragmentWithDefaults$default(fragment, 0, f, null, 5, null);
        } else if (!permission.c) {
            // Permission permanently denied: send the user to the app settings.
            IntentHelper.openAppSettings(fragment.getActivity());
        }
    }
}
