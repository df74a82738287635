/*
 * Holds a list page built around a SwipeRefreshLayout and a RecyclerView. The page also has a
 * progress bar, a button, two inner constraint layouts, a frame layout and a nested FooterBinding.
 * The constructor stores each piece as given, and getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPageLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    /**
     * emptyStateBinding is a whole nested binding rather than a single view, so its views are
     * reached through its own fields, not through this class.
     */
    @NonNull
    public final FooterBinding emptyStateBinding;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * swipeRefreshLayout and progressBar are separate views, so showing or hiding a loading state
     * on one leaves the other as it was.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Button button;

    public RecyclerPageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull FooterBinding emptyStateBinding, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Button button) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.emptyStateBinding = emptyStateBinding;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
