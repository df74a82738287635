/*
 * Holds typed references to the views of a card layout: a ConstraintLayout root, one
 * AppCompatImageView and three TextViews. The constructor sets each reference once in a public
 * final field, and getRoot hands back the root for the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a compact card with an image and three text lines.
 */
public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView avatarImage;
  @NonNull
  public final TextView noThank;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView captionText;

  public AvatarCardBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView avatarImage,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView captionText) {
    this.root = root;
    this.avatarImage = avatarImage;
    // The titleText argument is stored in the field named noThank, so callers reach the title view
    // through noThank.
    this.noThank = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
