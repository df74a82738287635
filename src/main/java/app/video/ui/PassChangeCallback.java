package app.video.ui;

import android.view.View;

import app.binding.ShimmerHomeLayoutBinding;
import app.util.LockAppPrefManager;

public final class PassChangeCallback extends of.l_2 implements nf.l_2 {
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
            LockAppPrefManager lockPrefs = this.owner.lockPrefs;
            if (lockPrefs != null) {
                lockPrefs.setLockEnabled(false);
            } else {
                of.k_2.K0("lockAppPrefManager");
                throw null;
            }
        }
        return af.x_2.a;
    }
}
