/*
 * Holds the thirty-eight child views of one large layout, plus its ConstraintLayout root, in final
 * fields that callers read directly. They include three Buttons, a SeekBar, a ShimmerFrameLayout,
 * three FrameLayouts, thirteen inner ConstraintLayouts and eight TextViews. Two nested bindings,
 * an ExitFrameBinding and a NativeAdCardBinding, cover included layouts. The constructor stores
 * each argument once with no lookup or check, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a large screen with buttons, images, included views, a seek bar and a shimmer layout.
 */
public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final Button buttonOne;
  @NonNull
  public final ConstraintLayout layoutOne;
  @NonNull
  public final ConstraintLayout layoutTwo;
  @NonNull
  public final ConstraintLayout layoutThree;
  @NonNull
  public final ImageView iconOne;
  @NonNull
  public final Button buttonTwo;
  @NonNull
  public final ConstraintLayout layoutFour;
  @NonNull
  public final TextView textOne;
  @NonNull
  public final ConstraintLayout layoutFive;
  @NonNull
  public final ConstraintLayout layoutSix;
  @NonNull
  public final ConstraintLayout layoutSeven;
  @NonNull
  public final TextView textTwo;
  @NonNull
  public final ImageView iconTwo;
  @NonNull
  public final ImageView iconThree;
  /**
   * filterImage and filterImageFour are the only two ImageFilterViews; this class has no
   * filterImageTwo or filterImageThree members.
   */
  @NonNull
  public final ImageFilterView filterImage;
  @NonNull
  public final TextView textThree;
  /**
   * avatarImage is an AppCompatImageView, which is a subclass of ImageView, so the compiler would
   * also accept it in any of the three ImageView parameter slots. Only its position ties it to
   * this field.
   */
  @NonNull
  public final AppCompatImageView avatarImage;
  @NonNull
  public final TextView textFour;
  @NonNull
  public final ConstraintLayout layoutEight;
  /**
   * panelInclude and footerInclude are bindings of two different types, ExitFrameBinding and
   * NativeAdCardBinding, so unlike same-typed views they cannot be swapped by accident.
   */
  @NonNull
  public final ExitFrameBinding panelInclude;
  @NonNull
  public final ConstraintLayout layoutNine;
  @NonNull
  public final ConstraintLayout layoutTen;
  @NonNull
  public final NativeAdCardBinding footerInclude;
  @NonNull
  public final FrameLayout frameTwo;
  @NonNull
  public final ConstraintLayout layoutEleven;
  @NonNull
  public final ConstraintLayout layoutTwelve;
  @NonNull
  public final TextView textFive;
  @NonNull
  public final TextView textSix;
  @NonNull
  public final LinearLayout linearContent;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final Button buttonThree;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;
  @NonNull
  public final ConstraintLayout layoutThirteen;
  @NonNull
  public final TextView textSeven;
  @NonNull
  public final TextView textEight;
  @NonNull
  public final ImageFilterView filterImageFour;
  @NonNull
  public final FrameLayout frameThree;

  /**
   * Thirty-nine positional parameters with heavy type repetition: thirteen ConstraintLayouts,
   * eight TextViews, and three each of Buttons, FrameLayouts and ImageViews. The compiler only
   * checks types, so exchanging two same-typed arguments, for instance layoutFive and layoutSix,
   * compiles and binds each field to the other view. Compare a call against this list by position.
   */
  public SettingsScreenBinding(
      @NonNull ConstraintLayout root,
      @NonNull FrameLayout frameLayout,
      @NonNull Button buttonOne,
      @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo,
      @NonNull ConstraintLayout layoutThree,
      @NonNull ImageView iconOne,
      @NonNull Button buttonTwo,
      @NonNull ConstraintLayout layoutFour,
      @NonNull TextView textOne,
      @NonNull ConstraintLayout layoutFive,
      @NonNull ConstraintLayout layoutSix,
      @NonNull ConstraintLayout layoutSeven,
      @NonNull TextView textTwo,
      @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree,
      @NonNull ImageFilterView filterImage,
      @NonNull TextView textThree,
      @NonNull AppCompatImageView avatarImage,
      @NonNull TextView textFour,
      @NonNull ConstraintLayout layoutEight,
      @NonNull ExitFrameBinding panelInclude,
      @NonNull ConstraintLayout layoutNine,
      @NonNull ConstraintLayout layoutTen,
      @NonNull NativeAdCardBinding footerInclude,
      @NonNull FrameLayout frameTwo,
      @NonNull ConstraintLayout layoutEleven,
      @NonNull ConstraintLayout layoutTwelve,
      @NonNull TextView textFive,
      @NonNull TextView textSix,
      @NonNull LinearLayout linearContent,
      @NonNull SeekBar seekBar,
      @NonNull Button buttonThree,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ConstraintLayout layoutThirteen,
      @NonNull TextView textSeven,
      @NonNull TextView textEight,
      @NonNull ImageFilterView filterImageFour,
      @NonNull FrameLayout frameThree) {
    // The assignments follow parameter order one to one, so the first argument after root lands in
    // frameLayout and the last in frameThree.
    this.root = root;
    this.frameLayout = frameLayout;
    this.buttonOne = buttonOne;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.iconOne = iconOne;
    this.buttonTwo = buttonTwo;
    this.layoutFour = layoutFour;
    this.textOne = textOne;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.textTwo = textTwo;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.filterImage = filterImage;
    this.textThree = textThree;
    this.avatarImage = avatarImage;
    this.textFour = textFour;
    this.layoutEight = layoutEight;
    this.panelInclude = panelInclude;
    this.layoutNine = layoutNine;
    this.layoutTen = layoutTen;
    this.footerInclude = footerInclude;
    this.frameTwo = frameTwo;
    this.layoutEleven = layoutEleven;
    this.layoutTwelve = layoutTwelve;
    this.textFive = textFive;
    this.textSix = textSix;
    this.linearContent = linearContent;
    this.seekBar = seekBar;
    this.buttonThree = buttonThree;
    this.shimmerLayout = shimmerLayout;
    this.layoutThirteen = layoutThirteen;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.filterImageFour = filterImageFour;
    this.frameThree = frameThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
