/*
 * Holds the change-icon dialog's views so callers reach them as fields. The constructor only
 * stores the views it is given, and getRoot hands back the top layout.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_change_icon. */
public final class ChangeIconBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView restartButton;

    public ChangeIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
            @NonNull TextView restartButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.restartButton = restartButton;
    }

    /**
     * Returns the same ConstraintLayout that was passed in as rootView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
