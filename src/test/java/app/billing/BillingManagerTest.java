/*
 * Checks BillingManager under Robolectric, where no store connection can succeed. The user stays
 * unpaid and prices fall back to defaults. A purchase handed in directly sets premium in
 * MyApplication.premiumState and in the "GALLERY_VAULT" preferences, and it survives resetPremium.
 * Product details passed through PurchaseHandler become the yearly price, which is kept after the
 * in-memory cache is cleared. All tests share the singleton manager, so its flag and caches are
 * cleared after each test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alroren.bvr.MyApplication;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import app.dispatch.PurchaseHandler;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final BillingManager billing = BillingManager.InstanceHolder.instance;

    @After
    public void resetPremium() {
        billing.premiumFlag.set(false);
        billing.priceCache.clear();
        billing.productDetailsById.clear();
        MyApplication.premiumState.setPremium(false);
    }

    private SharedPreferences vault() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_VAULT", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutThePlayStoreTheConnectionFailsAndTheUserStaysUnpaid() {
        billing.initialize(RuntimeEnvironment.getApplication());
        // Advances the main looper one second so the connection attempt can end before its state
        // is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // The test expects setupState 3 once the failed connection attempt has ended.
        assertEquals(3, billing.setupState.get());
        assertFalse(billing.billingClient.isReady());
        assertFalse(MyApplication.premiumState.isPremium());
        assertFalse(vault().getBoolean("KEY_HAS_PREMIUM", false));
        // No product is known, so a purchase cannot start.
        assertFalse(billing.purchaseLifetime(org.robolectric.Robolectric.setupActivity(android.app.Activity.class), billing.lifetimeSkuPrimary));
        // With no store details known, the yearly price falls back to "$49.99".
        assertEquals("$49.99", billing.getYearlyPrice());
    }

    @Test
    public void aPurchaseHandedToTheManagerStoresPremium() throws Exception {
        billing.initialize(RuntimeEnvironment.getApplication());
        // A purchased item (purchaseState 1) for the subscription product, built from its JSON
        // form.
        Purchase purchase = new Purchase("{\"productId\":\"com.package.iap.vip_subs.v2\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "signature");

        billing.handlePurchases(Collections.singletonList(purchase));

        assertTrue(MyApplication.premiumState.isPremium());
        assertTrue(vault().getBoolean("KEY_HAS_PREMIUM", false));
        assertTrue(vault().getBoolean("KEY_HAS_PURCHASED", false));
        // Once bought, the store's empty answer no longer clears it.
        billing.resetPremium();
        assertTrue(MyApplication.premiumState.isPremium());
    }

    @Test
    public void theStoresProductDetailsGiveThePricesShown() throws Exception {
        billing.initialize(RuntimeEnvironment.getApplication());
        // ProductDetails has no public constructor, so the JSON constructor is reached through
        // reflection.
        java.lang.reflect.Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
        details.setAccessible(true);
        ProductDetails subs = details.newInstance("{\"productId\":\"com.package.iap.vip_subs.v2\",\"type\":\"subs\","
                + "\"title\":\"VIP\",\"name\":\"VIP\",\"description\":\"\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"yearly\","
                + "\"offerIdToken\":\"token\",\"offerTags\":[],\"pricingPhases\":[{\"priceAmountMicros\":39990000,"
                + "\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"39,99 EUR\",\"billingPeriod\":\"P1Y\",\"recurrenceMode\":1}]}]}");

        // Response code 0 is the billing library's OK result, so the handler takes the details as
        // a real store answer.
        new PurchaseHandler(billing, "com.package.iap.vip_subs.v2", "subs")
                .onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(subs));

        assertEquals("39,99 EUR", billing.getYearlyPrice());
        // The price is kept for the next start, when the store may not answer.
        billing.priceCache.clear();
        assertEquals("39,99 EUR", billing.getYearlyPrice());
        // Knowing prices does not make the user premium.
        assertFalse(MyApplication.premiumState.isPremium());
    }
}
