package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a layout with two sub-rows, an icon and an included view.
 */
public final class DualRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Both rows share the RelativeLayout type, so their constructor arguments can be swapped without
   * a compile error.
   */
  @NonNull
  public final RelativeLayout topRow;
  @NonNull
  public final RelativeLayout bottomRow;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ConstraintLayout contentLayout;
  /**
   * Holds a NativeAdViewBinding object rather than a View.
   */
  @NonNull
  public final NativeAdViewBinding headerInclude;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public DualRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull RelativeLayout topRow,
      @NonNull RelativeLayout bottomRow,
      @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull NativeAdViewBinding headerInclude,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.headerInclude = headerInclude;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root instance on every call, typed as View.
    return root;
  }
}
