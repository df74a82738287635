/*
 * Digit-key handler for the PIN pad of the change-password screen. With clickKind 0, each press
 * appends the button's text to enteredPassword and shows it in the PinView. At four characters the
 * entry is compared with the stored PIN and with a super PIN string resource. A match opens
 * NewPasswordFragment with isChangeToNewPass set to true. A mismatch shows the title, marks the
 * PinView with an error, sends an error notification and clears the entry after 500 ms. Any other
 * clickKind does nothing.
 */
package app.video.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.binding.PinLoadingBinding;
import app.util.LockAppPrefManager;
import app.util.PinViewHelper;
import com.alroren.camera.videorecorder.bvr.R;
import com.chaos.view.PinView;

public final class PinKeyClickListener implements View.OnClickListener {
    public final int clickKind;
    public final Object owner;
    public final Object extra;

    public PinKeyClickListener(Object owner, Object extra, int clickKind) {
        this.clickKind = clickKind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickKind) {
            case 0: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.owner;
                View view2 = (View) this.extra;
                int i = ChangePasswordFragment.defaultValue;
                // Presses are ignored once the entry reaches four characters, until it is cleared.
                // Example: the entry 123 plus a press on 4 gives 1234, which triggers the check.
                if (changePasswordFragment.enteredPassword.length() < 4) {
                    String text = (String) ((Button) view2).getText().toString();
                    changePasswordFragment.enteredPassword = changePasswordFragment.enteredPassword + text;
                    PinLoadingBinding binding = (PinLoadingBinding) changePasswordFragment.getBinding();
                    binding.pinView.setText(changePasswordFragment.enteredPassword);
                    if (changePasswordFragment.enteredPassword.length() == 4) {
                        // The bundle and the fragment are built before the check but are used only
                        // on a match.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isChangeToNewPass", true);
                        NewPasswordFragment newPasswordFragment = new NewPasswordFragment();
                        newPasswordFragment.setArguments(bundle);
                        String entered = changePasswordFragment.enteredPassword;
                        LockAppPrefManager prefManager = changePasswordFragment.lockPrefManager;
                        if (prefManager == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
                            throw null;
                        }
                        // When no SharedPreferences object exists, or the key is not stored, the
                        // stored PIN compared against is the string 0.
                        SharedPreferences prefs = prefManager.prefs;
                        String savedPass;
                        if (prefs != null) {
                            savedPass = prefs.getString("KEY_PASS", "0");
                        } else {
                            savedPass = null;
                        }
                        // Accept either the stored password or the super password.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, savedPass != null ? savedPass : "0") && !kotlin.jvm.internal.Intrinsics.areEqual(changePasswordFragment.enteredPassword, changePasswordFragment.getString(R.string._super_pass))) {
                            PinLoadingBinding binding2 = (PinLoadingBinding) changePasswordFragment.getBinding();
                            binding2.titleText.setVisibility(View.VISIBLE);
                            PinViewHelper.Companion aVar = PinViewHelper.Companion;
                            PinView pinView = ((PinLoadingBinding) changePasswordFragment.getBinding()).pinView;
                            aVar.showError(pinView);
                            Context requireContext = changePasswordFragment.requireContext();
                            aVar.notifyError(requireContext);
                            // After 500 ms the digits are cleared for a new try.
                            changePasswordFragment.handler.postDelayed(() -> {
                                // Emptying the entry lets the length check at the top accept
                                // presses again.
                                changePasswordFragment.enteredPassword = "";
                                ((PinLoadingBinding) changePasswordFragment.getBinding()).pinView.setText("");
                            }, 500L);
                        } else {
                            // The new-password screen replaces the content of holder_activity.
                            // enteredPassword stays at four characters, so further presses on this
                            // screen are ignored.
                            changePasswordFragment.replaceFragment(R.id.holder_activity, newPasswordFragment, null);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

}
