/*
 * Wraps a native ad layout whose root is itself a NativeAdView, and offers bind to build the
 * wrapper from an already inflated view. bind checks that nine children exist under the root
 * before anything is created: the advertiser text, body, call-to-action button, headline, icon,
 * media view, rating stars, an info layout and a control card. It then stores the root in both
 * fields. A layout missing any of these fails at bind time with the resource name, instead of
 * handing back a binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  public NativeAdViewBinding(@NonNull final NativeAdView rootView,
      @NonNull final NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a NativeAdView: the casts in the return throw ClassCastException for any
   * other view type, even when all nine children are found.
   */
  @NonNull
  public static NativeAdViewBinding bind(@NonNull final View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    // The labeled block lets each failed lookup jump to one shared error path with id still set to
    // the lookup that failed. Falling through to the return means every check passed.
    missingId: {
      id = R.id.ad_advertiser;
      final TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_body;
      final TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      final AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      final TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      final AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      final MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      final RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.layout_info;
      final LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.ll_control;
      final CardView llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      return new NativeAdViewBinding((NativeAdView) rootView, (NativeAdView) rootView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // names the missing view's entry rather than a bare integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
