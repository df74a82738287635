package app.permission

import android.app.Activity
import android.content.Context
import app.util.IntentHelper

/** Whether every one of the permissions is granted. */
fun Context.hasPermission(vararg permissions: String): Boolean = IntentHelper.hasPermissions(this, *permissions)

/** Opens this app's page in the system settings. */
fun openAppSettings(activity: Activity?) = IntentHelper.openAppSettings(activity)
