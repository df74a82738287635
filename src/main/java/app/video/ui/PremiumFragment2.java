/*
 * Shows a two-plan subscription paywall and starts the billing flow for the chosen plan.
 * inflateBinding builds PremiumBinding. setupViews registers this fragment as a BillingManager
 * listener, fills in prices depending on whether the last offer is shown, and wires the buttons.
 * selectPlan stores planState and updatePurchaseText rewrites the texts; purchase reads planState
 * to choose the billing call. onPurchased marks the app premium, refreshes the activity-scoped
 * ConvertViewModel and leaves the screen. popBackStack either opens an exit screen or leaves and
 * may show an ad.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import app.binding.PremiumBinding;
import app.billing.BillingManager;
import app.rating.Analytics;
import app.debug.DebugFlags;
import app.viewmodel.ConvertViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PremiumFragment2 extends BaseFragment implements BillingManager.PurchaseListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Chooses the path in popBackStack. When true, closing opens ExitFragment instead of leaving
     * directly.
     */
    public boolean fromBackPress;
    /**
     * The store, extras and factory providers all read from requireActivity(). The
     * ConvertViewModel is therefore scoped to the host activity and shared with its other
     * fragments. It is created lazily on the first getValue().
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));
    /**
     * 1 means the first plan and 2 the second. It starts at 1 to match the first plan's initial
     * selection in setupViews.
     */
    public int planState = 1;

    @Override
    public void onPurchased() {
        // Premium state is recorded before the isAdded check, so a purchase that completes after
        // the fragment is detached still counts.
        MyApplication.premiumState.setPremium(true);
        // The binding and activity are only touched while the fragment is attached.
        if (isAdded()) {
            ((ConvertViewModel) viewModel.getValue()).refresh();
            // The exit runs on the main looper 250 ms later instead of immediately.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // Leaves the paywall once the purchase is in.
                FragmentActivity activity = getActivity();
                // Inside MainActivity the paywall sits on the fragment back stack and is popped.
                // Any other host activity is finished. With no activity, nothing happens.
                if (activity instanceof MainActivity) {
                    activity.getSupportFragmentManager().popBackStack();
                } else if (activity != null) {
                    activity.finish();
                }
            }, 250L);
        }
    }

    @Override
    public void onReset() {
    }

    @NotNull
    @Override
    public ViewBinding inflateBinding(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Each required child ID is looked up in turn. `i` always holds the ID being checked, so
        // when a lookup returns null the code drops to the exception below naming that ID. Some
        // views are only checked for presence and are not passed to PremiumBinding.
        View view = inflater.inflate(R.layout.fragment_premium_2, container, false);
        int i = R.id.bg_vip;
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, i)) != null) {
            i = R.id.description_vip;
            TextView description = (TextView) ViewBindings.findChildViewById(view, i);
            if (description != null) {
                // The close button and video view IDs are read from the ironSource and Mintegral
                // library R classes instead of the app's own R.
                i = com.ironsource.sdk.mediation.R.id.iv_close;
                AppCompatImageView iv_close = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (iv_close != null) {
                    i = R.id.iv_iap_note_1;
                    if (((ImageFilterView) ViewBindings.findChildViewById(view, i)) != null) {
                        i = R.id.iv_iap_note_2;
                        if (((ImageFilterView) ViewBindings.findChildViewById(view, i)) != null) {
                            i = R.id.iv_iap_note_3;
                            if (((ImageFilterView) ViewBindings.findChildViewById(view, i)) != null) {
                                i = R.id.iv_selected_monthly;
                                if (((AppCompatImageView) ViewBindings.findChildViewById(view, i)) != null) {
                                    i = R.id.iv_selected_yearly;
                                    if (((AppCompatImageView) ViewBindings.findChildViewById(view, i)) != null) {
                                        i = R.id.iv_vip;
                                        if (((AppCompatImageView) ViewBindings.findChildViewById(view, i)) != null) {
                                            i = R.id.layout_best_deal;
                                            TextView layoutBestDeal = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (layoutBestDeal != null) {
                                                i = R.id.layout_video;
                                                FrameLayout layoutVideo = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                if (layoutVideo != null) {
                                                    i = R.id.linearLayout5;
                                                    if (((LinearLayout) ViewBindings.findChildViewById(view, i)) != null) {
                                                        i = R.id.offer_first;
                                                        TextView offerFirst = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (offerFirst != null) {
                                                            i = R.id.offer_second;
                                                            TextView offerSecond = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (offerSecond != null) {
                                                                i = R.id.plan_first;
                                                                LinearLayout planFirst = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                if (planFirst != null) {
                                                                    i = R.id.plan_second;
                                                                    LinearLayout planSecond = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (planSecond != null) {
                                                                        i = R.id.price_first;
                                                                        TextView priceFirst = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (priceFirst != null) {
                                                                            i = R.id.price_second;
                                                                            TextView priceSecond = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (priceSecond != null) {
                                                                                i = R.id.tv_auto_renew;
                                                                                TextView autoRenew = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (autoRenew != null) {
                                                                                    i = R.id.tv_continue;
                                                                                    TextView continueText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (continueText != null) {
                                                                                        i = R.id.tv_iap_hint;
                                                                                        TextView tvIapHint = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (tvIapHint != null) {
                                                                                            i = R.id.tv_iap_note_1;
                                                                                            if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                i = R.id.tv_iap_note_2;
                                                                                                if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                    i = R.id.tv_iap_note_3;
                                                                                                    if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                        i = com.mbridge.msdk.reward.R.id.videoView;
                                                                                                        VideoView videoView1 = (VideoView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (videoView1 != null) {
                                                                                                            i = R.id.view_info;
                                                                                                            if (((ConstraintLayout) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                                i = R.id.view_purchase;
                                                                                                                if (((LinearLayout) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                                    // The order of arguments must match PremiumBinding's
                                                                                                                    // constructor; the root is cast to ScrollView.
                                                                                                                    return new PremiumBinding((ScrollView) view, description, iv_close, layoutBestDeal, layoutVideo, offerFirst, offerSecond, planFirst, planSecond, priceFirst, priceSecond, autoRenew, continueText, tvIapHint, videoView1);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. For example, if tv_continue is missing,
        // `i` equals R.id.tv_continue and its resource name goes into the message.
        String missingId = view.getResources().getResourceName(i);
        NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw npe;
    }

    @Override
    public void setupViews() {
        // The contains check keeps repeated setupViews calls from adding this fragment to the
        // shared listener list twice.
        BillingManager billing = BillingManager.InstanceHolder.instance;
        if (!billing.listeners.contains(this)) {
            billing.listeners.add(this);
        }
        ((PremiumBinding) getBinding()).iapHintView.setText(getString(R.string.iap_hint_2));
        ((PremiumBinding) getBinding()).closeView.setOnClickListener(v -> popBackStack());
        ((PremiumBinding) getBinding()).planFirstLayout.setOnClickListener(v -> selectPlan(1));
        ((PremiumBinding) getBinding()).planSecondLayout.setOnClickListener(v -> selectPlan(2));
        ((PremiumBinding) getBinding()).continueView.setOnClickListener(v -> purchase());

        // The close view is made visible 500 ms after setup. The isAdded check prevents touching
        // the binding once the fragment has left.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (isAdded()) {
                ((PremiumBinding) getBinding()).closeView.setVisibility(View.VISIBLE);
            }
        }, 500L);

        ((PremiumBinding) getBinding()).bestDealView.setSelected(true);
        ((PremiumBinding) getBinding()).offerFirstView.setSelected(true);
        ((PremiumBinding) getBinding()).offerSecondView.setSelected(true);
        ((PremiumBinding) getBinding()).priceFirstView.setSelected(true);
        ((PremiumBinding) getBinding()).priceSecondView.setSelected(true);

        // Last-offer mode shows a free 3-day entry and a one-month price and hides the best-deal
        // badge. Otherwise the plans read yearly and monthly and the badge is visible.
        if (billing.shouldShowLastOffer()) {
            ((PremiumBinding) getBinding()).offerFirstView.setText(getString(R.string.free));
            ((PremiumBinding) getBinding()).offerSecondView.setText(getString(R.string._1_month));
            ((PremiumBinding) getBinding()).priceFirstView.setText(getString(R.string._3_days));
            ((PremiumBinding) getBinding()).priceSecondView.setText(billing.getLastOfferPrice());
            ((PremiumBinding) getBinding()).bestDealView.setVisibility(View.GONE);
        } else {
            ((PremiumBinding) getBinding()).offerFirstView.setText(getString(R.string.yearly));
            ((PremiumBinding) getBinding()).offerSecondView.setText(getString(R.string.monthly));
            // The yearly price in micros is divided by 12 with integer division before formatting.
            // For example, 19,990,000 micros gives 1,665,833 per month. If no price is stored
            // under that product key, "$1.66" is used directly.
            TextView frontBinding = ((PremiumBinding) getBinding()).priceFirstView;
            // Yearly price shown per month, with a fixed fallback when the price is not loaded yet
            Long yearlyPrice = (Long) billing.priceMicros.get("com.package.iap.vip_subs.last_offer_yearly");
            StringBuilder append = new StringBuilder().append(yearlyPrice != null ? billing.formatPrice(yearlyPrice.longValue() / 12, BillingManager.languageTag, "$1.66") : "$1.66").append(" /");
            frontBinding.setText(append.append(getString(R.string.month)).toString());
            ((PremiumBinding) getBinding()).priceSecondView.setText(new StringBuilder().append(billing.pendingFlag.get() ? billing.getMonthlyDiscountPrice() : billing.getMonthlyPrice()).append(" / ").append(getString(R.string.month)).toString());
            ((PremiumBinding) getBinding()).bestDealView.setVisibility(View.VISIBLE);
        }

        ((PremiumBinding) getBinding()).planFirstLayout.setSelected(true);
        ((PremiumBinding) getBinding()).planSecondLayout.setSelected(false);

        ((PremiumBinding) getBinding()).autoRenewView.setPaintFlags(((PremiumBinding) getBinding()).autoRenewView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((PremiumBinding) getBinding()).continueView.setText(getString(billing.shouldShowLastOffer() ? R.string.start_3_days_free_trial : R.string.txt_continue));
        ((PremiumBinding) getBinding()).descriptionView.setText(billing.shouldShowLastOffer() ? StringsKt.replace(getString(R.string._3_day_free_then), "123", billing.getLastOfferYearlyPrice(), false) : billing.getLastOfferYearlyPrice() + "/" + (getString(R.string.year)));

        // The continue and description texts set just above match what updatePurchaseText sets for
        // plan 1, the default planState. Here, last-offer mode hides the video area and starts no
        // video.
        if (billing.shouldShowLastOffer()) {
            ((PremiumBinding) getBinding()).videoLayout.setVisibility(View.GONE);
        } else {
            VideoView videoView = ((PremiumBinding) getBinding()).videoView;
            try {
                Context activity = getActivity();
                // The bundled raw video is addressed as an android.resource URI built from the
                // package name and resource ID.
                videoView.setVideoURI(Uri.parse(new StringBuilder().append("android.resource://").append(activity != null ? activity.getPackageName() : null).append("/").append(R.raw.premium_video).toString()));
                videoView.setOnPreparedListener(new VideoPreparedListener(videoView));
                // Exceptions thrown while the video is being set up hide the video area. Errors
                // during playback go to VideoErrorListener instead.
                videoView.setOnErrorListener(new VideoErrorListener(this));
                videoView.start();
            } catch (Exception e) {
                ((PremiumBinding) getBinding()).videoLayout.setVisibility(View.GONE);
            }
        }

        // The screen-view event is logged only if the shared analytics instance exists.
        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("on_screen_premium_v2", (Bundle) null);
        }
        // The debug log line is written only while the logging flag is set.
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_premium_v2");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        Context context = getContext();
        if (context != null) {
            // Loads the preferences file ahead of use
            context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
        }
    }

    @Override
    public void popBackStack() {
        // The early return skips both leaving and the ad call below. ExitFragment replaces the
        // content of holder_activity, and its boolean result decides whether the activity
        // finishes.
        if (fromBackPress) {
            FinishActivityOnResult listener = new FinishActivityOnResult();
            ExitFragment exitFragment = new ExitFragment();
            exitFragment.callback = listener;
            replaceFragment(R.id.holder_activity, exitFragment, null);
            return;
        }
        // This mirrors the exit in onPurchased: pop the back stack inside MainActivity, otherwise
        // finish the host activity.
        if (getActivity() instanceof MainActivity) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }
            }
        } else {
            Activity activity2 = getActivity();
            if (activity2 != null) {
                activity2.finish();
            }
        }
        // Passes a mask of 1 so the first argument of showAdIfNeeded takes its default value.
        BaseFragment.showAdIfNeeded$default(this, null, 1, null);
    }

    /**
     * The video is paused before the superclass handles the pause.
     */
    @Override
    public void onPause() {
        ((PremiumBinding) getBinding()).videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoView videoView = ((PremiumBinding) getBinding()).videoView;
        // Resuming restarts playback only if the video is not already playing.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void updatePurchaseText() {
        // planState 1 maps to ordinal 0 (first plan) and 2 maps to ordinal 1 (second plan). Any
        // other value changes nothing.
        int ordinal = planState - 1;
        int continueRes = R.string.txt_continue;
        // Second plan: the continue button always reads txt_continue, and the description depends
        // on the billing mode.
        if (ordinal != 0) {
            if (ordinal == 1) {
                ((PremiumBinding) getBinding()).continueView.setText(getString(R.string.txt_continue));
                TextView descriptionView = ((PremiumBinding) getBinding()).descriptionView;
                BillingManager billing = BillingManager.InstanceHolder.instance;
                String text;
                // Placeholders are replaced case-sensitively: "123" with the first-period price
                // and "456" with the later price. For example, in last-offer mode "123" becomes
                // getLastOfferPrice() and "456" becomes getLastOfferYearlyPrice().
                if (billing.shouldShowLastOffer()) {
                    String template = getString(R.string._1_st_123_month_then_year);
                    text = StringsKt.replace(StringsKt.replace(template, "123", billing.getLastOfferPrice(), false), "456", billing.getLastOfferYearlyPrice(), false);
                } else if (billing.pendingFlag.get()) {
                    String template = getString(R.string._1_st_123_month_then_month);
                    text = StringsKt.replace(StringsKt.replace(template, "123", billing.getMonthlyDiscountPrice(), false), "456", billing.getMonthlyPrice(), false);
                } else {
                    // With neither last-offer mode nor the pending flag set, the second plan shows
                    // an empty description.
                    text = "";
                }
                descriptionView.setText(text);
            }
        } else {
            // First plan: the same continue text and description as the initial setup in
            // setupViews.
            TextView textView = ((PremiumBinding) getBinding()).continueView;
            BillingManager billing = BillingManager.InstanceHolder.instance;
            textView.setText(getString(billing.shouldShowLastOffer() ? R.string.start_3_days_free_trial : continueRes));
            TextView descriptionView = ((PremiumBinding) getBinding()).descriptionView;
            String text;
            if (billing.shouldShowLastOffer()) {
                String template = getString(R.string._3_day_free_then);
                text = StringsKt.replace(template, "123", billing.getLastOfferYearlyPrice(), false);
            } else {
                text = billing.getLastOfferYearlyPrice() + "/" + getString(R.string.year);
            }
            descriptionView.setText(text);
        }
    }

    /** Marks plan 1 (first) or 2 (second) as chosen. */
    public void selectPlan(int plan) {
        // This value is read later by updatePurchaseText and purchase. A value other than 1 or 2
        // deselects both layouts.
        planState = plan;
        ((PremiumBinding) getBinding()).planFirstLayout.setSelected(plan == 1);
        ((PremiumBinding) getBinding()).planSecondLayout.setSelected(plan == 2);
        // The texts are refreshed after the selection so they describe the newly chosen plan.
        updatePurchaseText();
    }

    /**
     * Continue: the first plan is the yearly last-offer subscription whose price it shows; the
     * second is its first-month sale in last-offer mode, else the monthly subscription.
     */
    public void purchase() {
        // Without an attached activity no billing flow is started.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        BillingManager billing = BillingManager.InstanceHolder.instance;
        // The second plan has two routes: a first-month-sale offer on the yearly last-offer
        // product in last-offer mode, otherwise the monthly subscription.
        if (planState == 1) {
            billing.launchLastOffer(activity);
        } else if (billing.shouldShowLastOffer()) {
            billing.purchaseOffer(activity, "com.package.iap.vip_subs.last_offer", "yearly", "first-month-sale");
        } else {
            billing.launchMonthlySubs(activity);
        }
    }

    /**
     * Inner class, so invoke can reach the paywall's current activity through
     * PremiumFragment2.this.
     */
    private final class FinishActivityOnResult extends Lambda implements Function1 {
        public FinishActivityOnResult() {
            super(1);
        }

        // Finishes the host activity when the exit screen reports true
        public Object invoke(Object obj) {
            // The result must be a Boolean, or the cast fails. False leaves the activity open.
            if (((Boolean) obj).booleanValue()) {
                Activity activity = PremiumFragment2.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            return Unit.INSTANCE;
        }
    }
}
