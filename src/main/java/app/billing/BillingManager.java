/*
 * Wraps the Play Billing client in one shared instance that buys premium and tracks whether the
 * user owns it. initialize stores the context, builds a client and starts a connection. A
 * successful setup queries product details and owned purchases. The purchase methods launch
 * billing flows only for products already cached in productDetailsById. Results come through
 * purchaseUpdateListener and the queryPurchases callback, which acknowledge purchased items and
 * pass them to handlePurchases, or call resetPremium when nothing is owned. Premium status is
 * written to premiumFlag, the application's premium state and shared preferences together, and
 * each registered PurchaseListener is notified.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.ui.PremiumActivity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.rating.Analytics;
import app.debug.DebugFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.dispatch.PurchaseHandler;

public final class BillingManager {

    /**
     * Passed to formatPrice by getLastOfferPrice as both the locale tag and the currency code.
     */
    public static String languageTag = "";
    /**
     * Set by initialize and null until then; every preference read or write checks it first, so
     * calls made before initialize skip persistence.
     */
    public Context context;
    /**
     * Rebuilt by each initialize; while it is null, queries, acknowledgements and billing flows do
     * nothing.
     */
    public BillingClient billingClient;
    /**
     * Counts startConnection calls since the last restartConnection, including the first. Example:
     * the first start makes it 1, and each disconnect retries only while it is below 5, so the
     * starts at 1, 2, 3, 4 and 5 give at most five connection attempts.
     */
    public int reconnectAttempts;
    public final PurchasesUpdatedListener purchaseUpdateListener = (billingResult, purchases) -> {
        // A finished purchase flow: purchased items are acknowledged and granted; an owned item
        // is granted; any other code is reported.
        int code = billingResult.getResponseCode();
        // OK can arrive with a null list; that case falls through to reportPurchaseFailure with
        // code 0. Purchases in any state other than PURCHASED, such as pending ones, are skipped
        // here.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            List<Purchase> purchased = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        this.acknowledgePurchase(purchase);
                    }
                    purchased.add(purchase);
                }
            }
            if (!purchased.isEmpty()) {
                this.handlePurchases(purchased);
            }
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // A null list grants premium without setting any per-product preference flags.
            this.handlePurchases(null);
        } else {
            // This branch also covers USER_CANCELED, so a cancelled dialog is logged as a failed
            // purchase.
            this.reportPurchaseFailure(code);
        }
    };
    /**
     * Set to true by handlePurchases; resetPremium acts only while it is false, so a grant in this
     * process blocks a later reset.
     */
    public AtomicBoolean premiumFlag = new AtomicBoolean(false);
    /**
     * Gates getShouldShowSubsOffer.
     */
    public AtomicBoolean subsFlag = new AtomicBoolean(false);
    public String lifetimeSkuPrimary = "com.package.iap.vip_lifetime";
    public String lifetimeSkuFallback = "com.package.iap.vip_lifetime";
    public String subsSkuPrimary = "com.package.iap.vip_subs.v2";
    public String subsSkuFallback = "com.package.iap.vip_subs.v2";
    /**
     * When true, the fallback SKU fields are used for queries and the monthly launch; the price
     * getters instead use isV2Enabled, which also requires the user to be non-premium.
     */
    public AtomicBoolean subsV2Enabled = new AtomicBoolean(false);
    public AtomicBoolean pendingFlag = new AtomicBoolean(false);
    /**
     * Gates shouldShowLastOffer.
     */
    public AtomicBoolean lastOfferFlag = new AtomicBoolean(false);
    public final HashMap<String, Boolean> skuFlags = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The purchase methods look product ids up here. A missing id shows a toast and restarts the
     * connection instead of launching a flow.
     */
    public final HashMap<String, ProductDetails> productDetailsById = new HashMap<>();
    /**
     * Keys are a product id joined to a plan suffix, such as subsSkuPrimary + "_monthly", matching
     * what the price getters build; getStoredPrice writes each hit through to preferences.
     */
    public final HashMap<String, String> priceCache = new HashMap<>();
    /**
     * Read by getLastOfferPrice and turned into text by formatPrice.
     */
    public final HashMap<String, Long> priceMicros = new HashMap<>();
    /**
     * Iterated directly on every grant and reset, skipping null entries; adding or removing
     * listeners from inside a callback would break that iteration.
     */
    public final ArrayList<PurchaseListener> listeners = new ArrayList<>();
    /**
     * 0 before any start, 1 while connecting, 2 after a successful setup, 3 after a failed setup
     * or a disconnect.
     */
    public AtomicInteger setupState = new AtomicInteger(0);
    public HashMap<String, List<ProductDetails.SubscriptionOfferDetails>> offerDetailsById = new HashMap<>();
    public final ReconnectAction reconnectAction;
    /** The one posted reconnect, so restartConnection can cancel it. */
    public final Runnable reconnectRunnable;

    public BillingManager() {
        this.reconnectAction = new ReconnectAction();
        // Built once here, so the instance posted after a disconnect is the same object that
        // restartConnection passes to removeCallbacks; a new method reference per post would not
        // match.
        this.reconnectRunnable = this.reconnectAction::invoke;
    }

    /** Restarts the billing connection when invoked. */
    public final class ReconnectAction extends Lambda implements Function0 {
        public ReconnectAction() {
            // Arity 0 matches Function0.
            super(0);
        }

        @Override
        public final Object invoke() {
            BillingManager.this.startConnection();
            // Function0 must return a value, so the Kotlin Unit singleton stands in for none.
            return Unit.INSTANCE;
        }
    }

    /**
     * Buys the "yearly" base plan of the last-offer product with no preferred offer id, so
     * purchaseOffer picks the first yearly offer in the list. The analytics event is logged only
     * when a flow was actually launched.
     */
    public final void launchLastOffer(Activity activity) {
        if (this.purchaseOffer(activity, "com.package.iap.vip_subs.last_offer", "yearly", null)) {
            FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                analytics.logEvent("on_iap_offer_last_offer", (Bundle) null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent on_iap_offer_last_offer");
            }
        }
    }

    /**
     * Chooses the SKU from subsV2Enabled alone, not isV2Enabled, so premium status does not affect
     * which product is bought here, unlike the monthly price shown by getMonthlyPrice.
     */
    public final void launchMonthlySubs(Activity activity) {
        if (this.subsV2Enabled.get()
                ? this.purchaseOffer(activity, this.subsSkuFallback, "monthly", null)
                : this.purchaseOffer(activity, this.subsSkuPrimary, "monthly", null)) {
            FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
                analytics.logEvent("on_iap_offer_subs_month", (Bundle) null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent on_iap_offer_subs_month");
            }
        }
    }

    /** Returns the cached price (and persists it), else the stored one, else the default. */
    public final String getStoredPrice(String productId, String defaultValue) {
        String price = this.priceCache.get(productId);
        SharedPreferences preferences = null;
        String storedPrice = null;
        if (price != null) {
            Context context = this.context;
            String key = "iap_" + productId;
            if (context != null) {
                // Mode 0 is Context.MODE_PRIVATE.
                preferences = context.getSharedPreferences("GALLERY_VAULT", 0);
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    // Writing the cached price under "iap_" + id lets a later call with an empty
                    // cache, for example after a restart before details reload, still return the
                    // last known price.
                    SharedPreferences.Editor putEditor = editor.putString(key, price);
                    if (putEditor != null) {
                        putEditor.apply();
                    }
                }
            }
            return price;
        }
        Context context = this.context;
        String key = "iap_" + productId;
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("GALLERY_VAULT", 0);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            storedPrice = sharedPreferences.getString(key, null);
        }
        // Example: priceCache has no entry and preferences hold "iap_X", so the stored string is
        // returned; if neither has it, defaultValue is returned.
        if (storedPrice != null) {
            return storedPrice;
        }
        return defaultValue;
    }

    public final void launchBillingFlow(Activity activity, ProductDetails productDetails, String offerToken) {
        List<BillingFlowParams.ProductDetailsParams> list;
        // Subscriptions need the offer token chosen by purchaseOffer; in-app products pass null
        // and are built without one.
        if (offerToken != null) {
            list = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).setOfferToken(offerToken).build());
        } else {
            list = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
        BillingClient client = this.billingClient;
        // With no client there is no flow and no result, so the call does nothing.
        BillingResult result = client != null ? client.launchBillingFlow(activity, flowParams) : null;
        // Response code 7: the item is already owned.
        if (result != null && result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            this.handlePurchases(null);
        }
    }

    /**
     * Launches the flow for a cached in-app product with no offer token. It returns false without
     * a toast or restart when the id is present but maps to null.
     */
    public final boolean purchaseLifetime(Activity activity, String productId) {
        if (this.productDetailsById.containsKey(productId)) {
            ProductDetails productDetails = this.productDetailsById.get(productId);
            if (productDetails != null) {
                this.launchBillingFlow(activity, productDetails, null);
                return true;
            }
        } else {
            // Restarting reconnects and, on success, queries product details again, so a later tap
            // can find the product. The application context is passed so the new client does not
            // hold the activity.
            Context context = this.context;
            if (context != null) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getString(com.alroren.camera.videorecorder.bvr.R.string.product_not_found), 0)
                        .show();
            }
            Context applicationContext = activity.getApplicationContext();
            this.restartConnection(applicationContext);
        }
        return false;
    }

    public final void startConnection() {
        // The counter is bumped before connecting, so it includes this attempt.
        int attempts = this.reconnectAttempts;
        this.reconnectAttempts = attempts + 1;
        this.setupState.set(1);
        BillingClient client = this.billingClient;
        if (client != null) {
            BillingClientStateListener setupListener = new BillingClientStateListener() {
                @Override
                public final void onBillingSetupFinished(BillingResult billingResult) {
                    Log.d("iappppp", "onBillingSetupFinished");
                    BillingManager manager = BillingManager.this;
                    // Handling of the result is moved to the main thread after a 500 ms delay, so
                    // onSetupFinished and the queries it starts always run there.
                    manager.mainHandler.postDelayed(() -> manager.onSetupFinished(billingResult), 500L);
                }

                @Override
                public final void onBillingServiceDisconnected() {
                    Log.d("iappppp", "onBillingServiceDisconnected");
                    BillingManager.this.setupState.set(3);
                    BillingManager manager = BillingManager.this;
                    if (manager.reconnectAttempts < 5) {
                        // Retries after 2.5 s through the shared runnable while fewer than five
                        // attempts have been made; restartConnection cancels a pending retry and
                        // resets the count.
                        manager.mainHandler.postDelayed(manager.reconnectRunnable, 2500L);
                    }
                }
            };
            client.startConnection(setupListener);
        }
    }

    /** Setup done: a connected client loads the products and the owned purchases. */
    public final void onSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.setupState.set(2);
            // Queries one in-app product and two subscription products, then owned purchases of
            // both types. All of these are asynchronous, and their callbacks may arrive in any
            // order.
            this.queryProductDetails(this.subsV2Enabled.get() ? this.lifetimeSkuFallback : this.lifetimeSkuPrimary, BillingClient.ProductType.INAPP);
            this.queryProductDetails(this.subsV2Enabled.get() ? this.subsSkuFallback : this.subsSkuPrimary, BillingClient.ProductType.SUBS);
            this.queryProductDetails("com.package.iap.vip_subs.last_offer", BillingClient.ProductType.SUBS);
            this.queryPurchases(BillingClient.ProductType.INAPP);
            this.queryPurchases(BillingClient.ProductType.SUBS);
        } else {
            this.setupState.set(3);
        }
    }

    /** Launches the offer with the given base plan, preferring the given offer id when present. */
    public final boolean purchaseOffer(Activity activity, String productId, String type, String prefer) {
        if (this.productDetailsById.containsKey(productId)) {
            ProductDetails productDetails = this.productDetailsById.get(productId);
            if (productDetails != null) {
                List<ProductDetails.SubscriptionOfferDetails> offerList = productDetails.getSubscriptionOfferDetails();
                // In-app products have no subscription offer list, so this method returns false
                // for them.
                if (offerList != null) {
                    // First pass: a matching base plan whose offer id equals prefer. A null prefer
                    // never matches because equals(null) is false, so it falls to the second pass.
                    for (ProductDetails.SubscriptionOfferDetails offer : offerList) {
                        if (type.equals(offer.getBasePlanId())) {
                            String offerId = offer.getOfferId();
                            if (offerId != null && offerId.equals(prefer)) {
                                this.launchBillingFlow(activity, productDetails, offer.getOfferToken());
                                return true;
                            }
                        }
                    }
                    // Second pass: the first offer on the base plan in list order, with or without
                    // an offer id. Example: type "monthly" and prefer null gives the first
                    // "monthly" entry.
                    for (ProductDetails.SubscriptionOfferDetails offer : offerList) {
                        if (type.equals(offer.getBasePlanId())) {
                            this.launchBillingFlow(activity, productDetails, offer.getOfferToken());
                            return true;
                        }
                    }
                }
            }
        } else {
            Context context = this.context;
            if (context != null) {
                Toast.makeText(context, context.getString(com.alroren.camera.videorecorder.bvr.R.string.product_not_found), 0)
                        .show();
            }
            Context applicationContext = activity.getApplicationContext();
            this.restartConnection(applicationContext);
        }
        return false;
    }

    public final void acknowledgePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        // A purchase without a token throws instead of being sent.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            // The acknowledgement result is discarded; nothing here checks or repeats it.
            billingClient.acknowledgePurchase(params, billingResult -> { });
        }
    }

    /** Formats micros with the given tag used as both locale and currency code; falls back on any error. */
    public final String formatPrice(long priceMicrosValue, String lang, String defaultPrice) {
        try {
            // The same string is used as a locale tag and as an ISO currency code. If either
            // lookup throws, the catch block returns defaultPrice unchanged.
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(lang));
            currencyInstance.setCurrency(Currency.getInstance(lang));
            // Micros are millionths of the currency unit. Example: 49990000 gives 49.99, shown
            // with two decimals; 1500000000 gives 1500.0, shown with none.
            double doubleValue = (double) priceMicrosValue / 1000000;
            if (doubleValue < 1000.0) {
                currencyInstance.setMinimumFractionDigits(2);
                currencyInstance.setMaximumFractionDigits(2);
            } else {
                currencyInstance.setMinimumFractionDigits(0);
                currencyInstance.setMaximumFractionDigits(0);
            }
            defaultPrice = currencyInstance.format(doubleValue);
        } catch (Exception e) {
        }
        return defaultPrice;
    }

    public final String getLastOfferPrice() {
        // Reads the micros of one specific offer of the last-offer product; with no entry the
        // fixed "$0.99" is returned without formatting.
        Number micros = (Long) this.priceMicros.get("com.package.iap.vip_subs.last_offer_yearly_first-month-sale");
        if (micros == null) {
            return "$0.99";
        }
        return this.formatPrice(micros.longValue(), languageTag, "$0.99");
    }

    public final String getMonthlyPrice() {
        // Example: subsV2Enabled is true and the user is not premium, so the fallback SKU key is
        // read with "$8.99" as the default; otherwise the primary key is read with "$7.99".
        return this.isV2Enabled() ? this.getStoredPrice(this.subsSkuFallback + "_monthly", "$8.99") : this.getStoredPrice(this.subsSkuPrimary + "_monthly", "$7.99");
    }

    public final String getMonthlyDiscountPrice() {
        // Reads the primary SKU key whatever the V2 flag is.
        return this.getStoredPrice(this.subsSkuPrimary + "_monthly_discount", "$3.99");
    }

    public final String getWeeklyPrice() {
        return this.isV2Enabled() ? this.getStoredPrice(this.subsSkuFallback + "_weekly", "$2.79") : this.getStoredPrice(this.subsSkuPrimary + "_weekly", "$2.99");
    }

    public final String getYearlyPrice() {
        return this.isV2Enabled() ? this.getStoredPrice(this.subsSkuFallback + "_yearly", "$34.99") : this.getStoredPrice(this.subsSkuPrimary + "_yearly", "$49.99");
    }

    public final String getLastOfferYearlyPrice() {
        return this.getStoredPrice("com.package.iap.vip_subs.last_offer_yearly", "$19.99");
    }

    /**
     * The three Default getters always read primary SKU keys and ignore isV2Enabled.
     */
    public final String getMonthlyPriceDefault() {
        return this.getStoredPrice(this.subsSkuPrimary + "_monthly", "$7.99");
    }

    public final String getWeeklyPriceDefault() {
        return this.getStoredPrice(this.subsSkuPrimary + "_weekly", "$2.99");
    }

    public final String getYearlyPriceDefault() {
        return this.getStoredPrice(this.subsSkuPrimary + "_yearly", "$49.99");
    }

    /**
     * True only when subsFlag is on and preferences do not record a purchase of the v2
     * subscription. With no context the preference check is skipped and the result is true.
     */
    public final boolean getShouldShowSubsOffer() {
        boolean enabled = this.subsFlag.get();
        boolean show = false;
        if (enabled) {
            Context context = this.context;
            if (context == null ? true : !context.getSharedPreferences("GALLERY_VAULT", 0).getBoolean("KEY_HAS_PURCHASED", false)) {
                show = true;
            }
        }
        return show;
    }

    public final boolean shouldShowLastOffer() {
        // Same rule as getShouldShowSubsOffer, using lastOfferFlag and the last-offer purchase
        // flag that handlePurchases sets.
        boolean enabled = this.lastOfferFlag.get();
        boolean show = false;
        if (enabled) {
            Context context = this.context;
            if (context == null ? true
                    : !context.getSharedPreferences("GALLERY_VAULT", 0).getBoolean("KEY_HAS_PURCHASED_LAST_OFFER", false)) {
                show = true;
            }
        }
        return show;
    }

    public final boolean isV2Enabled() {
        // V2 pricing applies only to users who are not premium.
        return this.subsV2Enabled.get() && !MyApplication.premiumState.isPremium();
    }

    /**
     * Maps a billing response code to its name for the analytics event. The default label is
     * "NONE", used for 0 (OK with a null list from the purchase listener) and for any unlisted
     * code. The default's position in the middle of the switch does not change the matching.
     */
    public final void reportPurchaseFailure(int responseCode) {
        Bundle bundle = new Bundle();
        switch (responseCode) {
            case -3:
                bundle.putString("code", "SERVICE_TIMEOUT");
                break;
            case -2:
                bundle.putString("code", "FEATURE_NOT_SUPPORTED");
                break;
            case -1:
                bundle.putString("code", "SERVICE_DISCONNECTED");
                break;
            default:
                bundle.putString("code", "NONE");
                break;
            case 1:
                bundle.putString("code", "USER_CANCELED");
                break;
            case 2:
                bundle.putString("code", "SERVICE_UNAVAILABLE");
                break;
            case 3:
                bundle.putString("code", "BILLING_UNAVAILABLE");
                break;
            case 4:
                bundle.putString("code", "ITEM_UNAVAILABLE");
                break;
            case 5:
                bundle.putString("code", "DEVELOPER_ERROR");
                break;
            case 6:
                bundle.putString("code", "ERROR");
                break;
            case 8:
                bundle.putString("code", "ITEM_NOT_OWNED");
                break;
        }
        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("iap_purchase_failed", bundle);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent iap_purchase_failed - " + bundle);
        }
    }

    public final void resetPremium() {
        // Runs only while no purchase has set the premium flag.
        if (this.premiumFlag.compareAndSet(false, false)) {
            // Reverses handlePurchases step by step: the app's premium state, the premium
            // preference, the ad-disable preference, then onReset for each listener.
            MyApplication.premiumState.setPremium(false);
            Context context = this.context;
            SharedPreferences sharedPreferences;
            if (context != null) {
                sharedPreferences = context.getSharedPreferences("GALLERY_VAULT", 0);
            } else {
                sharedPreferences = null;
            }
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor putEditor = editor.putBoolean("KEY_HAS_PREMIUM", false);
                    if (putEditor != null) {
                        putEditor.apply();
                    }
                }
            }
            if (context != null) {
                // Uses the field, which is the same context that was just checked for null.
                SharedPreferences.Editor editor = this.context.getSharedPreferences("com.ad_base.prefs", 0).edit();
                editor.putBoolean("com.ad_base.prefs.disable_ad", false);
                editor.apply();
            }
            for (PurchaseListener listener : this.listeners) {
                if (listener != null) {
                    listener.onReset();
                }
            }
        }
    }

    /**
     * Records which product was bought, then grants premium no matter which product or whether the
     * list is null.
     */
    public final void handlePurchases(List<Purchase> purchases) {
        if (purchases != null) {
            try {
                for (Purchase purchase : purchases) {
                    // The product id is read from the purchase's raw JSON. Any parse error leaves
                    // the loop and skips the remaining purchases' flags, but the grant below still
                    // runs.
                    Object productId = new JSONObject(purchase.getOriginalJson()).get("productId");
                    Context context = this.context;
                    if (context != null) {
                        // These literal ids are compared, not the SKU fields, so the flag is set
                        // only for this exact v2 subscription id; continue skips the last-offer
                        // check for that purchase.
                        if ("com.package.iap.vip_subs.v2".equals(productId)) {
                            context.getSharedPreferences("GALLERY_VAULT", 0).edit().putBoolean("KEY_HAS_PURCHASED", true)
                                    .apply();
                            continue;
                        }
                        if ("com.package.iap.vip_subs.last_offer".equals(productId)) {
                            context.getSharedPreferences("GALLERY_VAULT", 0).edit()
                                    .putBoolean("KEY_HAS_PURCHASED_LAST_OFFER", true).apply();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Setting premiumFlag makes later resetPremium calls do nothing, even when a later query
        // finds no purchases of the other product type.
        this.premiumFlag.set(true);
        MyApplication.premiumState.setPremium(true);
        Context context = this.context;
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("GALLERY_VAULT", 0);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor putEditor = editor.putBoolean("KEY_HAS_PREMIUM", true);
                if (putEditor != null) {
                    putEditor.apply();
                }
            }
        }
        if (context != null) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences("com.ad_base.prefs", 0).edit();
            editor.putBoolean("com.ad_base.prefs.disable_ad", true);
            editor.apply();
        }
        for (PurchaseListener listener : this.listeners) {
            if (listener != null) {
                listener.onPurchased();
            }
        }
    }

    public final void queryProductDetails(String productId, String productType) {
        // One product per query. The callback gets this manager together with the queried id and
        // type.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId).setProductType(productType).build()))
                .build();
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(params, new PurchaseHandler(this, productId, productType));
        }
    }

    public final void queryPurchases(String productType) {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                    (billingResult, purchases) -> {
                        // The store's owned purchases: grant them, or clear premium when none is owned.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            return;
                        }
                        List<Purchase> owned = new ArrayList<>();
                        // Only PURCHASED items count; pending purchases are skipped, and
                        // unacknowledged ones are acknowledged here as well as in the purchase
                        // listener.
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (!purchase.isAcknowledged()) {
                                    this.acknowledgePurchase(purchase);
                                }
                                owned.add(purchase);
                            }
                        }
                        // Called separately for each product type. Example: if the SUBS result
                        // grants first, a later empty INAPP result calls resetPremium, which
                        // returns early because premiumFlag is already true. If the empty INAPP
                        // result comes first, premium is reset and then granted again.
                        if (owned.isEmpty()) {
                            this.resetPremium();
                        } else {
                            this.handlePurchases(owned);
                        }
                    });
        }
    }

    public final void restartConnection(Context context) {
        // Cancels any queued retry and resets the counter before building a fresh client, so a new
        // series of up to five attempts starts.
        this.mainHandler.removeCallbacks(this.reconnectRunnable);
        this.reconnectAttempts = 0;
        this.initialize(context);
    }

    public final void initialize(Context context) {
        this.context = context;
        PurchasesUpdatedListener listener = this.purchaseUpdateListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // Pending purchases are enabled for one-time products; they come back with a PENDING state
        // and are skipped by the PURCHASED checks until the state changes.
        this.billingClient = BillingClient.newBuilder(context).setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        this.startConnection();
    }

    /** Opens the premium screen for a user who has not bought premium. */
    public final void showSubscription(Activity activity) {
        if (!MyApplication.premiumState.isPremium()) {
            activity.startActivity(new Intent(activity, PremiumActivity.class));
        }
    }


    /**
     * onPurchased runs on every grant, including repeats from each owned-purchase query, so
     * implementations should handle repeated calls.
     */
    public interface PurchaseListener {
        void onPurchased();

        void onReset();
    }

    /**
     * The single instance is created when this holder class is first accessed; initialize must
     * still be called on it before any query or purchase.
     */
    public static final class InstanceHolder {
        public static final InstanceHolder nullInstance = null;
        public static final BillingManager instance = new BillingManager();
    }
}
