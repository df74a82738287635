/*
 * Binds the last-offer premium screen: a buy button, an exit image and five text views under a
 * ConstraintLayout root. inflate inflates the layout detached, attaches it when asked, and then
 * calls bind. bind resolves each view through required, which throws on the first id it cannot
 * find. A binding therefore either holds all seven views or is never built. The root is cast to
 * ConstraintLayout only after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alroren.camera.videorecorder.bvr.R;

/** Binding for fragment_premium_last_offer (PremiumLastOfferFragment). */
public final class FragmentPremiumLastOfferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buyVipButton;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final TextView cancelAnyDayText;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView trialEndText;

  @NonNull
  public final TextView unlimitText;

  @NonNull
  public final TextView unlockTodayText;

  public FragmentPremiumLastOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyVipButton,
      @NonNull ImageView exitImage,
      @NonNull TextView cancelAnyDayText,
      @NonNull TextView optionText,
      @NonNull TextView trialEndText,
      @NonNull TextView unlimitText,
      @NonNull TextView unlockTodayText) {
    this.rootView = rootView;
    this.buyVipButton = buyVipButton;
    this.exitImage = exitImage;
    this.cancelAnyDayText = cancelAnyDayText;
    this.optionText = optionText;
    this.trialEndText = trialEndText;
    this.unlimitText = unlimitText;
    this.unlockTodayText = unlockTodayText;
  }

  /**
   * The return type narrows to ConstraintLayout, so callers get the layout's API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumLastOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null, but only when attachToParent is false, because addView on null throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_premium_last_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumLastOfferBinding bind(@NonNull View rootView) {
    // Lookups run in this order. With several ids missing, the exception names btn_buy_vip before
    // img_exit, and so on down the list.
    TextView buyVipButton = required(rootView, R.id.btn_buy_vip);
    ImageView exitImage = required(rootView, R.id.img_exit);
    TextView cancelAnyDayText = required(rootView, R.id.tv_cancel_any_day_3);
    TextView optionText = required(rootView, R.id.tv_option);
    TextView trialEndText = required(rootView, R.id.tv_trial_end_day_3);
    TextView unlimitText = required(rootView, R.id.tv_unlimit);
    TextView unlockTodayText = required(rootView, R.id.tv_unlock_today);
    // The cast runs last. A root that is not a ConstraintLayout throws ClassCastException only
    // after all seven views were found.
    return new FragmentPremiumLastOfferBinding((ConstraintLayout) rootView, buyVipButton, exitImage, cancelAnyDayText, optionText, trialEndText, unlimitText, unlockTodayText);
  }

  /**
   * The result is cast unchecked to the caller's T at the assignment in bind. A view of the wrong
   * class under a valid id therefore throws ClassCastException there, not in this method.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName yields the full name in the form package:id/entry, for example ending in
      // id/tv_option, so the message identifies the missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
