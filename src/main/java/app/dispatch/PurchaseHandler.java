package app.dispatch;

import android.os.Bundle;
import android.util.Log;

import app.billing.BillingManager;
import collections.CollectionsUtil;
import com.applovin.impl.fi;
import com.applovin.impl.ge_2;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.google.firebase.analytics.FirebaseAnalytics;
import debug.DebugConfig;
import lang.Checks;
import products.ProductListing;
import app.rating.Analytics;
import text.StringSearch;
import util.ListenerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One object serves two callbacks, and the three captured fields change type by entry point. a()
 * reads them as mediation values, while onPurchasesUpdated reads a BillingManager and two Strings,
 * so a wrong pairing fails with ClassCastException.
 */
public final class PurchaseHandler implements ListenerRegistry.Event, fi.a {
    public final Object owner;
    public final Object productId;
    public final Object productType;

    public PurchaseHandler(Object owner, Object productId, Object productType) {
        this.owner = owner;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public final void a(Object arg) {
        // The callback argument is cast to String and passed on as the fourth argument.
        MediationServiceImpl.h((MediationServiceImpl) this.owner, (ge_2) this.productId, (com.applovin.impl.mediation.ads.a.a_2) this.productType, (String) arg);
    }

    /**
     * Code 0 caches every listing, code 7 goes down the finished-purchase path, and any other code
     * is reported as a failure. productDetails is iterated without a null check, so it must be
     * non-null when the code is 0.
     */
    public final void onPurchasesUpdated(com.android.billingclient.api.a billingResult, List productDetails) {
        BillingManager billingManager = (BillingManager) this.owner;
        String productId = (String) this.productId;
        String productType = (String) this.productType;
        Checks.checkParameterNotNull(billingManager, "this$0");
        Checks.checkParameterNotNull(productId, "$productId");
        Checks.checkParameterNotNull(productType, "$productType");
        Checks.checkParameterNotNull(billingResult, "billingResult");
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            Iterator it = productDetails.iterator();
            while (it.hasNext()) {
                ProductListing item = (ProductListing) it.next();
                HashMap hashMap = billingManager.productDetailsById;
                String productId2 = item.productId;
                Checks.checkExpressionNotNull(productId2, "item.productId");
                // Listings are keyed by productId, so a duplicate id in one batch keeps the last
                // listing.
                hashMap.put(productId2, item);
                ProductListing.OneTimeOffer offer = item.oneTimeOffer();
                if (offer != null) {
                    String languageTag = offer.currencyCode;
                    if (languageTag != null) {
                        // This is a static field that every listing with a currency code
                        // overwrites, so the last such listing in the batch wins for all
                        // instances.
                        BillingManager.languageTag = languageTag;
                    }
                }
                // One-time products key prices by the bare productId. Subscriptions use
                // productId_basePlanId, plus _offerId for offers.
                if (Checks.areEqual(item.productType, "inapp")) {
                    ProductListing.OneTimeOffer offer2 = item.oneTimeOffer();
                    if (offer2 != null) {
                        String formattedPrice = offer2.formattedPrice;
                        if (formattedPrice != null) {
                            HashMap<String, String> priceCache = billingManager.priceCache;
                            String productId3 = item.productId;
                            Checks.checkExpressionNotNull(productId3, "item.productId");
                            priceCache.put(productId3, formattedPrice);
                            Log.d("iappppp", "offerId " + item.productId + " with price " + formattedPrice);
                        }
                    }
                    ProductListing.OneTimeOffer offer3 = item.oneTimeOffer();
                    if (offer3 != null) {
                        long priceAmountMicros = offer3.priceAmountMicros;
                        // Micros are millionths of the currency unit, so a price of 1.99 is stored
                        // as 1990000.
                        billingManager.priceMicros.put(item.productId, priceAmountMicros);
                    }
                } else {
                    List<ProductListing.SubscriptionOffer> subscriptionOfferDetails = item.subscriptionOffers;
                    if (subscriptionOfferDetails != null) {
                        // The key uses the captured productId and productType, not item.productId.
                        // Every subscription listing in the batch therefore overwrites one key,
                        // for example "p" and "subs" give "p_subs".
                        billingManager.offerDetailsById.put(productId + '_' + productType, subscriptionOfferDetails);
                        Iterator<ProductListing.SubscriptionOffer> offerIterator = subscriptionOfferDetails.iterator();
                        while (offerIterator.hasNext()) {
                            ProductListing.SubscriptionOffer subscriptionOfferDetails2 = offerIterator.next();
                            if (subscriptionOfferDetails2.offerId != null) {
                                // The checks run in priority order: the last_offer product first,
                                // then offer ids containing "discount", then the V2 rule (fallback
                                // sku only), then any other offer. The stored skuFlags value is
                                // always true, because offerId was already checked to be non-null.
                                if (Checks.areEqual(item.productId, "com.package.iap.vip_subs.last_offer")) {
                                    billingManager.lastOfferFlag.set(true);
                                } else if (StringSearch.contains(subscriptionOfferDetails2.offerId, "discount", false)) {
                                    billingManager.pendingFlag.set(true);
                                } else if (billingManager.isV2Enabled()) {
                                    if (Checks.areEqual(item.productId, billingManager.subsSkuFallback)) {
                                        billingManager.subsFlag.set(true);
                                        billingManager.skuFlags.put(item.productId + '_' + subscriptionOfferDetails2.basePlanId, subscriptionOfferDetails2.offerId != null);
                                    }
                                } else {
                                    billingManager.subsFlag.set(true);
                                    billingManager.skuFlags.put(item.productId + '_' + subscriptionOfferDetails2.basePlanId, subscriptionOfferDetails2.offerId != null);
                                }
                            }
                            ArrayList pricingPhaseList = subscriptionOfferDetails2.pricingPhases.pricingPhaseList;
                            Checks.checkExpressionNotNull(pricingPhaseList, "offer.pricingPhases.pricingPhaseList");
                            // Only the first pricing phase is priced, and an empty list leaves no
                            // price entry for this offer.
                            if (!pricingPhaseList.isEmpty()) {
                                ArrayList pricingPhaseList2 = subscriptionOfferDetails2.pricingPhases.pricingPhaseList;
                                Checks.checkExpressionNotNull(pricingPhaseList2, "offer.pricingPhases.pricingPhaseList");
                                ProductListing.PricePhase price = (ProductListing.PricePhase) CollectionsUtil.first(pricingPhaseList2);
                                // A base plan with no offerId gives "p_monthly". An offer gives
                                // "p_monthly_intro", so both can sit in the same maps.
                                if (subscriptionOfferDetails2.offerId == null) {
                                    HashMap<String, String> priceCache2 = billingManager.priceCache;
                                    String str = item.productId + '_' + subscriptionOfferDetails2.basePlanId;
                                    String formattedPrice2 = price.formattedPrice;
                                    Checks.checkExpressionNotNull(formattedPrice2, "price.formattedPrice");
                                    priceCache2.put(str, formattedPrice2);
                                    billingManager.priceMicros.put(item.productId + '_' + subscriptionOfferDetails2.basePlanId, price.priceAmountMicros);
                                } else {
                                    HashMap<String, String> priceCache3 = billingManager.priceCache;
                                    String str2 = item.productId + '_' + subscriptionOfferDetails2.basePlanId + '_' + subscriptionOfferDetails2.offerId;
                                    String formattedPrice3 = price.formattedPrice;
                                    Checks.checkExpressionNotNull(formattedPrice3, "price.formattedPrice");
                                    priceCache3.put(str2, formattedPrice3);
                                    billingManager.priceMicros.put(item.productId + '_' + subscriptionOfferDetails2.basePlanId + '_' + subscriptionOfferDetails2.offerId, price.priceAmountMicros);
                                }
                                Log.d("iappppp", "offerId " + item.productId + '_' + subscriptionOfferDetails2.basePlanId + " with price " + price.formattedPrice);
                            }
                        }
                    }
                }
            }
        } else if (responseCode == 7) {
            // Purchases are re-checked with null, and the completion event is logged only when
            // analytics is already set up.
            billingManager.handlePurchases(null);
            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.a.zza("iap_purchase_done", (Bundle) null);
            }
            DebugConfig.DebugFlags debugFlags = DebugConfig.DebugFlags.INSTANCE;
            if (DebugConfig.DebugFlags.settings.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent iap_purchase_done");
            }
        } else {
            // Every other non-zero code, such as 3, is passed on as-is.
            billingManager.reportPurchaseFailure(responseCode);
            Log.d("iappppp", "queryProductDetailsAsync " + billingResult);
        }
    }

    /**
     * The registry event path reads none of the captured fields.
     */
    @Override
    public final void invoke(Object obj) {
        ((EventListener) obj).onLoadCompleted();
    }
}
