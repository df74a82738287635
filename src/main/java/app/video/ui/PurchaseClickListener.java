/*
 * Click listener on the premium screen. clickType 0 refreshes which plans are shown, and any other
 * value starts a purchase for the selected plan. The plan number is shifted down by one; then 0
 * means weekly, 1 monthly, 2 yearly and 3 lifetime, and every other value returns without logging
 * or buying. Each purchase path logs a start event to analytics and then starts billing through
 * the shared billing manager. The weekly, yearly and lifetime paths log a second event only when
 * that billing call returns true.
 */
package app.video.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.rating.Analytics;
import app.billing.BillingManager;
import app.debug.DebugFlags;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class PurchaseClickListener implements View.OnClickListener {

    public final int clickType;

    public final PremiumFragment owner;

    public PurchaseClickListener(PremiumFragment subscriptionsFragment, int clickType) {
        this.clickType = clickType;
        owner = subscriptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                PremiumFragment subsFragment = owner;
                subsFragment.updatePlanVisibility();
                return;
            }
            default:{
                PremiumFragment premiumFragment = owner;
                // Billing needs a host activity, so the click does nothing while the fragment is
                // detached.
                FragmentActivity fragmentActivity = premiumFragment.getActivity();

                if (fragmentActivity == null) {
                    return;
                }
                // Example: selectedPlan 2, the value the plan tab sets, gives kind 1 and takes the
                // monthly path. selectedPlan 4 gives kind 3 and takes the lifetime path. Values 0
                // or 5 give -1 or 4, and nothing happens.
                int kind = premiumFragment.selectedPlan - 1;
                Analytics analyticsHolderInstance;
                FirebaseAnalytics firebaseAnalytics;
                if (kind != 0) {
                    if (kind != 1) {
                        if (kind != 2) {
                            if (kind != 3) {
                                return;
                            }
                            // Analytics may be null, so each logEvent call is guarded. The holder
                            // is kept so the follow-up event reads the instance again.
                            analyticsHolderInstance = Analytics.AnalyticsHolder.INSTANCE;
                            firebaseAnalytics = analyticsHolderInstance.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("purchase_lifetime", (Bundle) null);
                            }
                            // Debug logging uses a fixed tag and runs only while the global
                            // logging flag is on, whether or not analytics exists.
                            String str = "tttt";
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d(str, "firebase logEvent purchase_lifetime");
                            }

                            // When the v2 flag is set, the lifetime fallback SKU is used;
                            // otherwise the primary one is. The boolean result decides whether the
                            // follow-up event is logged.
                            BillingManager billingManager = BillingManager.InstanceHolder.instance;
                            boolean purchaseLifetime;
                            if (billingManager.subsV2Enabled.get()) {
                                purchaseLifetime = billingManager.purchaseLifetime(
                                        fragmentActivity,
                                        billingManager.lifetimeSkuFallback
                                );
                            } else {
                                purchaseLifetime = billingManager.purchaseLifetime(
                                        fragmentActivity,
                                        billingManager.lifetimeSkuPrimary
                                );
                            }
                            // on_iap_offer_lifetime is logged only when purchaseLifetime returns
                            // true. A false result ends the click with just the start event
                            // recorded.
                            if (purchaseLifetime) {
                                firebaseAnalytics = analyticsHolderInstance.analytics;
                                if (firebaseAnalytics != null) {
                                    firebaseAnalytics.logEvent("on_iap_offer_lifetime", (Bundle) null);
                                }
                                if (DebugFlags.loggingEnabled.get()) {
                                    Log.d(str, "firebase logEvent on_iap_offer_lifetime");
                                }
                            }

                            return;
                        }

                        // Yearly branch for kind 2: it calls purchaseOffer with the tag "yearly"
                        // and null as the last argument. The subscription SKU is the fallback or
                        // the primary one, depending on the v2 flag.
                        analyticsHolderInstance = Analytics.AnalyticsHolder.INSTANCE;
                        firebaseAnalytics = analyticsHolderInstance.analytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("purchase_yearly", (Bundle) null);
                        }
                        String str2 = "tttt";
                        if (DebugFlags.loggingEnabled.get()) {
                            Log.d(str2, "firebase logEvent purchase_yearly");
                        }

                        BillingManager billingManager2 = BillingManager.InstanceHolder.instance;
                        boolean purchaseYearly;

                        if (billingManager2.subsV2Enabled.get()) {
                            purchaseYearly = billingManager2.purchaseOffer(
                                    fragmentActivity,
                                    billingManager2.subsSkuFallback,
                                    "yearly",
                                    null
                            );
                        } else {
                            purchaseYearly = billingManager2.purchaseOffer(
                                    fragmentActivity,
                                    billingManager2.subsSkuPrimary,
                                    "yearly",
                                    null);
                        }

                        // A true result records on_iap_subs_year, the yearly counterpart of the
                        // weekly and lifetime follow-up events.
                        if (purchaseYearly) {
                            firebaseAnalytics = analyticsHolderInstance.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("on_iap_subs_year", (Bundle) null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d(str2, "firebase logEvent on_iap_subs_year");
                            }
                        }

                        return;
                    }

                    // Monthly branch for kind 1: it logs the start event and hands the activity to
                    // launchMonthlySubs. That call's result is not used, so this plan never logs a
                    // follow-up event.
                    FirebaseAnalytics firebaseAnalytics2 = Analytics.AnalyticsHolder.INSTANCE.analytics;
                    if (firebaseAnalytics2 != null) {
                        firebaseAnalytics2.logEvent("purchase_monthly", (Bundle) null);
                    }
                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d("tttt", "firebase logEvent purchase_monthly");
                    }

                    BillingManager billingManager1 = BillingManager.InstanceHolder.instance;
                    billingManager1.launchMonthlySubs(fragmentActivity);

                    return;
                }

                // Reaching this point means kind is 0, the weekly plan.
                analyticsHolderInstance = Analytics.AnalyticsHolder.INSTANCE;
                firebaseAnalytics = analyticsHolderInstance.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("purchase_weekly", (Bundle) null);
                }
                String str3 = "tttt";
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d(str3, "firebase logEvent purchase_weekly");
                }

                BillingManager billingManager3 = BillingManager.InstanceHolder.instance;
                boolean purchaseWeekly;

                // Weekly uses the same SKU pair as yearly. The two differ only in the tag passed
                // to purchaseOffer.
                if (billingManager3.subsV2Enabled.get()) {
                    purchaseWeekly = billingManager3.purchaseOffer(
                            fragmentActivity,
                            billingManager3.subsSkuFallback,
                            "weekly",
                            null
                    );
                } else {
                    purchaseWeekly = billingManager3.purchaseOffer(
                            fragmentActivity,
                            billingManager3.subsSkuPrimary,
                            "weekly",
                            null
                    );
                }
                // A true result records on_iap_offer_subs_week.
                if (purchaseWeekly){
                    firebaseAnalytics = analyticsHolderInstance.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("on_iap_offer_subs_week", (Bundle) null);
                    }

                    if (DebugFlags.loggingEnabled.get()) {
                        Log.d(str3, "firebase logEvent on_iap_offer_subs_week");
                    }
                }

                return;
            }
        }
    }
}
