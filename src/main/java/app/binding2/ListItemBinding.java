/*
 * Holds the views of one list row: a ConstraintLayout root with an icon image and a text label,
 * all passed in through the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView labelText;

    public ListItemBinding(@NonNull ConstraintLayout root,
                           @NonNull AppCompatImageView iconImage,
                           @NonNull TextView labelText) {
        this.root = root;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    /**
     * Returns the ConstraintLayout root, as the ViewBinding contract requires.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
