/*
 * Holds the views of a PIN entry layout: a PinView, a GridLayout, two ImageViews, a shimmer
 * container, two TextViews, a content ConstraintLayout and a FooterBinding for an included layout.
 * The constructor stores what it is given in final fields, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a PIN entry layout with a PinView and a grid.
 */
public final class PinEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final PinView codeInput;
  @NonNull
  public final GridLayout gridLayout;
  @NonNull
  public final ImageView actionIcon;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final FooterBinding footerInclude;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;
  @NonNull
  public final TextView detailText;

  /**
   * Unlike the code entry binding, this order puts iconImage before codeInput and adds actionIcon
   * after gridLayout. iconImage and actionIcon are both ImageViews, so each argument's position
   * must match the field it is meant for.
   */
  public PinEntryBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull ImageView iconImage,
      @NonNull PinView codeInput,
      @NonNull GridLayout gridLayout,
      @NonNull ImageView actionIcon,
      @NonNull ConstraintLayout contentLayout,
      @NonNull FooterBinding footerInclude,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView detailText) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.codeInput = codeInput;
    this.gridLayout = gridLayout;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    this.footerInclude = footerInclude;
    this.shimmerLayout = shimmerLayout;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
