/*
 * Keeps references to a list screen with a header, a toolbar, a content area, a footer, two
 * RecyclerViews, a progress bar and an empty-state panel with its own text. Nothing is looked up
 * here: the caller supplies each view already inflated. getRoot returns the outer ConstraintLayout
 * so the screen can be attached as one unit.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * Thirteen views arrive by position, and several share a type: three LinearLayouts (header,
   * footer, empty), two TextViews, two RecyclerViews and two ConstraintLayouts counting the root.
   * A misordered call therefore still compiles but wires the wrong view, for example putting the
   * empty message into titleText.
   */
  public ListLayoutBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout frameLayout, @NonNull final TextView titleText,
      @NonNull final ProgressBar progressBar, @NonNull final LinearLayout headerLayout,
      @NonNull final RelativeLayout toolbarLayout, @NonNull final ImageView iconImage,
      @NonNull final ConstraintLayout contentLayout, @NonNull final LinearLayout footerLayout,
      @NonNull final RecyclerView primaryList, @NonNull final RecyclerView secondaryList,
      @NonNull final LinearLayout emptyLayout, @NonNull final TextView emptyText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
