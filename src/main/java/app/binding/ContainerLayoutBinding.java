/*
 * Wraps a layout with a ConstraintLayout root, a text view, two linear layouts and an inner
 * constraint layout, and exposes each view under a generic name and under an alias. The
 * constructor takes five views and fills nine fields, so the alias fields are never supplied on
 * their own.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final LinearLayout linearLayout2;

    /** The names TipsDialog uses for dialog_tips' views: the two tips, cancel and the root. */
    @NonNull
    public final LinearLayout compressTip, trimTip;
    @NonNull
    public final TextView cancle;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ContainerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout2) {
        this.rootView = rootView;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.linearLayout2 = linearLayout2;
        // The aliases share objects with the fields above. compressTip is linearLayout, trimTip is
        // linearLayout2, cancle is textView and rootLayout is constraintLayout, so a change made
        // through either name reaches the same view.
        this.compressTip = linearLayout;
        this.trimTip = linearLayout2;
        this.cancle = textView;
        this.rootLayout = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
