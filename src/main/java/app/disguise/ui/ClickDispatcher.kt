package app.disguise.ui

import android.view.View
import android.widget.Button
import com.tbruyelle.rxpermissions3.RxPermissions
import app.video.ui.EnterPasswordFragment
import app.video.ui.NewPasswordFragment
import app.video.ui.PermissionResultListener
import app.video.ui.VideoFragment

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
            // The keypad of the PIN screen (EnterPasswordFragment.onPinKey).
            2 -> run { val fragment = target as EnterPasswordFragment; val click = payload as android.view.View
                fragment.onPinKey(click as Button)
            }
            // The keypad of the new-PIN screen (NewPasswordFragment.onPinKey).
            3 -> run { val click = target as android.view.View; val fragment = payload as NewPasswordFragment
                fragment.onPinKey(click as Button)
            }
            else -> run { val fragment = target as VideoFragment; val permissions = payload as Array<String>
                with(fragment) { RxPermissions(this).requestEach(*permissions).subscribe(PermissionResultListener(this)) }
            }
        }
    }
}
