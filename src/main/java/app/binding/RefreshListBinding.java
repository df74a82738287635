/*
 * Holds a pull-to-refresh list screen: a SwipeRefreshLayout, a RecyclerView, a progress bar, a
 * retry button, top and bottom containers, a frame and an included FooterBinding. Every field is
 * final, so inflating the layout again needs a new binding. getRoot exposes the outer
 * ConstraintLayout.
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

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final FooterBinding includedState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Button retryButton;

  /**
   * rootView, topContainer and bottomContainer all take ConstraintLayout, so the compiler cannot
   * catch them being passed in the wrong order. The nine arguments must follow the declared
   * sequence.
   */
  public RefreshListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout frameLayout, @NonNull final ConstraintLayout topContainer,
      @NonNull final ConstraintLayout bottomContainer, @NonNull final FooterBinding includedState,
      @NonNull final ProgressBar progressBar, @NonNull final RecyclerView recyclerView,
      @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final Button retryButton) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.includedState = includedState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
