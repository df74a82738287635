/*
 * A dialog button handler selected by kind. For kind 0, it stops the owning SavedFragment's export
 * service, dismisses the dialog and pops the activity's back stack; other kinds do nothing.
 */
package app.video.ui;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

/**
 * kind 0 expects target to be a SavedFragment. No caller uses another kind.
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
                // The target is cast without a check, so kind 0 with any other object throws
                // ClassCastException before anything is stopped.
                SavedFragment fragment = (SavedFragment) target;
                SavedFragment.Companion companion = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.stopExportService();
                dialog.dismiss();
                // getActivity is null once the fragment is detached. In that case only the service
                // stop and the dismissal take effect.
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }

                return;
            }
            default:
                return;
        }
    }
}
