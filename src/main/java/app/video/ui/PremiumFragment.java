/*
 * Drives the premium upgrade screen: it builds its view binding by hand, fills plan prices and
 * trial wording from the shared BillingManager, and turns taps, back presses, purchases and a sale
 * countdown into screen changes. setupViews sets the default plan and the two plan slots,
 * registers the fragment as a purchase listener, then calls updatePriceLabels and
 * updateContinueText; each later plan tap calls those two again in that order. selectedPlan,
 * firstPlanIndex and secondPlanIndex hold plan codes 1 to 4 and are read by all the price and
 * label methods. saleEndTime, parsed in setupViews, is read by onStart to decide whether to run
 * countDownTimer, which onStop and onPurchased cancel. Back presses go through popBackStack, which
 * either collapses the other-plans panel, opens ExitFragment, or hands over to
 * closeOrShowLastOffer.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.ui.BaseFragment;
import app.billing.BillingManager;
import config.AppConfig;
import app.debug.DebugFlags;
import app.rating.Analytics;
import com.alroren.camera.videorecorder.bvr.databinding.FragmentUpgradePremiumBinding;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.viewmodel.ConvertViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Reflection;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Receives onPurchased and onReset as a BillingManager purchase listener once setupViews adds it
 * to the listener list.
 */
public final class PremiumFragment extends BaseFragment implements BillingManager.PurchaseListener {
    /**
     * Built fresh and started in each onStart that shows the sale group, and cancelled in onStop
     * and onPurchased; null until the first such onStart.
     */
    public CountdownTimerListener countDownTimer;
    /**
     * Sale end as epoch milliseconds: the sale config's sale_time seconds times 1000. A failed
     * parse keeps the previous value, which is 0 at first.
     */
    public long saleEndTime;
    /**
     * When true and the other-plans panel is hidden, popBackStack opens ExitFragment instead of
     * closing the screen.
     */
    public boolean fromBackPress;
    /**
     * Plan code of the current choice, from 1 (weekly) to 4 (lifetime). The methods below switch
     * on selectedPlan - 1 and throw NoWhenBranchMatchedException for any other value. setupViews
     * overwrites this initial 3.
     */
    public int selectedPlan = 3;

    /**
     * Plan code shown in the first other-plan slot; 2 is monthly. Tapping that slot copies it into
     * selectedPlan.
     */
    public int firstPlanIndex = 2;

    /**
     * Plan code shown in the second other-plan slot; 4 is lifetime.
     */
    public int secondPlanIndex = 4;

    /**
     * The store, extras and factory all come from the host activity, so this ConvertViewModel
     * lives in the activity's scope and outlives the fragment.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new ViewModelStoreLambda(this),
            new CreationExtrasLambda(this), new ViewModelFactoryLambda(this));

    /**
     * Returns from the other-plans panel to the main layout and resets selectedPlan to the variant
     * default: premium variant 1 picks yearly (3) and any other variant picks weekly (1).
     * Visibility 0 is VISIBLE and 8 is GONE.
     */
    public final void updatePlanVisibility() {
        int defPlan;
        if (AppConfig.getPremiumVariant() == 1) {
            defPlan = 3;
        } else {
            defPlan = 1;
        }
        selectedPlan = defPlan;
        ((FragmentUpgradePremiumBinding) getBinding()).premium.setVisibility(0);
        ((FragmentUpgradePremiumBinding) getBinding()).premiumOtherPlan.setVisibility(8);
        ((FragmentUpgradePremiumBinding) getBinding()).otherPlan.setVisibility(0);
        ((FragmentUpgradePremiumBinding) getBinding()).llTryFree.setVisibility(0);
        // Only the button label is refreshed here; the price lines keep whatever the last
        // updatePriceLabels call wrote.
        updateContinueText();
    }

