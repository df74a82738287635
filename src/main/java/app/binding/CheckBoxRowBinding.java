/*
 * Keeps direct references to the views of a row built around a check box: a ConstraintLayout root,
 * nested linear and constraint layouts, a label and three optional text views. Construction only
 * stores the references. getRoot hands back the root so other code can attach the row.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View view;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final LinearLayout linearLayout2;
    /**
     * textView2 through textView4 are the only fields allowed to be null, so code reading them
     * must check for null first; every other field is declared non-null.
     */
    @Nullable
    public final TextView textView2;
    @Nullable
    public final TextView textView3;
    @Nullable
    public final TextView textView4;
    @NonNull
    public final ConstraintLayout constraintLayout2;

    public CheckBoxRowBinding(@NonNull ConstraintLayout rootView, @NonNull View view, @NonNull CheckBox checkBox, @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout2, @Nullable TextView textView2, @Nullable TextView textView3, @Nullable TextView textView4, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = rootView;
        this.view = view;
        this.checkBox = checkBox;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.linearLayout2 = linearLayout2;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.constraintLayout2 = constraintLayout2;
    }

    /**
     * getRoot returns the same root that was stored at construction, which is what the ViewBinding
     * contract asks for.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
