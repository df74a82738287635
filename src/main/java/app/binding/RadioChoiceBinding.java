/*
 * Holds the views of a choice layout: a title TextView, a RadioGroup, three RadioButtons and two
 * inner ConstraintLayouts, all kept in final fields. getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a choice screen with a title and three radio buttons.
 */
public final class RadioChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final RadioButton radioOne;
  @NonNull
  public final RadioButton radioTwo;
  @NonNull
  public final RadioButton radioThree;
  @NonNull
  public final RadioGroup radioGroup;
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * radioOne to radioThree are positional and share a type, so the order of the three RadioButton
   * arguments alone fixes which field each button lands in. radioGroup comes after them, not
   * before.
   */
  public RadioChoiceBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout,
      @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo,
      @NonNull RadioButton radioThree,
      @NonNull RadioGroup radioGroup,
      @NonNull ConstraintLayout footerLayout) {
    this.root = root;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioGroup = radioGroup;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
