/*
 * Collects the views of a PIN entry screen: a title, a PinView, a grid, an icon, a content area, a
 * shimmer layout and an included FooterBinding. The included part is kept as its own binding
 * object rather than as a view, so its children are reached through includedState. getRoot returns
 * only the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class PinLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FooterBinding includedState;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * rootView and contentLayout are both ConstraintLayouts, so passing them in swapped order
   * compiles and makes getRoot return the inner area instead of the screen.
   */
  public PinLoadingBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView titleText, @NonNull final PinView pinView,
      @NonNull final GridLayout gridLayout, @NonNull final ImageView iconImage,
      @NonNull final ConstraintLayout contentLayout, @NonNull final FooterBinding includedState,
      @NonNull final ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.pinView = pinView;
    this.gridLayout = gridLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.includedState = includedState;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
