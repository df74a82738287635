/*
 * Shows the last-offer subscription screen, normally inside a PremiumFragment. inflateBinding
 * inflates the layout, checks each required child view in turn and builds the binding from part of
 * them. setupViews then wires the close and buy buttons and fills the price line from the billing
 * manager's stored price. It also marks four texts as selected, reveals the close button after
 * half a second and logs a screen-view event. Closing is left to the parent's
 * closeOrShowLastOffer, and buying starts the last-offer purchase flow through BillingManager's
 * shared instance.
 */
package app.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.ui.BaseFragment;
import app.billing.BillingManager;
import app.billing.BillingManager.InstanceHolder;
import app.rating.Analytics;
import app.debug.DebugFlags;
import app.binding.FragmentPremiumLastOfferBinding;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Locale;

public final class PremiumLastOfferFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;


    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater l, ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and the binding's
        // root is the inflated view itself.
        View root = l.inflate(R.layout.fragment_premium_last_offer, parent, false);
        // id always holds the id of the view being looked up. When a lookup returns null, the
        // chain stops and the exception below names that view.
        int id = R.id.btn_buy_vip;
        TextView buyVipBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.btn_buy_vip);
        if (buyVipBtn != null) {
            id = R.id.img_day_3;
            ImageView imgDay3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.img_day_3);
            if (imgDay3 != null) {
                id = R.id.img_exit;
                ImageView imgExit = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.img_exit);
                if (imgExit != null) {
                    id = R.id.img_line;
                    ImageView imgLine = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.img_line);
                    if (imgLine != null) {
                        id = R.id.img_tag;
                        ImageView imgTag = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.img_tag);
                        if (imgTag != null) {
                            id = R.id.img_today;
                            ImageView imgToday = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.img_today);
                            if (imgToday != null) {
                                id = R.id.info_premium;
                                ConstraintLayout infoPremium = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.info_premium);
                                if (infoPremium != null) {
                                    id = com.unity3d.ads.R.id.title;
                                    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.title);
                                    if (title != null) {
                                        id = R.id.tv_cancel_any_day_3;
                                        TextView cancelDay3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_cancel_any_day_3);
                                        if (cancelDay3 != null) {
                                            id = R.id.tv_free_trial;
                                            TextView freeTrial = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_free_trial);
                                            if (freeTrial != null) {
                                                id = R.id.tv_option;
                                                TextView option = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_option);
                                                if (option != null) {
                                                    id = R.id.tv_trial_end_day_3;
                                                    TextView trialEndDay3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_trial_end_day_3);
                                                    if (trialEndDay3 != null) {
                                                        id = R.id.tv_unlimit;
                                                        TextView unlimit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_unlimit);
                                                        if (unlimit != null) {
                                                            id = R.id.tv_unlock_today;
                                                            TextView unlockToday = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_unlock_today);
                                                            if (unlockToday != null) {
                                                                // Only the root, the buy button, the close icon and
                                                                // six text views go into the binding. The other
                                                                // views are required to exist but are not kept.
                                                                return new FragmentPremiumLastOfferBinding(
                                                                        (ConstraintLayout) root,
                                                                        (TextView) buyVipBtn,
                                                                        (ImageView) imgExit,
                                                                        (TextView) cancelDay3,
                                                                        (TextView) option,
                                                                        (TextView) trialEndDay3,
                                                                        (TextView) unlimit,
                                                                        (TextView) unlockToday
                                                                );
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
        // getResourceName gives the package:type/name form of the id for the message.
        String missingId = root.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void setupViews() {
        ((FragmentPremiumLastOfferBinding) getBinding()).exitImage.setOnClickListener(v -> {
            // The close tap does nothing when the parent is not a PremiumFragment.
            if (getParentFragment() instanceof PremiumFragment) {
                ((PremiumFragment) getParentFragment()).closeOrShowLastOffer();
            }
        });

        ((FragmentPremiumLastOfferBinding) getBinding()).trialEndText.setSelected(true);
        ((FragmentPremiumLastOfferBinding) getBinding()).cancelAnyDayText.setSelected(true);
        ((FragmentPremiumLastOfferBinding) getBinding()).unlockTodayText.setSelected(true);
        ((FragmentPremiumLastOfferBinding) getBinding()).unlimitText.setSelected(true);

        // Builds one line from four parts with the pattern %s %s/%s %s. Example: the parts A,
        // $34.99, B and C give A $34.99/B C.
        TextView textView = ((FragmentPremiumLastOfferBinding) getBinding()).optionText;
        Locale locale = Locale.getDefault();
        Object object = getString(R.string.then);
        InstanceHolder instanceHolder = InstanceHolder.nullInstance;
        // Asks for the stored price of the last-offer yearly product, passing $34.99 as the
        // default value.
        Object object2 = InstanceHolder.instance.getStoredPrice("com.package.iap.vip_subs.last_offer_yearly", "$34.99");
        Object object3 = getString(R.string.year);
        Object object4 = getString(R.string.after_trial_ends);
        String format = String.format(locale, "%s %s/%s %s", Arrays.copyOf(new Object[]{object, object2, object3, object4}, 4));
        textView.setText(format);
        ((FragmentPremiumLastOfferBinding) getBinding()).buyVipButton.setOnClickListener(v ->
                BillingManager.InstanceHolder.instance.launchLastOffer(requireActivity()));
        // The close button is made visible 500 ms after setup. isAdded skips this when the
        // fragment has left its host by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isAdded()) {
                ((FragmentPremiumLastOfferBinding) getBinding()).exitImage.setVisibility(View.VISIBLE);
            }
        }, 500L);

        // The event is sent only when the shared FirebaseAnalytics instance is set; with a null
        // instance nothing is logged.
        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("on_screen_premium_last_offer", (Bundle) null);
        }
        DebugFlags flags = DebugFlags.INSTANCE;
        // The debug line depends only on the logging flag, not on whether the event was actually
        // sent.
        if (DebugFlags.loggingEnabled.get()) {
            android.util.Log.d("tttt", "firebase logEvent on_screen_premium_last_offer");
        }
    }


}
