/*
 * Gathers the views of a paging screen into final fields: a ViewPager2, a LottieAnimationView, two
 * Buttons, five ImageViews, two FrameLayouts, four inner ConstraintLayouts and two TextViews.
 * Nothing is looked up here; the constructor only stores the eighteen references it receives, and
 * getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for a screen with a ViewPager2 and a Lottie animation.
 */
public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameOne;
  @NonNull
  public final FrameLayout frameTwo;
  @NonNull
  public final Button buttonPrimary;
  @NonNull
  public final Button buttonSecondary;
  @NonNull
  public final ImageView iconOne;
  @NonNull
  public final ImageView iconTwo;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ConstraintLayout layoutOne;
  @NonNull
  public final ConstraintLayout layoutTwo;
  @NonNull
  public final ConstraintLayout layoutThree;
  @NonNull
  public final ConstraintLayout layoutFour;
  @NonNull
  public final LottieAnimationView animationView;
  @NonNull
  public final TextView captionText;
  @NonNull
  public final ImageView iconThree;
  @NonNull
  public final ImageView iconFour;
  @NonNull
  public final ImageView iconFive;
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The icons are split across the parameter list. iconOne and iconTwo come right after the
   * buttons, while iconThree to iconFive come after captionText. Keep that order when adding or
   * removing a view, since all five share a type and a slip would still compile.
   */
  public PagerScreenBinding(
      @NonNull ConstraintLayout root,
      @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameTwo,
      @NonNull Button buttonPrimary,
      @NonNull Button buttonSecondary,
      @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo,
      @NonNull TextView titleText,
      @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo,
      @NonNull ConstraintLayout layoutThree,
      @NonNull ConstraintLayout layoutFour,
      @NonNull LottieAnimationView animationView,
      @NonNull TextView captionText,
      @NonNull ImageView iconThree,
      @NonNull ImageView iconFour,
      @NonNull ImageView iconFive,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    // buttonPrimary and buttonSecondary are both Buttons, so only position decides that the first
    // Button argument becomes buttonPrimary.
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.titleText = titleText;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.animationView = animationView;
    this.captionText = captionText;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
