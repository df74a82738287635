/*
 * Inflates and binds the dialog_confirm layout into typed final fields. The fields cover two
 * RelativeLayout rows, three TextViews for title, subtitle and detail, an icon, a shimmer
 * container and a NativeAdViewBinding for an included layout. inflate builds the tree and passes
 * it to bind, which looks up each child by id in constructor order and hands the results straight
 * to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a row with a title, icon and an included view.
 */
public final class TitleRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout topRow;
  @NonNull
  public final RelativeLayout bottomRow;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView imgDialog;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final NativeAdViewBinding footerInclude;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView detailText;

  public TitleRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull RelativeLayout topRow,
      @NonNull RelativeLayout bottomRow,
      @NonNull TextView titleText,
      @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull NativeAdViewBinding footerInclude,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView subtitleText,
      @NonNull TextView detailText) {
    this.root = root;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.titleText = titleText;
    // The iconImage argument is stored in the field named imgDialog.
    this.imgDialog = iconImage;
    this.contentLayout = contentLayout;
    this.footerInclude = footerInclude;
    this.shimmerLayout = shimmerLayout;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TitleRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so parent only supplies layout params. The root is
    // added to parent by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRowBinding bind(@NonNull View root) {
    // findViewById searches root and its descendants, and the results are passed in the
    // constructor's order, from top_row to detail_text. The included footer view is first wrapped
    // by NativeAdViewBinding.bind. The cast requires the layout's top view to be a
    // ConstraintLayout, otherwise it throws ClassCastException.
    return new TitleRowBinding((ConstraintLayout) root, root.findViewById(R.id.top_row), root.findViewById(R.id.bottom_row),
        root.findViewById(R.id.title_text), root.findViewById(R.id.icon_image), root.findViewById(R.id.content_layout),
        NativeAdViewBinding.bind(root.findViewById(R.id.footer_include)), root.findViewById(R.id.shimmer_layout),
        root.findViewById(R.id.subtitle_text), root.findViewById(R.id.detail_text));
  }
}
