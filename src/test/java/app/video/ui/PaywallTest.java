/*
 * Drives PremiumActivity under Robolectric and checks the paywall it places in layout_container,
 * which is either PremiumFragment or PremiumFragment2. Tests feed store data or purchases straight
 * into the shared BillingManager singleton, then check prices, panel visibility, toasts, the
 * stored premium flag and whether the activity finishes. The billing instance and
 * MyApplication.premiumState are static, so unpaid() puts them back after each test. Looper idling
 * through idle() and paywall() lets posted work such as fragment transactions and countdowns run
 * before any assertion.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.ui.PremiumActivity;
import com.alroren.camera.videorecorder.bvr.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingManager;

/** The paywalls as PremiumActivity shows them (BaseFragment.openPremium, BillingManager.showSubscription). */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @After
    public void unpaid() {
        // Static singleton state outlives a single test, so every flag and cache a test may set is
        // reset here; a leftover premium, sale or last-offer flag could change what the next
        // paywall shows.
        BillingManager.InstanceHolder.instance.premiumFlag.set(false);
        BillingManager.InstanceHolder.instance.lastOfferFlag.set(false);
        BillingManager.InstanceHolder.instance.subsV2Enabled.set(false);
        BillingManager.InstanceHolder.instance.productDetailsById.clear();
        BillingManager.InstanceHolder.instance.priceCache.clear();
        MyApplication.premiumState.setPremium(false);
    }

    /**
     * Runs the main-looper tasks due within one second of the paused Robolectric clock and moves
     * that clock on, so short posted delays complete before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Idles first so the activity's fragment transaction has committed, then returns whatever sits
     * in layout_container, or null if nothing does; each call also advances the clock by one
     * second.
     */
    private static Fragment paywall(PremiumActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /**
     * Casts without checking, so the id must name a TextView inside root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaywallShowsTheDefaultPricesWhileTheStoreGivesNone() {
        // Either paywall variant may appear, so the test branches on the fragment type; no
        // ProductDetails were loaded, so each variant must fall back to its built-in prices.
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        Fragment fragment = paywall(activity);
        View root = fragment.requireView();
        if (fragment instanceof PremiumFragment) {
            // Variant 1 leads with the yearly plan.
            assertTrue(text(root, R.id.tv_iap_hint).contains("$49.99"));
            assertTrue(text(root, R.id.price_after_trial).contains("$49.99"));
            assertEquals(View.VISIBLE, root.findViewById(R.id.icon_exit).getVisibility());
        } else {
            // Any fragment other than the two known variants fails here.
            assertTrue(fragment instanceof PremiumFragment2);
            assertEquals("$7.99 / month", text(root, R.id.price_second));
            assertEquals("$19.99/year", text(root, R.id.description_vip));
            assertEquals(View.VISIBLE, root.findViewById(R.id.iv_close).getVisibility());
        }
        // Merely showing a paywall must not grant premium.
        assertFalse(MyApplication.premiumState.isPremium());
    }

    @Test
    public void continueWithoutTheStoreBuysNothing() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        Fragment fragment = paywall(activity);
        // The continue button has a different id in each variant.
        fragment.requireView().findViewById(fragment instanceof PremiumFragment ? R.id.btn_continue : R.id.tv_continue).performClick();
        idle();

        // With no ProductDetails for the chosen product, continuing only shows product_not_found;
        // neither the in-memory state nor the GALLERY_VAULT preference may turn premium.
        assertEquals(activity.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.premiumState.isPremium());
        assertFalse(activity.getSharedPreferences("GALLERY_VAULT", Context.MODE_PRIVATE).getBoolean("KEY_HAS_PREMIUM", false));
    }

    @Test
    public void theOtherPlansPanelOpensAndBackClosesIt() {
        PremiumActivity activity = startV1();
        View root = paywall(activity).requireView();
        // Opening the other-plans panel and then picking its second plan must fill in that plan's
        // name, price and the button label.
        root.findViewById(R.id.other_plan).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.premium_other_plan).getVisibility());
        root.findViewById(R.id.plan_other_second).performClick();
        assertEquals("Lifetime", text(root, R.id.tv_plan_second));
        assertEquals("$69.99", text(root, R.id.price_plan_second));
        assertEquals(activity.getString(R.string.txt_continue), text(root, R.id.tv_btn_continue));

        // Back is consumed in two steps: the first only hides the open panel, the second finishes
        // the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, root.findViewById(R.id.premium_other_plan).getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds activities until one shows PremiumFragment. Each check goes through paywall(), which
     * idles one second, so later passes start at a later clock time; the loop never ends if that
     * variant never appears.
     */
    private static PremiumActivity startV1() {
        PremiumActivity activity = null;
        // The paywall is chosen by clock parity; start again until the v1 paywall shows.
        while (activity == null || !(paywall(activity) instanceof PremiumFragment)) {
            activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        }
        return activity;
    }

    @Test
    public void anEndedSaleHidesItsCountdownAndTheRegularPricesReturn() {
        // Set before the activity starts so the v1 paywall sets up its sale countdown.
        BillingManager.InstanceHolder.instance.subsV2Enabled.set(true);
        PremiumActivity activity = startV1();
        View root = paywall(activity).requireView();

        // No sale end time is configured, so the countdown finishes at once.
        assertFalse(BillingManager.InstanceHolder.instance.subsV2Enabled.get());
        // With the countdown ended, the sale banner and badge are hidden and the after-trial text
        // falls back to the regular yearly price.
        assertEquals(View.GONE, root.findViewById(R.id.group_sale_off).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_sale_off).getVisibility());
        assertTrue(text(root, R.id.price_after_trial).contains("$49.99"));
    }

    @Test
    public void theV2PaywallHidesItsVideoWhenItCannotPlay() {
        PremiumActivity activity = null;
        // Same retry loop as startV1, but waiting for PremiumFragment2.
        while (activity == null || !(paywall(activity) instanceof PremiumFragment2)) {
            activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        }
        View root = paywall(activity).requireView();
        // The video block starts visible before any playback error.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_video).getVisibility());
        // Selecting the second plan must deselect the first, so only one plan is selected at a
        // time.
        root.findViewById(R.id.plan_second).performClick();
        assertTrue(root.findViewById(R.id.plan_second).isSelected());
        assertFalse(root.findViewById(R.id.plan_first).isSelected());

        // Invokes the VideoView's registered error listener directly with a null player, as a
        // failed playback would; the fragment must then hide the whole video block.
        shadowOf((android.widget.VideoView) root.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.GONE, root.findViewById(R.id.layout_video).getVisibility());
    }

    @Test
    public void leavingShowsTheLastOfferWhenTheStoreHasOne() throws Exception {
        // ProductDetails has no public constructor taking JSON, so reflection builds one for a
        // subs product with a single one-month pricing phase.
        java.lang.reflect.Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
        details.setAccessible(true);
        ProductDetails lastOffer = details.newInstance("{\"productId\":\"com.package.iap.vip_subs.last_offer\",\"type\":\"subs\","
                + "\"title\":\"VIP\",\"name\":\"VIP\",\"description\":\"\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"yearly\","
                + "\"offerId\":\"first-month-sale\",\"offerIdToken\":\"token\",\"offerTags\":[],\"pricingPhases\":[{\"priceAmountMicros\":990000,"
                + "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":2}]}]}");
        // Hands the details to BillingManager as a store query answer would, with response code 0
        // (OK in Play Billing); it runs before the activity starts so the paywall can find the
        // last-offer product.
        new app.dispatch.PurchaseHandler(BillingManager.InstanceHolder.instance, "com.package.iap.vip_subs.last_offer", "subs")
                .onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(lastOffer));
        PremiumActivity activity = startV1();

        // Exit, with a last-offer product known, shows PremiumLastOfferFragment as a child in
        // layout_premium_2 instead of closing.
        activity.findViewById(R.id.icon_exit).performClick();
        idle();
        Fragment offer = paywall(activity).getChildFragmentManager().findFragmentById(R.id.layout_premium_2);
        assertTrue(offer instanceof PremiumLastOfferFragment);
        assertTrue(text(offer.requireView(), R.id.tv_option).contains("$34.99"));
        // The activity stays open while the offer is shown.
        assertFalse(activity.isFinishing());

        // Only the offer's own exit finally finishes the activity.
        offer.requireView().findViewById(R.id.img_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPurchaseFromTheTestStoresPremiumAndClosesThePaywall() throws Exception {
        // The controller is kept so the same activity can be checked for finishing after the
        // purchase.
        ActivityController<PremiumActivity> controller = Robolectric.buildActivity(PremiumActivity.class).setup();
        paywall(controller.get());
        // Purchase is built from raw JSON and a signature string; only the product id, token and
        // state fields are given.
        Purchase purchase = new Purchase("{\"productId\":\"com.package.iap.vip_lifetime\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "signature");

        // Feeding the purchase straight to handlePurchases skips the store; the manager must then
        // mark premium in memory and in the GALLERY_VAULT preferences and close the open paywall.
        BillingManager.InstanceHolder.instance.handlePurchases(Collections.singletonList(purchase));
        idle();

        assertTrue(MyApplication.premiumState.isPremium());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_VAULT", Context.MODE_PRIVATE)
                .getBoolean("KEY_HAS_PREMIUM", false));
        assertTrue(controller.get().isFinishing());
    }
}
