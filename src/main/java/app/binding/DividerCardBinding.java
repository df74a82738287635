/*
 * Holds the views of a card layout: a plain View used as a divider, two inner ConstraintLayouts
 * and a body TextView. The constructor stores each one once in a final field, and getRoot returns
 * the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card with a divider, two inner layouts and a text.
 */
public final class DividerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dividerView;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final TextView bodyText;

  /**
   * contentLayout and footerLayout share a type, so their argument order alone decides which field
   * gets which layout.
   */
  public DividerCardBinding(
      @NonNull ConstraintLayout root,
      @NonNull View dividerView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout,
      @NonNull TextView bodyText) {
    this.root = root;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
