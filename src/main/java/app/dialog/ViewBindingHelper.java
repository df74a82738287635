package app.dialog;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The dialogs' name for androidx ViewBindings.findChildViewById. */
final class ViewBindingHelper {
    private ViewBindingHelper() {
    }

    static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
