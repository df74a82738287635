/*
 * Holds the views of a row layout, a ConstraintLayout root, three text views and a plain view, so
 * callers reach them as fields instead of looking each one up by id. The constructor only stores
 * what it is given, and getRoot returns the root for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CaptionedRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final View view;

    public CaptionedRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.rootView = rootView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.view = view;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
