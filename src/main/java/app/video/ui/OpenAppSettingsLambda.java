/*
 * Opens the system app-details settings page for this app's package, using the fragment's
 * permissionRequestCode as the result request code, so AllVideoFragment gets a result callback
 * when the user returns.
 */
package app.video.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alroren.bvr.MyApplication;

public final class OpenAppSettingsLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AllVideoFragment fragment;

    public OpenAppSettingsLambda(AllVideoFragment allVideoFragment) {
        super(0);
        this.fragment = allVideoFragment;
    }

    @Override
    public final Object invoke() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context activity = this.fragment.getActivity();
        // With no attached activity, the package part of the URI is null.
        intent.setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, (String) null));
        // Resets the shared foregroundState to 0 just before the settings activity starts.
        MyApplication.foregroundState.set(0);
        AllVideoFragment allVideoFragment = this.fragment;
        allVideoFragment.startActivityForResult(intent, allVideoFragment.permissionRequestCode);
        return kotlin.Unit.INSTANCE;
    }
}
