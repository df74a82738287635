/*
 * Keeps twenty child views of one layout, plus its ConstraintLayout root, in final fields that
 * callers use directly. The constructor's parameter names are generic while the field names are
 * specific, so only the assignments in the constructor body fix the mapping between them. Nothing
 * is looked up or checked here, and getRoot returns the root.
 */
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

public final class ProfileStripBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout btnCamLayout;
  @NonNull
  public final ImageFilterView btnCamera;
  @NonNull
  public final RelativeLayout leftLayout;
  @NonNull
  public final LinearLayout btnRecord;
  @NonNull
  public final View dividerView;
  @NonNull
  public final ImageFilterView btnResolution;
  @NonNull
  public final RelativeLayout btnResolutionLayout;
  @NonNull
  public final RelativeLayout btnTime;
  @NonNull
  public final ImageView iconBigButtonRecord;
  @NonNull
  public final ImageView iconRecordOrStop;
  @NonNull
  public final ImageView iconThree;
  @NonNull
  public final ConstraintLayout layoutAds;
  @NonNull
  public final NativeAdSimpleBinding nativeAdView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;
  @NonNull
  public final RelativeLayout timeInside;
  @NonNull
  public final RelativeLayout timeOutside;
  @NonNull
  public final TextView timeRecord;
  @NonNull
  public final TextView tvMemory;
  @NonNull
  public final TextView tvRecordOrStop;

  /**
   * Parameter position, not name, picks the field. For example, the second argument (topLayout)
   * becomes btnCamLayout and the fifth (linearLayout) becomes btnRecord. The last three TextViews
   * become timeRecord, tvMemory and tvRecordOrStop, in that order.
   */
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
    // The six RelativeLayout arguments land in btnCamLayout, leftLayout, btnResolutionLayout,
    // btnTime, timeInside and timeOutside. Because they share a type, reordering them in a call
    // would compile and assign them to the wrong fields.
    this.btnCamLayout = topLayout;
    this.btnCamera = filterImage;
    this.leftLayout = leftLayout;
    this.btnRecord = linearLayout;
    this.dividerView = dividerView;
    this.btnResolution = filterImageTwo;
    this.btnResolutionLayout = layoutThree;
    this.btnTime = layoutFour;
    this.iconBigButtonRecord = iconOne;
    this.iconRecordOrStop = iconTwo;
    this.iconThree = iconThree;
    this.layoutAds = contentLayout;
    // The included layout arrives as controlsInclude but is stored as nativeAdView, a
    // NativeAdSimpleBinding rather than a View.
    this.nativeAdView = controlsInclude;
    this.progressBar = progressBar;
    this.shimmerFrameLayoutTest = shimmerLayout;
    this.timeInside = layoutFive;
    this.timeOutside = layoutSix;
    this.timeRecord = textOne;
    this.tvMemory = textTwo;
    this.tvRecordOrStop = textThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
