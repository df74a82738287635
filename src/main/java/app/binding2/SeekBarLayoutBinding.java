/*
 * Holds a ConstraintLayout root with a title, a subtitle and a SeekBar, all passed to the
 * constructor; getRoot returns the root for the ViewBinding contract.
 */
package app.binding2;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SeekBarLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SeekBar seekBar;

    /**
     * titleText and subtitleText share the TextView type, so swapping those two arguments compiles
     * but binds each label to the other field.
     */
    public SeekBarLayoutBinding(@NonNull ConstraintLayout root,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
                                @NonNull SeekBar seekBar) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
