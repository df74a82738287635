/*
 * Sends a click to one of several screens, picking the handler by the integer kind and casting
 * target and payload to the types that kind expects. Kinds 0 and 1 pass the clicked holder's
 * adapter position to an album or video adapter. Kind 2 builds and checks a four-digit PIN, kind 3
 * hands the key to the new-PIN screen, and any other kind asks for permissions for the video
 * screen.
 */
package app.disguise.ui

import android.view.View
import android.widget.Button
import com.tbruyelle.rxpermissions3.RxPermissions
import app.binding.PinEntryBinding
import app.util.PinViewHelper
import app.video.ui.EnterPasswordFragment
import app.video.ui.NewPasswordFragment
import app.video.ui.PermissionResultListener
import app.video.ui.VideoFragment

/**
 * A target or payload that does not match its kind fails the cast with ClassCastException when
 * clicked.
 */
class ClickDispatcher(val target: Any, val payload: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> run { val adapter = target as AlbumAdapter; val holder = payload as AlbumAdapter.AlbumViewHolder; adapter.onItemClick(holder.absoluteAdapterPosition) }
            1 -> run { val adapter = target as VideoAdapter; val holder = payload as VideoAdapter.VideoHolder; adapter.onItemViewClick(holder.absoluteAdapterPosition, v) }
            2 -> run { val fragment = target as EnterPasswordFragment; val click = payload as android.view.View
                with(fragment) {
                    // Taps after the fourth digit are ignored until the entry is reset.
                    if (enteredPassword.length < 4) {
                        val numberText = (click as Button).text.toString()
                        enteredPassword += numberText
                        (binding as PinEntryBinding).codeInput.setText(enteredPassword)
                        if (enteredPassword.length == 4) {
                            if (enteredPassword != lockAppPrefManager.pass) {
                                (binding as PinEntryBinding).titleText.visibility = View.VISIBLE
                                PinViewHelper.showError((binding as PinEntryBinding).codeInput)
                                PinViewHelper.notifyError(requireContext())
                                // The wrong PIN stays shown for 300 ms before the entry clears.
                                delayHandler.postDelayed({ enteredPassword = ""; (binding as PinEntryBinding).codeInput.setText(enteredPassword) }, 300)
                            } else {
                                (binding as PinEntryBinding).titleText.visibility = View.GONE
                                mainHandler.postDelayed({ navigateToMain(); enteredPassword = "" }, 300)
                            }
                        }
                    }
                }
            }
            // The keypad of the new-PIN screen (NewPasswordFragment.onPinKey).
            3 -> run { val click = target as android.view.View; val fragment = payload as NewPasswordFragment
                // The order is reversed here: target is the pressed key and payload the fragment.
                fragment.onPinKey(click as Button)
            }
            else -> run { val fragment = target as VideoFragment; val permissions = payload as Array<String>
                // Each permission result goes to a PermissionResultListener for this fragment.
                with(fragment) { RxPermissions(this).requestEach(*permissions).subscribe(PermissionResultListener(this)) }
            }
        }
    }
}
