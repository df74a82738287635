/*
 * Confirmation callback for the settings screen. On true it turns the app lock off in the view
 * colors, hides the second switch, and clears the lock in the settings view model and in the
 * stored preferences. On false it changes nothing, and it returns Unit either way.
 */
package app.video.ui;

import android.view.View;

import app.binding.ShimmerHomeLayoutBinding;
import app.util.LockAppPrefManager;

public final class PassChangeCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SettingsFragment owner;

    public PassChangeCallback(SettingsFragment settingsFragment) {
        super(1);
        this.owner = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            SettingsFragment settingsFragment = this.owner;
            int i = SettingsFragment.NO_REQUEST;
            settingsFragment.applyBiometricDisabledColors();
            this.owner.applyLockDisabledColors();
            ((ShimmerHomeLayoutBinding) this.owner.getBinding()).secondSwitch.setVisibility(View.GONE);
            this.owner.getSettingsViewModel().setLockEnabled(false);
            // The fragment's field is read directly, so a missing manager throws the
            // uninitialized-property exception. By then the UI and view model changes above have
            // already been applied.
            LockAppPrefManager lockPrefs = this.owner.lockPrefs;
            if (lockPrefs != null) {
                lockPrefs.setLockEnabled(false);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
