/*
 * Dialog button handler that sends the user to the system screen for managing this app's
 * write-settings permission. type picks which fragment class starts the request: 0 casts the
 * fragment to AudioFragment and any other value casts it to SavedFragment, so a mismatched pair
 * throws ClassCastException. Both paths use request code 123450, set MyApplication.foregroundState
 * to 0, and dismiss the dialog.
 */
package app.video.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alroren.bvr.MyApplication;

import ads.ui.BaseFragment;

// Class WriteSettingsDialogListener from app.video.ui
public final class WriteSettingsDialogListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final BaseFragment fragment;

    public WriteSettingsDialogListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                // AudioFragment handling
                AudioFragment audioFragment = (AudioFragment) this.fragment;

                MyApplication.foregroundState.set(0);

                // The data URI is package: followed by the host activity's package name. With no
                // activity, it becomes the literal text package:null.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                StringBuilder builder = new StringBuilder();
                builder.append("package:");

                Context context = audioFragment.getActivity();
                String packageName = (context != null) ? context.getPackageName() : null;

                builder.append(packageName);
                intent.setData(Uri.parse(builder.toString()));
                // The fragment's onActivityResult must check for 123450 to see the user's return
                // from settings.
                audioFragment.startActivityForResult(intent, 123450);

                dialog.dismiss();
                break;

            default:
                // SavedFragment handling
                SavedFragment savedFragment = (SavedFragment) this.fragment;

                Intent intent2 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                StringBuilder builder2 = new StringBuilder();
                builder2.append("package:");

                Context context2 = savedFragment.getActivity();
                String packageName2 = (context2 != null) ? context2.getPackageName() : null;

                builder2.append(packageName2);
                intent2.setData(Uri.parse(builder2.toString()));
                savedFragment.startActivityForResult(intent2, 123450);

                // This path clears foregroundState after the settings screen is launched, whereas
                // type 0 clears it before.
                MyApplication.foregroundState.set(0);

                dialog.dismiss();
                break;
        }
    }
}
