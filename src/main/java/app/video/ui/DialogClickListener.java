package app.video.ui;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

/**
 * kind 0 expects target to be a SavedFragment. Any other kind passes the dialog and index to
 * be.h_2.a, so target must then be a be.h_2 or the cast throws.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        switch(this.kind) {
            case 0: {
                SavedFragment fragment = (SavedFragment) target;
                SavedFragment.Companion companion = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Stops the export service and closes the dialog before using the activity's
                // fragment manager. That step is skipped if the fragment is detached.
                fragment.stopExportService();
                dialog.dismiss();
                androidx.fragment.app.r_2 activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.p();
                    if (manager != null) {
                        manager.V();
                    }
                }

                return;
            }
            default:
                be.h_2.a((be.h_2) target, dialog, index);
        }
    }
}
