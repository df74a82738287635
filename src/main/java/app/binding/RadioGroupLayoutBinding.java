/*
 * Keeps the views of a layout with two radio buttons as fields set once by the constructor. It
 * also holds a ConstraintLayout root, two inner constraint layouts, a text view and a radio group.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioGroupLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final RadioButton radioButton1;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    public final RadioGroup radioGroup;

    /**
     * The first button arrives as radioButton and is stored as radioButton1, while the second
     * keeps its name. Swapping the two arguments would swap which field each button sits in.
     */
    public RadioGroupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.textView = textView;
        this.constraintLayout2 = constraintLayout2;
        this.radioButton1 = radioButton;
        this.radioButton2 = radioButton2;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