    /**
     * Fills one plan slot from the BillingManager singleton: the current price goes into
     * priceView, the struck-out reference price into originalPriceView, and the plan name into
     * nameView.
     */
    public final void bindPlanPrices(int planIndex, TextView priceView, TextView nameView, TextView originalPriceView) {
        BillingManager billingManager = BillingManager.InstanceHolder.instance;
        // The reference price row is shown only when V2 pricing is on or pendingFlag is set;
        // otherwise it is GONE.
        if (!billingManager.isV2Enabled() && !billingManager.pendingFlag.get()) {
            originalPriceView.setVisibility(8);
        } else {
            originalPriceView.setVisibility(0);
        }
        // Plan code 0 raises a NullPointerException. Codes above 4 match no case and leave all
        // three views unchanged.
        if (planIndex == 0) throw null;
        // Plan values 1..4: weekly, monthly, yearly, lifetime
        switch (planIndex - 1) {
            case 2:
                priceView.setText(billingManager.getYearlyPrice());
                if (billingManager.isV2Enabled()) {
                    originalPriceView.setText(billingManager.getYearlyPriceDefault());
                }
                nameView.setText(R.string.yearly);
                break;
            case 3:
                // Under V2, the lifetime price comes from lifetimeSkuPrimary and the other
                // lifetime SKU's price becomes the struck-out reference. Without V2, that other
                // SKU's price is the shown price itself. Each lookup carries a hard-coded fallback
                // string.
                priceView.setText(billingManager.isV2Enabled()
                        ? billingManager.getStoredPrice(billingManager.lifetimeSkuPrimary, "$48.99")
                        : billingManager.getStoredPrice("com.package.iap.vip_lifetime", "$69.99"));
                if (billingManager.isV2Enabled()) {
                    originalPriceView.setText(billingManager.getStoredPrice("com.package.iap.vip_lifetime", "$69.99"));
                }
                nameView.setText(R.string.lifetime);
                break;
            case 1:
                priceView.setText(billingManager.getMonthlyPrice());
                if (billingManager.isV2Enabled()) {
                    originalPriceView.setText(billingManager.getMonthlyPriceDefault());
                } else if (billingManager.pendingFlag.get()) {
                    priceView.setText(billingManager.getMonthlyDiscountPrice());
                    originalPriceView.setText(billingManager.getMonthlyPriceDefault());
                }
                nameView.setText(R.string.monthly);
                break;
            case 0:
                priceView.setText(billingManager.getWeeklyPrice());
                if (billingManager.isV2Enabled()) {
                    originalPriceView.setText(billingManager.getWeeklyPriceDefault());
                }
                nameView.setText(R.string.weekly);
                break;
        }
    }

