/*
 * Pairs the changing-icon dialog's root layout with the binding of its embedded ad card. The
 * constructor only stores both.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.CardAdBinding;

/** Views of dialog_changing_icon: the root and its ad card. */
public final class ChangingIconBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardAdBinding adBinding;

    public ChangingIconBinding(@NonNull ConstraintLayout rootView, @NonNull CardAdBinding adBinding) {
        this.rootView = rootView;
        this.adBinding = adBinding;
    }

    /**
     * Returns rootView, the dialog's own root, not the root of the ad card.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
