/*
 * Holds the views of a panel layout: two TextViews, two inner ConstraintLayouts, a Material Slider
 * and a value TextView. The constructor sets each one once in a final field, and getRoot returns
 * the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

/**
 * Binding for a panel with two texts, two inner layouts, a slider and a value text.
 */
public final class SliderPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final ConstraintLayout layoutOne;
  @NonNull
  public final ConstraintLayout layoutTwo;
  @NonNull
  public final Slider slider;
  @NonNull
  public final TextView valueText;

  /**
   * There are three TextView parameters: titleText and subtitleText come right after root, and
   * valueText comes last. layoutOne and layoutTwo also share a type, so their order must match the
   * intended fields.
   */
  public SliderPanelBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo,
      @NonNull Slider slider,
      @NonNull TextView valueText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.slider = slider;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