    /**
     * Refreshes both plan slots, then the line under the button. That line depends on
     * selectedPlan, V2 pricing, pendingFlag and whether a subscription offer applies.
     */
    public final void updatePriceLabels() {
        int firstPlanIndex;
        firstPlanIndex = this.firstPlanIndex;
        bindPlanPrices(firstPlanIndex, ((FragmentUpgradePremiumBinding) getBinding()).pricePlanFirst,
                ((FragmentUpgradePremiumBinding) getBinding()).tvPlanFirst,
                ((FragmentUpgradePremiumBinding) getBinding()).pricePlanFirstOriginal);
        int secondPlanIndex;
        secondPlanIndex = this.secondPlanIndex;
        bindPlanPrices(secondPlanIndex, ((FragmentUpgradePremiumBinding) getBinding()).pricePlanSecond,
                ((FragmentUpgradePremiumBinding) getBinding()).tvPlanSecond,
                ((FragmentUpgradePremiumBinding) getBinding()).pricePlanSecondOriginal);

        String priceText;
        // priceText is the selected plan's regular (default) price. It is the struck-out figure in
        // the V2 offer text, and it is the lifetime price when V2 is off.
        switch (selectedPlan - 1) {
            case 2:
                priceText = BillingManager.InstanceHolder.instance.getYearlyPriceDefault();
                break;
            case 3:
                priceText = BillingManager.InstanceHolder.instance.getStoredPrice("com.package.iap.vip_lifetime", "$69.99");
                break;
            case 1:
                priceText = BillingManager.InstanceHolder.instance.getMonthlyPriceDefault();
                break;
            case 0:
                priceText = BillingManager.InstanceHolder.instance.getWeeklyPriceDefault();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Example for planPrice below: plan 2 with V2 off and pendingFlag set gives
        // getMonthlyDiscountPrice, which matches the monthly slot. Plan 4 with V2 off reuses
        // priceText.
        BillingManager billingManager = BillingManager.InstanceHolder.instance;
        // The picked plan's price, as its slot shows it (bindPlanPrices).
        String planPrice = selectedPlan == 1 ? billingManager.getWeeklyPrice()
                : selectedPlan == 2 ? (!billingManager.isV2Enabled() && billingManager.pendingFlag.get() ? billingManager.getMonthlyDiscountPrice() : billingManager.getMonthlyPrice())
                : selectedPlan == 3 ? billingManager.getYearlyPrice()
                : billingManager.isV2Enabled() ? billingManager.getStoredPrice(billingManager.lifetimeSkuPrimary, "$48.99") : priceText;
        // The trial-offer wording applies only to subscriptions. Lifetime (plan 4) and the
        // no-offer case fall through to the plain "label: price" line in the else branch.
        if (billingManager.getShouldShowSubsOffer() && selectedPlan != 4) {
            if (billingManager.isV2Enabled()) {
                String formatted;
                // The per-period figure follows the premium variant, not selectedPlan: yearly for
                // variant 1 and weekly otherwise. priceText, the selected plan's regular price, is
                // placed before it so it can be struck out.
                if (AppConfig.getPremiumVariant() == 1) {
                    String thenText = getString(R.string.then);
                    String pricePerYear = billingManager.getYearlyPrice();
                    String year = getString(R.string.year);
                    String afterTrial = getString(R.string.after_trial_ends);
                    formatted = String.format(Locale.getDefault(), "%s %s %s/%s %s", Arrays.copyOf(new Object[]{thenText, priceText, pricePerYear, year, afterTrial}, 5));
                } else {
                    String thenText = getString(R.string.then);
                    String pricePerWeek = billingManager.getWeeklyPrice();
                    String week = getString(R.string.week);
                    String afterTrialText = getString(R.string.after_trial_ends);
                    formatted = String.format(Locale.getDefault(), "%s %s %s/%s %s", Arrays.copyOf(new Object[]{thenText, priceText, pricePerWeek, week, afterTrialText}, 5));
                }
                // priceText is itself one of the format arguments, so indexOf finds it. The first
                // match sets the start of the span range, which runs for priceText.length()
                // characters.
                int priceStrikethrough = formatted.indexOf(priceText);
                SpannableString spannableShort = new SpannableString(formatted);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The dimming color and the
                // strikethrough cover the same range, so the regular price reads as crossed out.
                spannableShort.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), priceStrikethrough, priceText.length() + priceStrikethrough, 33);
                spannableShort.setSpan(new StrikethroughSpan(), priceStrikethrough, priceText.length() + priceStrikethrough, 33);
                ((FragmentUpgradePremiumBinding) getBinding()).priceAfterTrial.setText(spannableShort);
            } else {
                // Without V2 the text has no struck price: only "then", the yearly or weekly price
                // per period, and the after-trial wording.
                String afterTrialPrice;
                TextView priceAfterTrial = ((FragmentUpgradePremiumBinding) getBinding()).priceAfterTrial;
                if (AppConfig.getPremiumVariant() == 1) {
                    String thenText = getString(R.string.then);
                    String pricePerYear = billingManager.getYearlyPrice();
                    String year = getString(R.string.year);
                    String afterTrial = getString(R.string.after_trial_ends);
                    afterTrialPrice = String.format(Locale.getDefault(), "%s %s/%s %s", Arrays.copyOf(new Object[]{thenText, pricePerYear, year, afterTrial}, 4));
                } else {
                    String thenText = getString(R.string.then);
                    String pricePerWeek = billingManager.getWeeklyPrice();
                    String week = getString(R.string.week);
                    String afterTrialText = getString(R.string.after_trial_ends);
                    afterTrialPrice = String.format(Locale.getDefault(), "%s %s/%s %s", Arrays.copyOf(new Object[]{thenText, pricePerWeek, week, afterTrialText}, 4));
                }
                priceAfterTrial.setText(afterTrialPrice);
            }
        } else {
            ((FragmentUpgradePremiumBinding) getBinding()).try3DaysFree.setVisibility(8);
            // With neither V2 nor pendingFlag, the first-plan description is hidden; otherwise the
            // same label text is written and the description is shown. tvDesPlanFirst is optional
            // in the binding, hence the null checks.
            if (!billingManager.isV2Enabled() && !billingManager.pendingFlag.get()) {
                View textView = ((FragmentUpgradePremiumBinding) getBinding()).tvDesPlanFirst;
                if (textView != null) {
                    textView.setVisibility(8);
                }
                TextView textView2 = ((FragmentUpgradePremiumBinding) getBinding()).priceAfterTrial;
                Locale locale = Locale.getDefault();
                Object[] planArgs = new Object[2];

                String planLabel;
                // Maps plan code to label. For example, selectedPlan 3 gives the yearly label, so
                // the line reads "<yearly label>: <yearly price>".
                switch (selectedPlan - 1) {
                    case 0:
                        planLabel = getString(R.string.weekly_subscription_with);
                        break;
                    case 1:
                        planLabel = getString(R.string.monthly_subscription_with);
                        break;
                    case 2:
                        planLabel = getString(R.string.yearly_subscription_with);
                        break;
                    case 3:
                        planLabel = getString(R.string.lifetime_purchase_for);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                planArgs[0] = planLabel;
                planArgs[1] = planPrice;

                String promoText = String.format(locale, "%s: %s", Arrays.copyOf(planArgs, 2));

                textView2.setText(promoText);
            } else {
                Locale locale = Locale.getDefault();

                Object[] planArgs = new Object[2];

                String planLabel;
                switch (selectedPlan - 1) {
                    case 0:
                        planLabel = getString(R.string.weekly_subscription_with);
                        break;
                    case 1:
                        planLabel = getString(R.string.monthly_subscription_with);
                        break;
                    case 2:
                        planLabel = getString(R.string.yearly_subscription_with);
                        break;
                    case 3:
                        planLabel = getString(R.string.lifetime_purchase_for);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                planArgs[0] = planLabel;
                planArgs[1] = planPrice;
                String promoText = String.format(locale, "%s: %s", Arrays.copyOf(planArgs, 2));
                ((FragmentUpgradePremiumBinding) getBinding()).priceAfterTrial.setText(promoText);
                final View textView3 = ((FragmentUpgradePremiumBinding) getBinding()).tvDesPlanFirst;
                if (textView3 != null) {
                    textView3.setVisibility(0);
                }

                final TextView textView4 = ((FragmentUpgradePremiumBinding) getBinding()).tvDesPlanFirst;
                if (textView4 != null) {
                    // setSelected(true) is what lets a TextView with marquee ellipsizing scroll;
                    // it has no visible effect otherwise.
                    textView4.setSelected(true);
                }
            }
        }
    }

    /**
     * Picks the continue button text: the three-day free-trial label when the selected
     * subscription's trial flag is set, and the plain continue label otherwise.
     */
    public final void updateContinueText() {
        TextView textView = ((FragmentUpgradePremiumBinding) getBinding()).tvBtnContinue;
        // tv_btn_continue is looked up without a required check in inflateBinding, so a layout
        // without it skips this method.
        if (textView == null) {
            return;
        }

        int continueText = R.string._3_days_free_trial;
        // The free-trial label stays only when the selected subscription offers a trial
        switch (selectedPlan - 1) {
            case 0: {
                BillingManager billingManager = BillingManager.InstanceHolder.instance;
                // The flag key is the SKU id plus a period suffix, and subsV2Enabled chooses
                // subsSkuFallback over subsSkuPrimary. Only a stored Boolean.TRUE keeps the trial
                // label; a missing key or false switches to continue. For example, plan 1 with V2
                // off and skuFlags mapping subsSkuPrimary + "_weekly" to TRUE keeps the trial
                // text.
                if (billingManager.subsV2Enabled.get()
                        ? !Objects.equals(billingManager.skuFlags.get(billingManager.subsSkuFallback + "_weekly"), Boolean.TRUE)
                        : !Objects.equals(billingManager.skuFlags.get(billingManager.subsSkuPrimary + "_weekly"), Boolean.TRUE)) {
                    continueText = R.string.txt_continue;
                }
                break;
            }
            case 1: {
                BillingManager billingManager = BillingManager.InstanceHolder.instance;
                if (billingManager.subsV2Enabled.get()
                        ? !Objects.equals(billingManager.skuFlags.get(billingManager.subsSkuFallback + "_monthly"), Boolean.TRUE)
                        : !Objects.equals(billingManager.skuFlags.get(billingManager.subsSkuPrimary + "_monthly"), Boolean.TRUE)) {
                    continueText = R.string.txt_continue;
                }
                break;
            }
            case 2: {
                BillingManager billingManager = BillingManager.InstanceHolder.instance;
                if (billingManager.subsV2Enabled.get()
                        ? !Objects.equals(billingManager.skuFlags.get(billingManager.subsSkuFallback + "_yearly"), Boolean.TRUE)
                        : !Objects.equals(billingManager.skuFlags.get(billingManager.subsSkuPrimary + "_yearly"), Boolean.TRUE)) {
                    continueText = R.string.txt_continue;
                }
                break;
            }
            case 3:
                // Lifetime has no trial branch, so it always shows the continue label.
                continueText = R.string.txt_continue;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView.setText(continueText);
    }

    /**
     * Called through the BillingManager listener list. It marks the app premium and stops the
     * countdown before leaving the screen.
     */
    @Override
    public final void onPurchased() {
        MyApplication.Companion.setPremium(true);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The view-model refresh and the delayed exit run only while attached. The activity is
        // read again inside the callback because the fragment may detach during the 250 ms delay.
        if (isAdded()) {
            ((ConvertViewModel) viewModel.getValue()).refresh();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Leaves the paywall once the purchase is in.
                FragmentActivity activity = getActivity();
                // Inside MainActivity the top back-stack entry is popped; in any other host the
                // whole activity finishes.
                if (activity instanceof MainActivity) {
                    activity.getSupportFragmentManager().popBackStack();
                } else if (activity != null) {
                    activity.finish();
                }
            }, 250L);
        }
    }

