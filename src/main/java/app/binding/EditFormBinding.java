/*
 * Holds the views of a form layout: title, label and hint TextViews, an EditText for input and two
 * inner ConstraintLayouts. All of them arrive already found and are kept in final fields, and
 * getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a form with a title, text input, labels and a footer container.
 */
public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;
  @NonNull
  public final EditText editInput;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * The three TextView parameters appear in the order titleText, labelText, hintText, with other
   * parameters between them. Because they share a type, the compiler cannot catch a swapped
   * argument.
   */
  public EditFormBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull EditText editInput,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelText,
      @NonNull TextView hintText,
      @NonNull ConstraintLayout footerLayout) {
    this.root = root;
    this.titleText = titleText;
    this.editInput = editInput;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.hintText = hintText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
