/*
 * Binds the video paywall screen under a scrolling root: a close button, a description, two plan
 * rows with their offer and price texts, a best-deal text, a continue button, renewal and hint
 * texts, and a VideoView inside its frame. inflate inflates the layout without attaching, adds it
 * to parent when asked, and passes it to bind. bind resolves all fourteen views through required,
 * in field order, and throws NullPointerException on the first missing id. Only then does it cast
 * the root to ScrollView, so a returned binding has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alroren.camera.videorecorder.bvr.R;

/** Binding for fragment_premium_2 (PremiumFragment2, the v2 paywall with the promo video). */
public final class PremiumBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * Though its id is layout_best_deal, the field is typed TextView. A layout that puts a container
   * under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView bestDealView;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final TextView offerFirstView;

  @NonNull
  public final TextView offerSecondView;

  /**
   * Each plan has an offer text, a row and a price text, filled from the matching _first or
   * _second ids. Changing one id without the others pairs a plan row with the other plan's text.
   */
  @NonNull
  public final LinearLayout planFirstLayout;

  @NonNull
  public final LinearLayout planSecondLayout;

  @NonNull
  public final TextView priceFirstView;

  @NonNull
  public final TextView priceSecondView;

  @NonNull
  public final TextView autoRenewView;

  @NonNull
  public final TextView continueView;

  @NonNull
  public final TextView iapHintView;

  @NonNull
  public final VideoView videoView;

  public PremiumBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionView,
      @NonNull AppCompatImageView closeView,
      @NonNull TextView bestDealView,
      @NonNull FrameLayout videoLayout,
      @NonNull TextView offerFirstView,
      @NonNull TextView offerSecondView,
      @NonNull LinearLayout planFirstLayout,
      @NonNull LinearLayout planSecondLayout,
      @NonNull TextView priceFirstView,
      @NonNull TextView priceSecondView,
      @NonNull TextView autoRenewView,
      @NonNull TextView continueView,
      @NonNull TextView iapHintView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.closeView = closeView;
    this.bestDealView = bestDealView;
    this.videoLayout = videoLayout;
    this.offerFirstView = offerFirstView;
    this.offerSecondView = offerSecondView;
    this.planFirstLayout = planFirstLayout;
    this.planSecondLayout = planSecondLayout;
    this.priceFirstView = priceFirstView;
    this.priceSecondView = priceSecondView;
    this.autoRenewView = autoRenewView;
    this.continueView = continueView;
    this.iapHintView = iapHintView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root that parent's layout params.
    View root = inflater.inflate(R.layout.fragment_premium_2, parent, false);
    // parent may be null only when attachToParent is false, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Lookups follow this order. With several ids missing, the message names description_vip
    // first, then iv_close, and so on.
    TextView descriptionView = required(rootView, R.id.description_vip);
    AppCompatImageView closeView = required(rootView, R.id.iv_close);
    TextView bestDealView = required(rootView, R.id.layout_best_deal);
    FrameLayout videoLayout = required(rootView, R.id.layout_video);
    TextView offerFirstView = required(rootView, R.id.offer_first);
    TextView offerSecondView = required(rootView, R.id.offer_second);
    LinearLayout planFirstLayout = required(rootView, R.id.plan_first);
    LinearLayout planSecondLayout = required(rootView, R.id.plan_second);
    TextView priceFirstView = required(rootView, R.id.price_first);
    TextView priceSecondView = required(rootView, R.id.price_second);
    TextView autoRenewView = required(rootView, R.id.tv_auto_renew);
    TextView continueView = required(rootView, R.id.tv_continue);
    TextView iapHintView = required(rootView, R.id.tv_iap_hint);
    VideoView videoView = required(rootView, R.id.videoView);
    // All fourteen views are found before the ScrollView cast, so a wrong root type throws
    // ClassCastException only after every lookup succeeded.
    return new PremiumBinding((ScrollView) rootView, descriptionView, closeView, bestDealView, videoLayout, offerFirstView, offerSecondView, planFirstLayout, planSecondLayout, priceFirstView, priceSecondView, autoRenewView, continueView, iapHintView, videoView);
  }

  /**
   * The result is cast unchecked to the caller's T at the assignment in bind. A view of the wrong
   * class under a valid id therefore throws ClassCastException there, not here.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full package:id/entry name, so the message points at the exact
      // missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
