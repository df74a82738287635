/*
 * Holds the views of a row layout: a divider View, a title TextView, an icon, a content
 * ConstraintLayout, a shimmer container and a NativeAdViewBinding for an included layout. The
 * constructor only stores the references it is given, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a row with a divider, title, icon, an included view and a shimmer layout.
 */
public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dividerView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ConstraintLayout contentLayout;
  /**
   * This member is a binding for the included layout, as produced by NativeAdViewBinding.bind, so
   * its child views are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final NativeAdViewBinding headerInclude;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public HeaderRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull View dividerView,
      @NonNull TextView titleText,
      @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull NativeAdViewBinding headerInclude,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.headerInclude = headerInclude;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