    @Override
    public final void onReset() {
    }

    /**
     * Builds FragmentUpgradePremiumBinding by looking up each child view. A missing required view
     * aborts with a NullPointerException naming it, while optional views may come back null.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View inflated = inflater.inflate(R.layout.fragment_upgrade_premium, container, false);

        // Set to each required id just before its lookup, so that after a break it still holds the
        // id that failed.
        int errorMessageId;
        // A missing required view leaves this block and is reported by its resource name
        missingView:
        {
            errorMessageId = R.id.bg_sale_off;
            View backgroundSaleOffView = ViewBindings.findChildViewById(inflated, R.id.bg_sale_off);
            if (backgroundSaleOffView == null) {
                break missingView;
            }

            errorMessageId = R.id.btn_continue;
            View purchaseButton = ViewBindings.findChildViewById(inflated, R.id.btn_continue);
            if (purchaseButton == null) {
                break missingView;
            }

            errorMessageId = R.id.continue_wrapper;
            ConstraintLayout continueWrapperView = ViewBindings.findChildViewById(inflated, R.id.continue_wrapper);
            if (continueWrapperView == null) {
                break missingView;
            }

            errorMessageId = R.id.group_sale_off;
            Group groupSaleOffView = ViewBindings.findChildViewById(inflated, R.id.group_sale_off);
            if (groupSaleOffView == null) {
                break missingView;
            }

            errorMessageId = R.id.icon_back;
            ImageView iconBackView = ViewBindings.findChildViewById(inflated, R.id.icon_back);
            if (iconBackView == null) {
                break missingView;
            }

            errorMessageId = R.id.icon_exit;
            ImageView closeIconView = ViewBindings.findChildViewById(inflated, R.id.icon_exit);
            if (closeIconView == null) {
                break missingView;
            }

            errorMessageId = R.id.iv_crown;
            // iv_crown, iv_selected_first, iv_selected_second, ll_sale_off, title2 and
            // title_upgrade_premium are only checked for presence; the binding receives no
            // reference to them.
            if (ViewBindings.findChildViewById(inflated, R.id.iv_crown) == null) {
                break missingView;
            }

            errorMessageId = R.id.iv_sale_off;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(inflated, R.id.iv_sale_off);
            if (appCompatImageView == null) {
                break missingView;
            }

            errorMessageId = R.id.iv_selected_first;
            if (ViewBindings.findChildViewById(inflated, R.id.iv_selected_first) == null) {
                break missingView;
            }

            errorMessageId = R.id.iv_selected_second;
            if (ViewBindings.findChildViewById(inflated, R.id.iv_selected_second) == null) {
                break missingView;
            }

            errorMessageId = R.id.layout_premium_2;
            FrameLayout frameLayout = ViewBindings.findChildViewById(inflated, R.id.layout_premium_2);
            if (frameLayout == null) {
                break missingView;
            }

            // limit_time has no required check, so binding.limitTime may be null; setupViews
            // guards for that.
            TextView discountTimeView = ViewBindings.findChildViewById(inflated, R.id.limit_time);

            errorMessageId = R.id.ll_sale_off;
            if (ViewBindings.findChildViewById(inflated, R.id.ll_sale_off) == null) {
                break missingView;
            }

            errorMessageId = R.id.ll_try_free;
            LinearLayout tryFreeContainer = ViewBindings.findChildViewById(inflated, R.id.ll_try_free);
            if (tryFreeContainer == null) {
                break missingView;
            }

            errorMessageId = R.id.other_plan;
            LinearLayout otherPlanButton = ViewBindings.findChildViewById(inflated, R.id.other_plan);
            if (otherPlanButton == null) {
                break missingView;
            }

            errorMessageId = R.id.plan_other_first;
            RelativeLayout firstPlanContainer = ViewBindings.findChildViewById(inflated, R.id.plan_other_first);
            if (firstPlanContainer == null) {
                break missingView;
            }

            errorMessageId = R.id.plan_other_second;
            RelativeLayout secondPlanContainer = ViewBindings.findChildViewById(inflated, R.id.plan_other_second);
            if (secondPlanContainer == null) {
                break missingView;
            }

            errorMessageId = R.id.premium;
            LinearLayout premiumContainer = ViewBindings.findChildViewById(inflated, R.id.premium);
            if (premiumContainer == null) {
                break missingView;
            }

            errorMessageId = R.id.premium_other_plan;
            LinearLayout otherPlanContainer = ViewBindings.findChildViewById(inflated, R.id.premium_other_plan);
            if (otherPlanContainer == null) {
                break missingView;
            }

            errorMessageId = R.id.price_after_trial;
            TextView priceAfterTrialView = ViewBindings.findChildViewById(inflated, R.id.price_after_trial);
            if (priceAfterTrialView == null) {
                break missingView;
            }

            errorMessageId = R.id.price_plan_first;
            TextView firstPlanPriceTextView = ViewBindings.findChildViewById(inflated, R.id.price_plan_first);
            if (firstPlanPriceTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.price_plan_first_original;
            TextView firstPlanOriginalPriceView = ViewBindings.findChildViewById(inflated, R.id.price_plan_first_original);
            if (firstPlanOriginalPriceView == null) {
                break missingView;
            }

            errorMessageId = R.id.price_plan_second;
            TextView secondPlanPriceTextView = ViewBindings.findChildViewById(inflated, R.id.price_plan_second);
            if (secondPlanPriceTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.price_plan_second_original;
            TextView secondPlanOriginalPriceView = ViewBindings.findChildViewById(inflated, R.id.price_plan_second_original);
            if (secondPlanOriginalPriceView == null) {
                break missingView;
            }

            errorMessageId = R.id.title2;
            if (ViewBindings.findChildViewById(inflated, R.id.title2) == null) {
                break missingView;
            }

            errorMessageId = R.id.title_upgrade_premium;
            if (ViewBindings.findChildViewById(inflated, R.id.title_upgrade_premium) == null) {
                break missingView;
            }

            errorMessageId = R.id.try_3_days_free;
            TextView tryFreeTextView = ViewBindings.findChildViewById(inflated, R.id.try_3_days_free);
            if (tryFreeTextView == null) {
                break missingView;
            }

            // tv_btn_continue, tv_des_plan_first and tv_des_plan_second are optional. The result
            // of the tv_des_plan_second lookup is dropped, and callers null-check the other two.
            TextView purchaseBtnTextView = ViewBindings.findChildViewById(inflated, R.id.tv_btn_continue);
            TextView firstPlanDescriptionView = ViewBindings.findChildViewById(inflated, R.id.tv_des_plan_first);
            ViewBindings.findChildViewById(inflated, R.id.tv_des_plan_second);

            errorMessageId = R.id.tv_hour;
            TextView hourTextView = ViewBindings.findChildViewById(inflated, R.id.tv_hour);
            if (hourTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.tv_iap_hint;
            TextView disclaimerTextView = ViewBindings.findChildViewById(inflated, R.id.tv_iap_hint);
            if (disclaimerTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.tv_minute;
            TextView minuteTextView = ViewBindings.findChildViewById(inflated, R.id.tv_minute);
            if (minuteTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.tv_other_plans;
            TextView otherPlanTextView = ViewBindings.findChildViewById(inflated, R.id.tv_other_plans);
            if (otherPlanTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.tv_plan_first;
            TextView firstPlanTextView = ViewBindings.findChildViewById(inflated, R.id.tv_plan_first);
            if (firstPlanTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.tv_plan_second;
            TextView secondPlanTextView = ViewBindings.findChildViewById(inflated, R.id.tv_plan_second);
            if (secondPlanTextView == null) {
                break missingView;
            }

            errorMessageId = R.id.tv_second;
            TextView secondTextView = ViewBindings.findChildViewById(inflated, R.id.tv_second);
            if (secondTextView == null) {
                break missingView;
            }

            // tv_vip4 and tv_vip5 are optional too, which is why setupViews null-checks them.
            TextView vip4TextView = ViewBindings.findChildViewById(inflated, R.id.tv_vip4);
            TextView vip5TextView = ViewBindings.findChildViewById(inflated, R.id.tv_vip5);

            // Arguments are passed in the binding constructor's parameter order. The root cast
            // expects the layout's top view to be a ConstraintLayout.
            return new FragmentUpgradePremiumBinding(
                    (ConstraintLayout) inflated,
                    backgroundSaleOffView,
                    purchaseButton,
                    continueWrapperView,
                    groupSaleOffView,
                    iconBackView,
                    closeIconView,
                    appCompatImageView,
                    frameLayout,
                    discountTimeView,
                    tryFreeContainer,
                    otherPlanButton,
                    firstPlanContainer,
                    secondPlanContainer,
                    premiumContainer,
                    otherPlanContainer,
                    priceAfterTrialView,
                    firstPlanPriceTextView,
                    firstPlanOriginalPriceView,
                    secondPlanPriceTextView,
                    secondPlanOriginalPriceView,
                    tryFreeTextView,
                    purchaseBtnTextView,
                    firstPlanDescriptionView,
                    hourTextView,
                    disclaimerTextView,
                    minuteTextView,
                    otherPlanTextView,
                    firstPlanTextView,
                    secondPlanTextView,
                    secondTextView,
                    vip4TextView,
                    vip5TextView
            );
        }
        // Reached only by a break. getResourceName turns the failing id into its full resource
        // name for the message.
        String resourceName = inflated.getResources().getResourceName(errorMessageId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets up texts, listener registration, the default plan, the sale config, click handlers and
     * analytics, and makes the first updatePriceLabels and updateContinueText calls.
     */
    @Override
    public final void setupViews() {
        // Sets the selected state on the optional VIP lines, for marquee scrolling if their layout
        // enables it.
        TextView textView = ((FragmentUpgradePremiumBinding) getBinding()).tvVip4;
        if (textView != null) {
            textView.setSelected(true);
        }
        TextView textView2 = ((FragmentUpgradePremiumBinding) getBinding()).tvVip5;
        if (textView2 != null) {
            textView2.setSelected(true);
        }

        String rawText;
        // The description resource carries placeholder tokens that are replaced with live prices:
        // variant 1 uses yearly and monthly, other variants use weekly and monthly. String.replace
        // changes every occurrence of each token.
        if (AppConfig.getPremiumVariant() == 1) {
            String desc = getString(R.string.iap_description);
            BillingManager billing = BillingManager.InstanceHolder.instance;
            desc = desc.replace("1234", billing.getYearlyPrice());
            rawText = desc.replace("5678", billing.getMonthlyPrice());
        } else {
            String base = getString(R.string.iap_description_2);
            BillingManager billing = BillingManager.InstanceHolder.instance;
            String desc = base.replace("1234", billing.getWeeklyPrice());
            rawText = desc.replace("5678", billing.getMonthlyPrice());
        }
        ((FragmentUpgradePremiumBinding) getBinding()).tvIapHint.setText(rawText);

        String base5 = getString(R.string._5_min);
        // Every "5" in the string becomes the configured limit; for example, a text "5 min" with a
        // limit of 10 becomes "10 min".
        String mainLabel = base5.replace("5", String.valueOf(AppConfig.getLimitMinutes()));
        TextView limitTimeText = ((FragmentUpgradePremiumBinding) getBinding()).limitTime;
        if (limitTimeText != null) {
            limitTimeText.setText(mainLabel);
        }

        String c2 = getString(R.string.for_the_first_monthly_then);
        BillingManager billing = BillingManager.InstanceHolder.instance;
        // "123" takes the monthly discount price and "456" the regular monthly price in the
        // first-plan description.
        String c3 = c2.replace("123", billing.getMonthlyDiscountPrice());
        String bodyText = c3.replace("456", billing.getMonthlyPrice());
        TextView headlineText = ((FragmentUpgradePremiumBinding) getBinding()).tvDesPlanFirst;
        if (headlineText != null) {
            headlineText.setText(bodyText);
        }

        // The contains check keeps the fragment from being registered twice if setupViews runs
        // again on the same instance.
        if (!billing.listeners.contains(this)) {
            billing.listeners.add(this);
        }

        // Uses the same default rule as updatePlanVisibility. The slots are reset to monthly (2)
        // and lifetime (4) before any prices are bound.
        int defaultPlan = AppConfig.getPremiumVariant() == 1 ? 3 : 1;
        selectedPlan = defaultPlan;

        firstPlanIndex = 2;
        secondPlanIndex = 4;

        if (billing.isV2Enabled()) {
            try {
                // A missing or malformed sale config lands in the catch and leaves saleEndTime
                // unchanged. getString("sale_off") also throws when that key is absent, so
                // sale_time is read only when both keys exist. Seconds are scaled to milliseconds,
                // so 90 becomes 90000.
                String jsonString = AppConfig.getSaleConfig();
                JSONObject obj = new JSONObject(jsonString);
                obj.getString("sale_off");
                saleEndTime = obj.getLong("sale_time") * 1000L;

            } catch (Exception e) {
                e.printStackTrace();
            }
            ((FragmentUpgradePremiumBinding) getBinding()).ivSaleOff.setVisibility(0);
        } else {
            ((FragmentUpgradePremiumBinding) getBinding()).ivSaleOff.setVisibility(8);
        }
        ((FragmentUpgradePremiumBinding) getBinding()).pricePlanFirstOriginal.setPaintFlags(((FragmentUpgradePremiumBinding) getBinding()).pricePlanFirstOriginal.getPaintFlags() | 0x10);
        ((FragmentUpgradePremiumBinding) getBinding()).pricePlanSecondOriginal.setPaintFlags(((FragmentUpgradePremiumBinding) getBinding()).pricePlanSecondOriginal.getPaintFlags() | 0x10);
        // Runs after selectedPlan and the slot codes are set. The lines above OR in 0x10
        // (Paint.STRIKE_THRU_TEXT_FLAG) on both reference-price views, so their other paint flags
        // stay.
        updatePriceLabels();

        ((FragmentUpgradePremiumBinding) getBinding()).otherPlan.setOnClickListener(new TabClickListener2(this, 0));
        ((FragmentUpgradePremiumBinding) getBinding()).iconBack.setOnClickListener(new PurchaseClickListener(this, 0));
        ((FragmentUpgradePremiumBinding) getBinding()).planOtherFirst.setOnClickListener(v -> {
            // A slot tap stores that slot's plan code and flips both selected states. Prices are
            // refreshed before the button label, and both read the new selectedPlan.
            selectedPlan = firstPlanIndex;
            ((FragmentUpgradePremiumBinding) getBinding()).planOtherFirst.setSelected(true);
            ((FragmentUpgradePremiumBinding) getBinding()).planOtherSecond.setSelected(false);
            updatePriceLabels();
            updateContinueText();
        });
        ((FragmentUpgradePremiumBinding) getBinding()).planOtherSecond.setOnClickListener(v -> {
            // Mirrors the first slot's handler, using secondPlanIndex.
            selectedPlan = secondPlanIndex;
            ((FragmentUpgradePremiumBinding) getBinding()).planOtherFirst.setSelected(false);
            ((FragmentUpgradePremiumBinding) getBinding()).planOtherSecond.setSelected(true);
            updatePriceLabels();
            updateContinueText();
        });
        ((FragmentUpgradePremiumBinding) getBinding()).iconExit.setOnClickListener(new TabClickListener2(this, 1));
        ((FragmentUpgradePremiumBinding) getBinding()).btnContinue.setOnClickListener(new PurchaseClickListener(this, 1));

        // The exit icon appears after 500 ms. isAdded stops the callback from touching the binding
        // once the fragment has been removed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isAdded()) {
                ((FragmentUpgradePremiumBinding) getBinding()).iconExit.setVisibility(View.VISIBLE);
            }
        }, 500L);

        ((FragmentUpgradePremiumBinding) getBinding()).tvOtherPlans.setPaintFlags(((FragmentUpgradePremiumBinding) getBinding()).tvOtherPlans.getPaintFlags() | 8);

        // Sets the button label for the default plan. The line above ORs in flag 8
        // (Paint.UNDERLINE_TEXT_FLAG) to underline the other-plans text.
        updateContinueText();

        // The shared analytics instance may be null, in which case the screen-view event is not
        // logged. The debug log line depends on a separate runtime flag.
        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_premium_v1", (Bundle) null);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_premium_v1");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("camera_pref", 0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BillingManager billing = BillingManager.InstanceHolder.instance;
        // The sale countdown runs only under V2 pricing; without V2, the sale group keeps the
        // visibility the layout gave it.
        if (billing.isV2Enabled()) {
            long remainingTime = saleEndTime - System.currentTimeMillis();
            // Shows the sale group when the end is at most 24 h (86,400,000 ms) away. That
            // includes an end already past or a saleEndTime still at 0, where the difference is
            // negative. For example, an end two hours away gives a 7,200,000 ms timer.
            if (remainingTime <= 86400000L) {
                ((FragmentUpgradePremiumBinding) getBinding()).groupSaleOff.setVisibility(0);

                long delta = saleEndTime - System.currentTimeMillis();
                // A new timer is created on each qualifying onStart; onStop cancels the one before
                // it.
                this.countDownTimer = new CountdownTimerListener(this, delta);
                this.countDownTimer.start();
            } else {
                ((FragmentUpgradePremiumBinding) getBinding()).groupSaleOff.setVisibility(8);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the countdown while the screen is not visible; the next onStart builds a fresh
        // one.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void popBackStack() {
        final View planOtherView = ((FragmentUpgradePremiumBinding) getBinding()).premiumOtherPlan;
        // Visibility 0 means the other-plans panel is open, so back closes just that panel.
        final boolean isVisible = planOtherView.getVisibility() == 0;
        if (isVisible) {
            updatePlanVisibility();
            return;
        }

        // ExitFragment replaces the content of holder_activity and receives FinishIfConfirmed as
        // its callback; that callback finishes the host activity when invoked with true.
        if (fromBackPress) {
            final FinishIfConfirmed callback = new FinishIfConfirmed(this);
            final ExitFragment exitFragment = new ExitFragment();
            exitFragment.callback = callback;

            replaceFragment(
                    R.id.holder_activity,
                    exitFragment,
                    null);
            return;
        }
        // Otherwise back either shows the last offer or leaves the screen.
        closeOrShowLastOffer();
    }

    /**
     * Closes the paywall. When remote config and BillingManager both allow it, it first shows
     * PremiumLastOfferFragment in the layout_premium_2 container instead; a close request while
     * that offer is present leaves for good.
     */
    public final void closeOrShowLastOffer() {
        final Fragment layoutPremium2 = getChildFragmentManager().findFragmentById(R.id.layout_premium_2);
        final boolean isLastOffer = layoutPremium2 instanceof PremiumLastOfferFragment;
        if (isLastOffer) {
            if (getActivity() instanceof MainActivity) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
            // The $default form with mask 1 calls showAdIfNeeded with its first parameter at its
            // Kotlin default, right after the close.
            BaseFragment.showAdIfNeeded$default(this, null, 1, null);
            return;
        }
        boolean shouldShow;
        try {
            // A remote config failure counts as permission to show the offer; BillingManager still
            // has the final say.
            shouldShow = FirebaseRemoteConfig.getInstance().getBoolean("has_last_offer");
        } catch (Exception e) {
            shouldShow = true;
        }

        if (shouldShow && BillingManager.InstanceHolder.instance.shouldShowLastOffer()) {
            // Adding the offer fragment keeps the paywall open. The next close request finds it
            // and takes the exit branch above.
            getChildFragmentManager().beginTransaction().add(R.id.layout_premium_2, new PremiumLastOfferFragment()).commit();
            return;
        }
        if (getActivity() instanceof MainActivity) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Same close-then-ad sequence as the last-offer branch above.
        BaseFragment.showAdIfNeeded$default(this, null, 1, null);
    }
}
