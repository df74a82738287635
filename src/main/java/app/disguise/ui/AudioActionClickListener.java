/*
 * One click listener serves four screens, chosen by kind. Kind 0 handles the settings button on
 * AudioListAdapter rows, kind 1 the rename dialog's confirm, and kind 2 the permission request
 * from AudioFragment. Any other kind handles the forgot-password email in EnterPasswordFragment.
 * target and data are held as Object and cast in each branch, so a caller must pair each kind with
 * the matching objects or a ClassCastException follows.
 */
package app.disguise.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;

import java.util.Arrays;
import java.util.regex.Pattern;

import app.binding.EditFormBinding;
import app.dialog.RenameDialog;
import app.video.ui.AudioFragment;
import app.video.ui.AudioPermissionResultConsumer;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import kotlin.jvm.internal.Ref;
import app.video.ui.EnterPasswordFragment;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AudioActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public AudioActionClickListener(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AudioListAdapter audioListAdapter = (AudioListAdapter) this.target;
                AudioListAdapter.AudioListViewHolder audioListViewHolder = (AudioListAdapter.AudioListViewHolder) this.data;
                // This is called from a plain click on the settings button, not a long press.
                Function2<Integer, View, Unit> onItemLongClick = audioListAdapter.onItemLongClick;
                // Reads the row's absolute position at click time and passes the clicked button
                // view, so the callback can anchor to it.
                Integer position = Integer.valueOf(audioListViewHolder.getAbsoluteAdapterPosition());
                onItemLongClick.invoke(position, view);
                return;
            }
            case 1: {
                RenameDialog renameDialog = (RenameDialog) this.target;
                Ref.ObjectRef nameVideoData = (Ref.ObjectRef) this.data;
                int noFlags3 = RenameDialog.DEFAULT_INT;
                // Checks run in order: non-empty, not blank, changed from the current name,
                // allowed characters. Only passing all four calls onNameConfirmed. For example, "
                // " passes the length test but fails the blank test.
                if (((EditFormBinding) renameDialog.getBinding()).editInput.length() > 0) {
                    Editable text = ((EditFormBinding) renameDialog.getBinding()).editInput.getText();
                    if (StringsKt.isBlank(text)) {
                        Toast.makeText(renameDialog.getContext(), renameDialog.getString(R.string.video_name_cannot_be_empty), 0).show();
                    } else if (Intrinsics.areEqual(((EditFormBinding) renameDialog.getBinding()).editInput.getText().toString(), nameVideoData.element)) {
                        Toast.makeText(renameDialog.getContext(), renameDialog.getString(R.string.name_not_change), 0).show();
                    } else {
                        Editable newName = ((EditFormBinding) renameDialog.getBinding()).editInput.getText();
                        // The whole input must be ASCII letters, digits, underscore, space, or the
                        // two extended ranges in the pattern, so "clip.mp4" fails on the dot.
                        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\u00c0-\u1ef8\u00e0-\u1ef9 ]+$");
                        if (pattern.matcher(newName).find()) {
                            Function2 onNameConfirmed = renameDialog.onNameConfirmed;
                            if (onNameConfirmed != null) {
                                // Passes the dialog's name field and TRUE to the callback; nothing
                                // happens if no callback is set.
                                onNameConfirmed.invoke(renameDialog.name, Boolean.TRUE);
                            }
                        } else {
                            Toast.makeText(renameDialog.getContext(), renameDialog.getString(R.string.video_name_cannot_contain_special_characters), 0).show();
                        }
                    }
                } else {
                    Toast.makeText(renameDialog.getContext(), renameDialog.getString(R.string.video_name_cannot_be_empty), 0).show();
                }
                // Runs after every branch, so the dialog closes even when a toast has just
                // rejected the input.
                renameDialog.dismiss();
                return;
            }
            case 2: {
                AudioFragment audioFragment = (AudioFragment) this.target;
                String[] permissions = (String[]) this.data;
                // requestEach emits one Permission result for each requested name, and
                // AudioPermissionResultConsumer handles each result.
                Observable<Permission> request = new RxPermissions(audioFragment).requestEach(Arrays.copyOf(permissions, permissions.length));
                AudioPermissionResultConsumer permissionResultCallback = new AudioPermissionResultConsumer(audioFragment);
                // Errors go to RxJava's stock missing-error-handler consumer rather than to a
                // handler here.
                request.subscribe(permissionResultCallback, Functions.ON_ERROR_MISSING);
                return;
            }
            default: {
                EnterPasswordFragment enterPasswordFragment = (EnterPasswordFragment) this.target;
                ActivityResultLauncher sendEmailLauncher = (ActivityResultLauncher) this.data;
                int noFlags2 = EnterPasswordFragment.NO_FLAGS;
                // Only premium users can compose the email; others get showPremiumPrompt.
                if (MyApplication.premiumState.isPremium()) {
                    try {
                        Object[] formatArgs = {"support@mail.example", enterPasswordFragment.getString(R.string.bvr_forgot_password), enterPasswordFragment.getString(R.string.send_me_password)};
                        // Builds a mailto URI from a fixed address with the subject and body taken
                        // from string resources, inserted as they are.
                        String format = String.format("mailto:%s?subject=%s&body=%s", Arrays.copyOf(formatArgs, formatArgs.length));
                        sendEmailLauncher.launch(new Intent("android.intent.action.SENDTO", Uri.parse(format)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    enterPasswordFragment.showPremiumPrompt();
                }
                return;
            }
        }
    }
}
