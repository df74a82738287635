/*
 * A one-argument callback for the settings screen. On true it greys out the biometric and lock
 * options, hides the second switch and turns the lock off in both the view model and the stored
 * preferences. On false it does nothing, and it always returns Unit.
 */
package app.video.ui;

import app.binding.ShimmerHomeLayoutBinding;
import app.util.LockAppPrefManager;

public final class BooleanCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final SettingsFragment fragment;

    public BooleanCallback(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    public final Object invoke(Object obj) {
        // A null argument or one that is not a Boolean fails here with an exception.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SettingsFragment settingsFragment = this.fragment;
        if (booleanValue) {
            int flag = SettingsFragment.DEFAULT_FLAG;
            settingsFragment.applyBiometricDisabledColors();
            this.fragment.applyLockDisabledColors();
            ((ShimmerHomeLayoutBinding) this.fragment.getBinding()).secondSwitch.setVisibility(8);
            this.fragment.getSettingsViewModel().setLockEnabled(false);
            LockAppPrefManager prefManager = this.fragment.lockAppPrefManager;
            // If lockAppPrefManager was never assigned, the intrinsic throws. The view model
            // change above has already happened, but the preference is not written.
            if (prefManager != null) {
                prefManager.setLockEnabled(false);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
