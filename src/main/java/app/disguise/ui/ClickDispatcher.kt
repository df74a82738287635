package app.disguise.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.tbruyelle.rxpermissions3.RxPermissions
import app.binding.CodeEntryBinding
import app.binding.PinEntryBinding
import app.dialog.PassFolderDialog
import app.video.ui.EnterPasswordFragment
import app.video.ui.NewPasswordFragment
import app.video.ui.PermissionResultListener
import app.video.ui.VideoFragment
import app.video.ui.WriteSettingsResultCallback
import app.util.PinViewHelper
import com.alroren.camera.videorecorder.bvr.R

/**
 * kind decides how target and payload are cast: 0 album row, 1 video row, 2 PIN entry, 3
 * new-password entry, anything else a permission request. For kind 3 the order is reversed, with
 * the View as target. A mismatched pair throws ClassCastException.
 */
class ClickDispatcher(val target: Any, val payload: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> run { val adapter = target as AlbumAdapter; val holder = payload as AlbumAdapter.AlbumViewHolder; adapter.onItemClick(holder.absoluteAdapterPosition) }
            1 -> run { val adapter = target as VideoAdapter; val holder = payload as VideoAdapter.VideoHolder; adapter.onItemViewClick(holder.absoluteAdapterPosition, v) }
            2 -> run { val fragment = target as EnterPasswordFragment; val click = payload as android.view.View
                with(fragment) {
                    // Once four digits are entered, further taps are ignored until the posted
                    // reset clears the field.
                    if (enteredPassword.length < 4) {
                        val numberText = (click as Button).text.toString()
                        enteredPassword += numberText
                        (binding as PinEntryBinding).codeInput.setText(enteredPassword)
                        if (enteredPassword.length == 4) {
                            if (enteredPassword != lockAppPrefManager.pass) {
                                (binding as PinEntryBinding).titleText.visibility = View.VISIBLE
                                PinViewHelper.showError((binding as PinEntryBinding).codeInput)
                                PinViewHelper.notifyError(requireContext())
                                // The wrong PIN stays visible for 300 ms before it is cleared.
                                // Taps during that delay do nothing because the length is still 4.
                                delayHandler.postDelayed({ enteredPassword = ""; (binding as PinEntryBinding).codeInput.setText(enteredPassword) }, 300)
                            } else {
                                (binding as PinEntryBinding).titleText.visibility = View.GONE
                                // The field is cleared only after navigation, so taps during the
                                // 300 ms delay are ignored.
                                mainHandler.postDelayed({ navigateToMain(); enteredPassword = "" }, 300)
                            }
                        }
                    }
                }
            }
            3 -> run { val click = target as android.view.View; val fragment = payload as NewPasswordFragment
                with(fragment) {
                    val numberText = (click as Button).text.toString()
                    if (confirmPassword.length < 4) {
                        confirmPassword += numberText
                        (binding as CodeEntryBinding).codeInput.setText(confirmPassword)
                        if (confirmPassword.length == 4) {
                            // The caption text holds the step. "new_password" means the first
                            // entry and "confirm_password" means the repeat. If the caption
                            // matches neither, four digits sit unhandled.
                            if ((binding as CodeEntryBinding).captionText.text.toString() == resources.getString(R.string.new_password)) {
                                password = confirmPassword
                                // The first entry is kept in password. After 300 ms the caption
                                // moves to the confirm step and the field is cleared for the
                                // repeat.
                                handler.postDelayed({ (binding as CodeEntryBinding).captionText.text = resources.getString(R.string.confirm_password); confirmPassword = "" }, 300)
                            } else if ((binding as CodeEntryBinding).captionText.text.toString() == resources.getString(R.string.confirm_password)) {
                                if (confirmPassword == password) {
                                    settingViewModel.setLockEnabled(true)
                                    lockAppPrefManager.isPasswordSet = true
                                    lockAppPrefManager.setPasswordSaved(confirmPassword)
                                    val bundle = Bundle().apply { putString("dataPassKeyToDialogSuccess", confirmPassword) }
                                    val dialog = PassFolderDialog()
                                    dialog.onResult = WriteSettingsResultCallback(fragment)
                                    dialogFragment = dialog
                                    dialog.arguments = bundle
                                    (dialogFragment as PassFolderDialog).show(childFragmentManager, "dialog_pass_folder")
                                } else {
                                    (binding as CodeEntryBinding).titleText.visibility = View.VISIBLE
                                    PinViewHelper.showError((binding as CodeEntryBinding).codeInput)
                                    PinViewHelper.notifyError(requireContext())
                                    // The caption ends on new_password, so a mismatch restarts
                                    // from the first entry.
                                    handler.postDelayed({ (binding as CodeEntryBinding).captionText.text = resources.getString(R.string.confirm_password); (binding as CodeEntryBinding).captionText.text = resources.getString(R.string.new_password); confirmPassword = "" }, 300)
                                }
                            }
                        }
                    }
                }
            }
            else -> run { val fragment = target as VideoFragment; val permissions = payload as Array<String>
                with(fragment) { RxPermissions(this).requestEach(*permissions).subscribe(PermissionResultListener(this)) }
            }
        }
    }
}
