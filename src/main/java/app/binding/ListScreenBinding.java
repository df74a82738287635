/*
 * Gives typed access to a screen layout whose ConstraintLayout root holds a frame, a progress bar,
 * an image, two recycler views, a text view and several container layouts. The constructor copies
 * its eleven arguments into fields in order, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView imageView;
    /**
     * contentLayout is filled from the constructor parameter named constraintLayout, the seventh
     * argument. Callers passing views by position must therefore put the content layout right
     * after the image view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Two separate recycler views are kept and nothing here ties them together, so the caller sets
     * an adapter and a layout manager on each one.
     */
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final TextView textView;

    public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.contentLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.linearLayout2 = linearLayout2;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
