/*
 * Inflates and binds the dialog_delete layout, turning its child views into typed final fields.
 * inflate creates the view tree and passes it to bind. bind finds each required child by id in a
 * fixed order, wraps the included layout in a NativeAdViewBinding, and only then calls the
 * constructor. If a child is missing, bind stops at that child and throws with its resource name,
 * so no binding is returned from a partial lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alroren.camera.videorecorder.bvr.R;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a layout with two sub-rows, an icon and an included view.
 */
public final class DualRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout topRow;
  @NonNull
  public final RelativeLayout bottomRow;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final NativeAdViewBinding headerInclude;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public DualRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull RelativeLayout topRow,
      @NonNull RelativeLayout bottomRow,
      @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull NativeAdViewBinding headerInclude,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.headerInclude = headerInclude;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
  /** Inflates layout dialog_delete (DeleteDialog). */
  @NonNull
  public static DualRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false here, so parent only supplies layout params and the root is not
    // attached. The root is added by hand below when the caller asks, and the tree is bound either
    // way.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualRowBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a check fails it still holds the id that was not
    // found. For example, with top_row and bottom_row present but img_dialog absent, the exception
    // names img_dialog.
    int id = R.id.top_row;
    RelativeLayout topRow = ViewBindings.findChildViewById(rootView, id);
    if (topRow != null) {
      id = R.id.bottom_row;
      RelativeLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow != null) {
        id = R.id.img_dialog;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
          id = R.id.layout_ads;
          ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
          if (contentLayout != null) {
            id = R.id.layout_native_ads;
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude != null) {
              // The included view is turned into its own binding before the shimmer lookup, so
              // that call runs even if the shimmer view later turns out to be missing.
              NativeAdViewBinding headerBinding = NativeAdViewBinding.bind(headerInclude);
              id = R.id.shimmer_frame_layout_test;
              ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
              if (shimmerLayout != null) {
                // The root is cast to ConstraintLayout. A layout whose top view is another type
                // fails here with ClassCastException rather than with the missing-view message.
                return new DualRowBinding((ConstraintLayout) rootView, topRow, bottomRow, iconImage, contentLayout,
                    headerBinding, shimmerLayout);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
