/*
 * Holds a row with a ConstraintLayout root, a label, a value text view and a seek bar, all stored
 * by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SeekBarRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final SeekBar seekBar;

    /**
     * The second text parameter, textView2, is stored as valueView, so argument order decides
     * which text view ends up under that name.
     */
    public SeekBarRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull SeekBar seekBar) {
        this.rootView = rootView;
        this.textView = textView;
        this.valueView = textView2;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
