/*
 * Gathers the views of a gallery screen: a ConstraintLayout root, a frame, an image, an overlay,
 * two ImageFilterView filters and a RecyclerView grid. The constructor only stores references, so
 * every view must already exist in an inflated layout. getRoot hands back the root so the screen
 * can be attached as one unit.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageFilterView startFilter;

  @NonNull
  public final ImageFilterView endFilter;

  @NonNull
  public final RecyclerView gridList;

  /**
   * Arguments are positional, and startFilter and endFilter share one type, so swapping them still
   * compiles but binds each filter to the other's view.
   */
  public GalleryBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout frameLayout, @NonNull final ImageView imageView,
      @NonNull final RelativeLayout overlayLayout, @NonNull final ImageFilterView startFilter,
      @NonNull final ImageFilterView endFilter, @NonNull final RecyclerView gridList) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.overlayLayout = overlayLayout;
    this.startFilter = startFilter;
    this.endFilter = endFilter;
    this.gridList = gridList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
