/*
 * One click listener serves several SavedFragment buttons, picked by the type given at
 * construction. Types 0 and 1 both pass the view to onShareButtonClick. Type 2 pauses any playing
 * audio, then either asks for the write-settings permission or opens a confirm dialog about
 * setting a ringtone. Any other type hides the rating layout, stores a timestamp and a shown mark
 * in IconPrefs, and enables the delay preference.
 */
package app.video.ui;

import android.provider.Settings;
import android.view.View;

import app.binding.FragmentSavedBinding;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialog.ConfirmDialog;
import app.player.AudioPlayer;
import app.util.DelayPrefManager;
import prefs.IconPrefs;

public final class SetRingtoneClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1 and 2 have their own cases, and every other value takes
     * the default branch.
     */
    public final int type;
    public final SavedFragment fragment;

    public SetRingtoneClickListener(SavedFragment savedFragment, int type) {
        this.type = type;
        this.fragment = savedFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SavedFragment savedFragment = this.fragment;
                SavedFragment.Companion companion = SavedFragment.Companion;
                // Each case starts with a null check on the fragment, which throws instead of
                // continuing.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment.onShareButtonClick(view);
                return;
            case 1:
                SavedFragment savedFragment2 = this.fragment;
                SavedFragment.Companion companion2 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment2.onShareButtonClick(view);
                return;
            case 2:
                SavedFragment savedFragment3 = this.fragment;
                SavedFragment.Companion companion3 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment3, "this$0");
                AudioPlayer audioPlayer = savedFragment3.player;
                // When audio is playing, the icon goes back to play, the player is paused and
                // progressUpdater is removed from uiHandler. This stops the progress display along
                // with the sound before any dialog appears.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    ((FragmentSavedBinding)savedFragment3.getBinding()).btnPlayOrPauseAudio.setImageResource(R.drawable.ic_play_audio);
                    AudioPlayer audioPlayer2 = savedFragment3.player;
                    if (audioPlayer2 != null) {
                        audioPlayer2.pause();
                    }
                    savedFragment3.uiHandler.removeCallbacks(savedFragment3.progressUpdater);
                }
                // setting a ringtone needs the write-settings permission
                if (!Settings.System.canWrite(savedFragment3.getActivity())) {
                    // Without the permission, a non-cancelable dialog explains the need. Its
                    // positive button passes control to WriteSettingsDialogListener with type 1,
                    // and its negative button only closes it. The return then skips the ringtone
                    // dialog.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(savedFragment3.requireContext(), 0).setTitle((CharSequence) savedFragment3.getString(android.R.string.dialog_alert_title));
                    String permissionMessage = savedFragment3.getString(R.string.msg_need_permission);
                    builder.setMessage(permissionMessage);
                    builder.setCancelable(false);
                    String settingText = savedFragment3.getString(R.string.setting);
                    WriteSettingsDialogListener writeSettingsDialogListener = new WriteSettingsDialogListener(savedFragment3, 1);
                    builder.setPositiveButton(settingText, writeSettingsDialogListener);
                    builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null).show();
                    return;
                }
                String okText = savedFragment3.getString(android.R.string.ok);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(okText, "getString(android.R.string.ok)");
                String cancelText = savedFragment3.getString(com.ironsource.sdk.mediation.R.string.cancel);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
                String message = savedFragment3.getString(R.string.do_you_want_to_set_as_ringtone);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.do_you_want_to_set_as_ringtone)");
                StoragePermissionCallback storagePermissionCallback = new StoragePermissionCallback(savedFragment3);
                // The new ConfirmDialog gets StoragePermissionCallback, built with this fragment,
                // as its callback. It is stored in the fragment's confirmDialog field and shown
                // through the child fragment manager under the tag dialog_confirm.
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setTitle(okText);
                confirmDialog.setMessage(cancelText);
                confirmDialog.setConfirmLabel(message);
                confirmDialog.iconRes = R.drawable.ic_native_ringtone;
                confirmDialog.callback = storagePermissionCallback;
                savedFragment3.confirmDialog = confirmDialog;
                confirmDialog.show(savedFragment3.getChildFragmentManager(), "dialog_confirm");
                return;
            default:
                SavedFragment savedFragment4 = this.fragment;
                SavedFragment.Companion companion4 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment4, "this$0");
                ((FragmentSavedBinding)savedFragment4.getBinding()).layoutRate.setVisibility(8);
                IconPrefs.saveTimestamp(System.currentTimeMillis(), savedFragment4.getContext());
                IconPrefs.markShown(savedFragment4.getContext());
                // The lateinit delayPrefManager must be set before this click; otherwise the else
                // branch throws an uninitialized-property exception.
                DelayPrefManager delayPrefManager = savedFragment4.delayPrefManager;
                if (delayPrefManager != null) {
                    delayPrefManager.setEnabled(true);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("delayPrefManager");
                    throw null;
                }
        }
    }
}
