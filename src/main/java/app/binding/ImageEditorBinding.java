/*
 * Collects the views of an image screen into final fields: two FrameLayouts, three TextViews, a
 * plain ImageView, a ShapeableImageView, three ImageFilterViews, a SeekBar and an ExitFrameBinding
 * for an included panel. The constructor stores each argument once, and getRoot returns the outer
 * ConstraintLayout for the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for a screen with image views, an included panel and a seek bar.
 */
public final class ImageEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameOne;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ShapeableImageView shapeImage;
  @NonNull
  public final ImageFilterView filterImage;
  @NonNull
  public final ExitFrameBinding panelInclude;
  @NonNull
  public final FrameLayout frameTwo;
  @NonNull
  public final TextView captionText;
  @NonNull
  public final ImageFilterView filterImageTwo;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final ImageFilterView filterImageThree;

  /**
   * The thirteen parameters are positional and repeat types: two FrameLayouts, three TextViews and
   * three ImageFilterViews. filterImage, filterImageTwo and filterImageThree sit seventh, eleventh
   * and thirteenth, and a swap among same-typed arguments compiles unnoticed.
   */
  public ImageEditorBinding(
      @NonNull ConstraintLayout root,
      @NonNull FrameLayout frameOne,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull ImageView iconImage,
      @NonNull ShapeableImageView shapeImage,
      @NonNull ImageFilterView filterImage,
      @NonNull ExitFrameBinding panelInclude,
      @NonNull FrameLayout frameTwo,
      @NonNull TextView captionText,
      @NonNull ImageFilterView filterImageTwo,
      @NonNull SeekBar seekBar,
      @NonNull ImageFilterView filterImageThree) {
    this.root = root;
    this.frameOne = frameOne;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.shapeImage = shapeImage;
    this.filterImage = filterImage;
    this.panelInclude = panelInclude;
    this.frameTwo = frameTwo;
    this.captionText = captionText;
    this.filterImageTwo = filterImageTwo;
    this.seekBar = seekBar;
    this.filterImageThree = filterImageThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
