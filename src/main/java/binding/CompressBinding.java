/*
 * Bundles the compress dialog's views: two buttons, three option rows that each carry a radio
 * button and two texts, and an info text. The constructor only stores the views it is handed, and
 * getRoot returns rootView.
 */
package binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_compress (CompressDialog looks them up itself). */
public final class CompressBinding implements ViewBinding {
    /**
     * rootView is what getRoot returns; layoutRoot is a separate layout field.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final TextView btnCancel;
    @NonNull public final TextView btnCompress;
    @NonNull public final ConstraintLayout layoutRoot;
    @NonNull public final ConstraintLayout layoutCompress;
    @NonNull public final ConstraintLayout option1;
    @NonNull public final ConstraintLayout option2;
    @NonNull public final ConstraintLayout option3;
    @NonNull public final RadioButton rb1;
    @NonNull public final RadioButton rb2;
    @NonNull public final RadioButton rb3;
    /** rb1..rb3 as AudioMenuClickListener names them (0.8, 0.6, 0.4). */
    @NonNull public final RadioButton lowRadio;
    @NonNull public final RadioButton mediumRadio;
    @NonNull public final RadioButton highRadio;
    @NonNull public final TextView tvApproxRb1;
    @NonNull public final TextView tvApproxRb2;
    @NonNull public final TextView tvApproxRb3;
    @NonNull public final TextView tvInfo;
    @NonNull public final TextView tvRb1;
    @NonNull public final TextView tvRb2;
    @NonNull public final TextView tvRb3;

    /**
     * Many arguments share a type, so swapping two TextViews or two layouts still compiles but
     * mixes up the fields. The caller's order has to follow the parameter names.
     */
    public CompressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnCompress, @NonNull ConstraintLayout layoutRoot,
            @NonNull ConstraintLayout layoutCompress, @NonNull ConstraintLayout option1,
            @NonNull ConstraintLayout option2, @NonNull ConstraintLayout option3,
            @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioButton rb3,
            @NonNull TextView tvApproxRb1, @NonNull TextView tvApproxRb2, @NonNull TextView tvApproxRb3,
            @NonNull TextView tvInfo, @NonNull TextView tvRb1, @NonNull TextView tvRb2,
            @NonNull TextView tvRb3) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCompress = btnCompress;
        this.layoutRoot = layoutRoot;
        this.layoutCompress = layoutCompress;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.rb1 = rb1;
        this.rb2 = rb2;
        this.rb3 = rb3;
        // The three aliases have no arguments of their own. They get the same objects as rb1..rb3,
        // so checking lowRadio checks rb1, and a listener set through either name lands on the
        // same button.
        this.lowRadio = rb1;
        this.mediumRadio = rb2;
        this.highRadio = rb3;
        this.tvApproxRb1 = tvApproxRb1;
        this.tvApproxRb2 = tvApproxRb2;
        this.tvApproxRb3 = tvApproxRb3;
        this.tvInfo = tvInfo;
        this.tvRb1 = tvRb1;
        this.tvRb2 = tvRb2;
        this.tvRb3 = tvRb3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
