/*
 * Reacts to one Play Billing product-details reply for a query made with a fixed product id and
 * type, with BillingManager as owner. Response code 0 (OK) walks every returned product; 7 (item
 * already owned) runs purchase handling with no purchases and logs iap_purchase_done; any other
 * code goes to reportPurchaseFailure. Prices are keyed by product id for one-time items and by
 * product id, base plan and offer id for subscription offers, so readers of priceCache and
 * priceMicros must build keys the same way.
 */
package app.dispatch;

import android.os.Bundle;
import android.util.Log;

import app.billing.BillingManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.debug.DebugFlags;
import app.rating.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The product-details response for one query: it caches the listings, prices and offer flags on
 * BillingManager.
 */
public final class PurchaseHandler implements ProductDetailsResponseListener {
    public final Object owner;
    public final Object productId;
    public final Object productType;

    public PurchaseHandler(Object owner, Object productId, Object productType) {
        this.owner = owner;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
        BillingManager billingManager = (BillingManager) this.owner;
        // productId and productType come from the query, not from the reply, and serve only as the
        // offerDetailsById key.
        String productId = (String) this.productId;
        String productType = (String) this.productType;
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            Iterator it = productDetails.iterator();
            while (it.hasNext()) {
                ProductDetails item = (ProductDetails) it.next();
                HashMap hashMap = billingManager.productDetailsById;
                String productId2 = item.getProductId();
                // Each product overwrites any earlier entry with the same id, so a repeated query
                // keeps the newest details.
                hashMap.put(productId2, item);
                ProductDetails.OneTimePurchaseOfferDetails offer = item.getOneTimePurchaseOfferDetails();
                if (offer != null) {
                    // The static languageTag receives the offer's currency code, and each product
                    // that has one replaces it, so after the loop it holds the last one seen.
                    String languageTag = offer.getPriceCurrencyCode();
                    if (languageTag != null) {
                        BillingManager.languageTag = languageTag;
                    }
                }
                // Products of type inapp cache their one-time price under the bare product id; all
                // other types, subscriptions included, go through the offer list.
                if (java.util.Objects.equals(item.getProductType(), "inapp")) {
                    ProductDetails.OneTimePurchaseOfferDetails offer2 = item.getOneTimePurchaseOfferDetails();
                    if (offer2 != null) {
                        String formattedPrice = offer2.getFormattedPrice();
                        if (formattedPrice != null) {
                            HashMap<String, String> priceCache = billingManager.priceCache;
                            String productId3 = item.getProductId();
                                                        priceCache.put(productId3, formattedPrice);
                            Log.d("iappppp", "offerId " + item.getProductId() + " with price " + formattedPrice);
                        }
                    }
                    ProductDetails.OneTimePurchaseOfferDetails offer3 = item.getOneTimePurchaseOfferDetails();
                    if (offer3 != null) {
                        long priceAmountMicros = offer3.getPriceAmountMicros();
                        // priceMicros keeps the exact amount in millionths of the currency unit,
                        // beside the formatted text, under the same key.
                        billingManager.priceMicros.put(item.getProductId(), priceAmountMicros);
                    }
                } else {
                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = item.getSubscriptionOfferDetails();
                    if (subscriptionOfferDetails != null) {
                        // The key uses the queried id and type, so several subscription products
                        // in one reply share one entry and the last one written wins.
                        billingManager.offerDetailsById.put(productId + '_' + productType, subscriptionOfferDetails);
                        Iterator<ProductDetails.SubscriptionOfferDetails> offerIterator = subscriptionOfferDetails.iterator();
                        while (offerIterator.hasNext()) {
                            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails2 = offerIterator.next();
                            // Flags are set only for offers with an offer id; base plans without
                            // one only add prices below.
                            if (subscriptionOfferDetails2.getOfferId() != null) {
                                // The checks run in order: the last_offer product sets
                                // lastOfferFlag whatever the offer id says, a discount offer on
                                // another product sets pendingFlag, and only then do the subs
                                // flags apply.
                                if (java.util.Objects.equals(item.getProductId(), "com.package.iap.vip_subs.last_offer")) {
                                    billingManager.lastOfferFlag.set(true);
                                } else if (subscriptionOfferDetails2.getOfferId().contains("discount")) {
                                    billingManager.pendingFlag.set(true);
                                } else if (billingManager.isV2Enabled()) {
                                    if (java.util.Objects.equals(item.getProductId(), billingManager.subsSkuFallback)) {
                                        billingManager.subsFlag.set(true);
                                        billingManager.skuFlags.put(item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId(), subscriptionOfferDetails2.getOfferId() != null);
                                    }
                                } else {
                                    billingManager.subsFlag.set(true);
                                    billingManager.skuFlags.put(item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId(), subscriptionOfferDetails2.getOfferId() != null);
                                }
                            }
                            // Only the first pricing phase is priced; an offer with no phases adds
                            // nothing to the caches.
                            List<ProductDetails.PricingPhase> pricingPhaseList = subscriptionOfferDetails2.getPricingPhases().getPricingPhaseList();
                            if (!pricingPhaseList.isEmpty()) {
                                ProductDetails.PricingPhase price = pricingPhaseList.get(0);
                                // Key example: product vip, base plan monthly and offer trial give
                                // vip_monthly_trial; without an offer id the key is vip_monthly.
                                if (subscriptionOfferDetails2.getOfferId() == null) {
                                    HashMap<String, String> priceCache2 = billingManager.priceCache;
                                    String str = item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId();
                                    String formattedPrice2 = price.getFormattedPrice();
                                    priceCache2.put(str, formattedPrice2);
                                    billingManager.priceMicros.put(item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId(), price.getPriceAmountMicros());
                                } else {
                                    HashMap<String, String> priceCache3 = billingManager.priceCache;
                                    String str2 = item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId() + '_' + subscriptionOfferDetails2.getOfferId();
                                    String formattedPrice3 = price.getFormattedPrice();
                                    priceCache3.put(str2, formattedPrice3);
                                    billingManager.priceMicros.put(item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId() + '_' + subscriptionOfferDetails2.getOfferId(), price.getPriceAmountMicros());
                                }
                                Log.d("iappppp", "offerId " + item.getProductId() + '_' + subscriptionOfferDetails2.getBasePlanId() + " with price " + price.getFormattedPrice());
                            }
                        }
                    }
                }
            }
        } else if (responseCode == 7) {
            // Code 7 passes null to handlePurchases and logs iap_purchase_done only when the
            // shared analytics instance has been set.
            billingManager.handlePurchases(null);
            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("iap_purchase_done", (Bundle) null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent iap_purchase_done");
            }
        } else {
            // Any other code is handed unchanged to reportPurchaseFailure, and the full result is
            // logged.
            billingManager.reportPurchaseFailure(responseCode);
            Log.d("iappppp", "queryProductDetailsAsync " + billingResult);
        }
    }
}
