/*
 * Holds the views of a scrolling layout whose root is a ScrollView rather than a ConstraintLayout.
 * The fields cover four CardViews, an ItemBinding for an included item and three members that may
 * be absent. getRoot returns that ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a scrollable layout with four cards and included views.
 */
public final class ScrollCardsBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final CardView cardFirst;
  @NonNull
  public final CardView cardSecond;
  @NonNull
  public final CardView cardThird;
  @NonNull
  public final CardView cardFourth;
  /**
   * contentLayout, headerInclude and shimmerLayout are marked Nullable and may hold null, so
   * callers must check each one before use. Every other field is NonNull.
   */
  @Nullable
  public final ConstraintLayout contentLayout;
  @Nullable
  public final NativeAdCardBinding headerInclude;
  @Nullable
  public final ShimmerFrameLayout shimmerLayout;
  /**
   * upgradePremium is a binding for an included item, so its views are reached through it rather
   * than as fields here.
   */
  @NonNull
  public final ItemBinding upgradePremium;

  public ScrollCardsBinding(
      @NonNull ScrollView root,
      @NonNull CardView cardFirst,
      @NonNull CardView cardSecond,
      @NonNull CardView cardThird,
      @NonNull CardView cardFourth,
      @Nullable ConstraintLayout contentLayout,
      @Nullable NativeAdCardBinding headerInclude,
      @Nullable ShimmerFrameLayout shimmerLayout,
      @NonNull ItemBinding upgradePremium) {
    this.root = root;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.cardFourth = cardFourth;
    this.contentLayout = contentLayout;
    this.headerInclude = headerInclude;
    this.shimmerLayout = shimmerLayout;
    this.upgradePremium = upgradePremium;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
