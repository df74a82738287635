/*
 * Holds the views of a radio-choice layout: a ConstraintLayout root, a text view, an image, two
 * inner constraint layouts, three radio buttons and a radio group. The constructor stores each
 * argument in the field of the same name, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioOptionLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * The three buttons are held apart from radioGroup, and this class does not check that they
     * are its children. Group-wide calls act only on the buttons the layout actually placed in the
     * group.
     */
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    public final RadioButton radioButton3;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ConstraintLayout constraintLayout2;

    public RadioOptionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioGroup radioGroup, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        this.radioButton = radioButton;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioGroup = radioGroup;
        this.constraintLayout2 = constraintLayout2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
