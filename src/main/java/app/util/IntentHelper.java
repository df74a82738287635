package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import app.rating.ReviewCompleteListener;


/** Permission checks and the system pages the app sends the user to. */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings, where a permanently denied permission can be granted. */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** The settings row's Rate: the app's store page (store app or browser). */
    public static void openRateApp(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    /** The main screen's rate card: asks the store for the in-app review card. */
    public static void open(Context context) {
        if (context instanceof Activity) {
            ReviewCompleteListener.requestReview((Activity) context);
        }
    }

    /** open under the name the result screen's rate card calls it by. */
    public static void launch(Context context) {
        open(context);
    }

    /** openAppSettings under the name the edit tab calls it by. */
    public static void openSettings(Activity activity) {
        openAppSettings(activity);
    }

    /** hasPermissions under the name the video list calls it by. */
    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }
}
