/*
 * Groups the views of a code entry layout into final fields: a PinView for input, a GridLayout, an
 * icon, a shimmer container, two TextViews, a content ConstraintLayout and a nested FooterBinding
 * for an included layout. The constructor receives views that were already looked up and only
 * stores them, with no search or check of its own. getRoot returns the ConstraintLayout root.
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
 * Binding for a code entry screen with a PinView and a grid.
 */
public final class CodeEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;
  @NonNull
  public final PinView codeInput;
  @NonNull
  public final GridLayout gridLayout;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final FooterBinding footerInclude;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;
  @NonNull
  public final TextView captionText;

  /**
   * Arguments are matched by position, not name. titleText and captionText are both TextViews, so
   * swapping them still compiles and silently exchanges the two fields.
   */
  public CodeEntryBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull PinView codeInput,
      @NonNull GridLayout gridLayout,
      @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull FooterBinding footerInclude,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView captionText) {
    this.root = root;
    this.titleText = titleText;
    this.codeInput = codeInput;
    this.gridLayout = gridLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.footerInclude = footerInclude;
    this.shimmerLayout = shimmerLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
