package app.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

/** Whether the app may read the user's videos (media access from API 33, storage before). */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            return IntentHelper.hasPermissions(context, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return IntentHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** hasStoragePermission under the name the edit tab calls it by. */
    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }
}
