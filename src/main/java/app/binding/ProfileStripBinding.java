package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds twenty-one views of one layout, including a progress bar, a shimmer layout and an included
 * NativeAdSimpleBinding.
 */
public final class ProfileStripBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Six fields are RelativeLayout, two are ImageFilterView, three are ImageView and three are
   * TextView. Within each group, swapped constructor arguments compile without error.
   */
  @NonNull
  public final RelativeLayout topLayout;
  @NonNull
  public final ImageFilterView filterImage;
  @NonNull
  public final RelativeLayout leftLayout;
  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final View dividerView;
  @NonNull
  public final ImageFilterView filterImageTwo;
  @NonNull
  public final RelativeLayout layoutThree;
  @NonNull
  public final RelativeLayout layoutFour;
  @NonNull
  public final ImageView iconOne;
  @NonNull
  public final ImageView iconTwo;
  @NonNull
  public final ImageView iconThree;
  @NonNull
  public final ConstraintLayout contentLayout;
  /**
   * Holds a NativeAdSimpleBinding object rather than a View; its views are reached through it.
   */
  @NonNull
  public final NativeAdSimpleBinding controlsInclude;
  /**
   * progressBar and shimmerLayout are both stored here. This class does not switch between them or
   * set their visibility.
   */
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;
  @NonNull
  public final RelativeLayout layoutFive;
  @NonNull
  public final RelativeLayout layoutSix;
  @NonNull
  public final TextView textOne;
  @NonNull
  public final TextView textTwo;
  @NonNull
  public final TextView textThree;

  public ProfileStripBinding(
      @NonNull ConstraintLayout root,
      @NonNull RelativeLayout topLayout,
      @NonNull ImageFilterView filterImage,
      @NonNull RelativeLayout leftLayout,
      @NonNull LinearLayout linearLayout,
      @NonNull View dividerView,
      @NonNull ImageFilterView filterImageTwo,
      @NonNull RelativeLayout layoutThree,
      @NonNull RelativeLayout layoutFour,
      @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree,
      @NonNull ConstraintLayout contentLayout,
      @NonNull NativeAdSimpleBinding controlsInclude,
      @NonNull ProgressBar progressBar,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull RelativeLayout layoutFive,
      @NonNull RelativeLayout layoutSix,
      @NonNull TextView textOne,
      @NonNull TextView textTwo,
      @NonNull TextView textThree) {
    this.root = root;
    this.topLayout = topLayout;
    this.filterImage = filterImage;
    this.leftLayout = leftLayout;
    this.linearLayout = linearLayout;
    this.dividerView = dividerView;
    this.filterImageTwo = filterImageTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.contentLayout = contentLayout;
    this.controlsInclude = controlsInclude;
    this.progressBar = progressBar;
    this.shimmerLayout = shimmerLayout;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root ConstraintLayout as a View, the same instance on every call.
    return root;
  }
}
