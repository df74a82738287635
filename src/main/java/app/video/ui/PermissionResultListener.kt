/*
 * Reacts to the outcome of a storage or media permission request. With access it reloads the
 * fragment's video list, and below API 33 it also refreshes the folder view model. Without access,
 * and with the rationale flag false, it opens the app settings screen. It then checks the
 * permission set for the current API level again and logs a granted or denied analytics event.
 */
package app.video.ui

import android.Manifest
import android.os.Build
import app.util.PermissionChecker
import app.rating.Analytics
import app.util.IntentHelper
import com.tbruyelle.rxpermissions3.Permission
import io.reactivex.rxjava3.functions.Consumer

class PermissionResultListener(private val fragment: VideoFragment) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (PermissionChecker.hasStoragePermission(fragment.requireContext())) {
            fragment.loadVideoList()
            if (Build.VERSION.SDK_INT < 33) {
                fragment.folderViewModel.refresh()
            }
        } else {
            // When access is still missing and the rationale flag is false, app settings open instead of
            // another prompt.
            if(!permission.shouldShowRequestPermissionRationale){
                IntentHelper.openAppSettings(fragment.activity)
            }
        }
        // This set differs from the one VideoFragment requests: on API 34 and above it leaves out
        // READ_MEDIA_VISUAL_USER_SELECTED, and below API 33 both read and write must be held
        // before the event counts as granted.
        val permissions =
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        if (permissions?.let {
                IntentHelper.hasPermissions(
                    fragment.requireContext(),
                    *it
                )
            } == true) {
            Analytics.INSTANCE.logEvent("permission_read_write_granted")
        } else {
            Analytics.INSTANCE.logEvent("permission_read_write_denied")
        }
    }
}
