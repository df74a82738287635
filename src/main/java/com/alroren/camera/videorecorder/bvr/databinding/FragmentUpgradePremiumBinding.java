/*
 * Binds the views of the fragment_upgrade_premium layout into typed fields for the premium upgrade
 * screen. inflate builds the tree unattached, optionally adds it to the parent, and passes the
 * root to bind. bind sends most ids through the required helper, which throws at the first missing
 * view. Five views, limitTime, tvBtnContinue, tvDesPlanFirst, tvVip4 and tvVip5, are looked up
 * without that check and may be null. The finished binding is an immutable holder whose getRoot
 * returns the ConstraintLayout root.
 */
package com.alroren.camera.videorecorder.bvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alroren.camera.videorecorder.bvr.R;

/** Binding for fragment_upgrade_premium (PremiumFragment, the v1 paywall). */
public final class FragmentUpgradePremiumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgSaleOff;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View btnContinue;

  @NonNull
  public final ConstraintLayout continueWrapper;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references together, so
   * showing or hiding it affects the whole sale section at once.
   */
  @NonNull
  public final Group groupSaleOff;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconExit;

  @NonNull
  public final AppCompatImageView ivSaleOff;

  @NonNull
  public final FrameLayout layoutPremium2;

  /**
   * May be null when the inflated layout has no limit_time view, so every caller has to check it
   * before use.
   */
  @Nullable
  public final TextView limitTime;

  @NonNull
  public final LinearLayout llTryFree;

  @NonNull
  public final LinearLayout otherPlan;

  @NonNull
  public final RelativeLayout planOtherFirst;

  @NonNull
  public final RelativeLayout planOtherSecond;

  @NonNull
  public final LinearLayout premium;

  @NonNull
  public final LinearLayout premiumOtherPlan;

  @NonNull
  public final TextView priceAfterTrial;

  @NonNull
  public final TextView pricePlanFirst;

  @NonNull
  public final TextView pricePlanFirstOriginal;

  @NonNull
  public final TextView pricePlanSecond;

  @NonNull
  public final TextView pricePlanSecondOriginal;

  @NonNull
  public final TextView try3DaysFree;

  /**
   * Nullable for the same reason as limitTime: bind stores null when tv_btn_continue is absent.
   */
  @Nullable
  public final TextView tvBtnContinue;

  @Nullable
  public final TextView tvDesPlanFirst;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvIapHint;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvOtherPlans;

  @NonNull
  public final TextView tvPlanFirst;

  @NonNull
  public final TextView tvPlanSecond;

  @NonNull
  public final TextView tvSecond;

  /**
   * Nullable: bind stores null when tv_vip4 is absent, and tvVip5 below behaves the same way.
   */
  @Nullable
  public final TextView tvVip4;

  @Nullable
  public final TextView tvVip5;

  /**
   * The parameters are positional, and many share the TextView type, so the argument order in bind
   * must match this list exactly. If two TextViews are swapped, the code still compiles but the
   * fields point at the wrong views.
   */
  public FragmentUpgradePremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSaleOff,
      @NonNull View btnContinue,
      @NonNull ConstraintLayout continueWrapper,
      @NonNull Group groupSaleOff,
      @NonNull ImageView iconBack,
      @NonNull ImageView iconExit,
      @NonNull AppCompatImageView ivSaleOff,
      @NonNull FrameLayout layoutPremium2,
      @Nullable TextView limitTime,
      @NonNull LinearLayout llTryFree,
      @NonNull LinearLayout otherPlan,
      @NonNull RelativeLayout planOtherFirst,
      @NonNull RelativeLayout planOtherSecond,
      @NonNull LinearLayout premium,
      @NonNull LinearLayout premiumOtherPlan,
      @NonNull TextView priceAfterTrial,
      @NonNull TextView pricePlanFirst,
      @NonNull TextView pricePlanFirstOriginal,
      @NonNull TextView pricePlanSecond,
      @NonNull TextView pricePlanSecondOriginal,
      @NonNull TextView try3DaysFree,
      @Nullable TextView tvBtnContinue,
      @Nullable TextView tvDesPlanFirst,
      @NonNull TextView tvHour,
      @NonNull TextView tvIapHint,
      @NonNull TextView tvMinute,
      @NonNull TextView tvOtherPlans,
      @NonNull TextView tvPlanFirst,
      @NonNull TextView tvPlanSecond,
      @NonNull TextView tvSecond,
      @Nullable TextView tvVip4,
      @Nullable TextView tvVip5) {
    this.rootView = rootView;
    this.bgSaleOff = bgSaleOff;
    this.btnContinue = btnContinue;
    this.continueWrapper = continueWrapper;
    this.groupSaleOff = groupSaleOff;
    this.iconBack = iconBack;
    this.iconExit = iconExit;
    this.ivSaleOff = ivSaleOff;
    this.layoutPremium2 = layoutPremium2;
    this.limitTime = limitTime;
    this.llTryFree = llTryFree;
    this.otherPlan = otherPlan;
    this.planOtherFirst = planOtherFirst;
    this.planOtherSecond = planOtherSecond;
    this.premium = premium;
    this.premiumOtherPlan = premiumOtherPlan;
    this.priceAfterTrial = priceAfterTrial;
    this.pricePlanFirst = pricePlanFirst;
    this.pricePlanFirstOriginal = pricePlanFirstOriginal;
    this.pricePlanSecond = pricePlanSecond;
    this.pricePlanSecondOriginal = pricePlanSecondOriginal;
    this.try3DaysFree = try3DaysFree;
    this.tvBtnContinue = tvBtnContinue;
    this.tvDesPlanFirst = tvDesPlanFirst;
    this.tvHour = tvHour;
    this.tvIapHint = tvIapHint;
    this.tvMinute = tvMinute;
    this.tvOtherPlans = tvOtherPlans;
    this.tvPlanFirst = tvPlanFirst;
    this.tvPlanSecond = tvPlanSecond;
    this.tvSecond = tvSecond;
    this.tvVip4 = tvVip4;
    this.tvVip5 = tvVip5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the layout root, which is what bind needs;
    // with true it would return the parent. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_upgrade_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradePremiumBinding bind(@NonNull View rootView) {
    // Views are looked up one at a time in this order, and required throws at the first missing
    // one. The order therefore decides which id the error names when several views are missing.
    View bgSaleOff = required(rootView, R.id.bg_sale_off);
    View btnContinue = required(rootView, R.id.btn_continue);
    // required is generic, so its return type is inferred from this assignment. If the view with
    // this id is not a ConstraintLayout, a ClassCastException is thrown here, not the missing-view
    // exception.
    ConstraintLayout continueWrapper = required(rootView, R.id.continue_wrapper);
    Group groupSaleOff = required(rootView, R.id.group_sale_off);
    ImageView iconBack = required(rootView, R.id.icon_back);
    ImageView iconExit = required(rootView, R.id.icon_exit);
    AppCompatImageView ivSaleOff = required(rootView, R.id.iv_sale_off);
    FrameLayout layoutPremium2 = required(rootView, R.id.layout_premium_2);
    // Optional lookup: a missing limit_time gives null instead of an exception, and that null goes
    // into the nullable field.
    TextView limitTime = ViewBindings.findChildViewById(rootView, R.id.limit_time);
    LinearLayout llTryFree = required(rootView, R.id.ll_try_free);
    LinearLayout otherPlan = required(rootView, R.id.other_plan);
    RelativeLayout planOtherFirst = required(rootView, R.id.plan_other_first);
    RelativeLayout planOtherSecond = required(rootView, R.id.plan_other_second);
    LinearLayout premium = required(rootView, R.id.premium);
    LinearLayout premiumOtherPlan = required(rootView, R.id.premium_other_plan);
    TextView priceAfterTrial = required(rootView, R.id.price_after_trial);
    TextView pricePlanFirst = required(rootView, R.id.price_plan_first);
    TextView pricePlanFirstOriginal = required(rootView, R.id.price_plan_first_original);
    TextView pricePlanSecond = required(rootView, R.id.price_plan_second);
    TextView pricePlanSecondOriginal = required(rootView, R.id.price_plan_second_original);
    TextView try3DaysFree = required(rootView, R.id.try_3_days_free);
    // Also optional, like tv_des_plan_first on the next line; both may be null.
    TextView tvBtnContinue = ViewBindings.findChildViewById(rootView, R.id.tv_btn_continue);
    TextView tvDesPlanFirst = ViewBindings.findChildViewById(rootView, R.id.tv_des_plan_first);
    TextView tvHour = required(rootView, R.id.tv_hour);
    TextView tvIapHint = required(rootView, R.id.tv_iap_hint);
    TextView tvMinute = required(rootView, R.id.tv_minute);
    TextView tvOtherPlans = required(rootView, R.id.tv_other_plans);
    TextView tvPlanFirst = required(rootView, R.id.tv_plan_first);
    TextView tvPlanSecond = required(rootView, R.id.tv_plan_second);
    TextView tvSecond = required(rootView, R.id.tv_second);
    TextView tvVip4 = ViewBindings.findChildViewById(rootView, R.id.tv_vip4);
    TextView tvVip5 = ViewBindings.findChildViewById(rootView, R.id.tv_vip5);
    // The cast requires the layout root to be a ConstraintLayout. The argument order here is the
    // constructor's parameter order.
    return new FragmentUpgradePremiumBinding((ConstraintLayout) rootView, bgSaleOff, btnContinue, continueWrapper, groupSaleOff, iconBack, iconExit, ivSaleOff, layoutPremium2, limitTime, llTryFree, otherPlan, planOtherFirst, planOtherSecond, premium, premiumOtherPlan, priceAfterTrial, pricePlanFirst, pricePlanFirstOriginal, pricePlanSecond, pricePlanSecondOriginal, try3DaysFree, tvBtnContinue, tvDesPlanFirst, tvHour, tvIapHint, tvMinute, tvOtherPlans, tvPlanFirst, tvPlanSecond, tvSecond, tvVip4, tvVip5);
  }

  /**
   * Searches below rootView for id and returns the view with its type taken from the caller's
   * assignment. When nothing is found, it throws a NullPointerException naming the resource. For
   * example, a missing tv_hour gives a message ending in the package:id/tv_hour form.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
