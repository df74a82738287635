/*
 * Forwards a child-view lookup by id to androidx ViewBindings.findChildViewById, with the returned
 * view type inferred from the call site.
 */
package viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The dialogs' name for androidx ViewBindings.findChildViewById. */
public final class ViewBindingHelper {
    private ViewBindingHelper() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
