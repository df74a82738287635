/*
 * Robolectric tests that build MainActivity, drive it with clicks and back presses, and check
 * which fragment holds the holder_activity container and whether premium is on. Fragment changes
 * and billing results arrive as main-looper tasks, so each step idles before asserting, and top()
 * idles before reading the container. A purchase is faked by passing a Purchase built from JSON
 * straight to the billing singleton's handlePurchases.
 */
package com.alroren.bvr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.billing.BillingManager;
import app.video.ui.PremiumFragment;
import app.video.ui.PremiumFragment2;

/** From the app's start: the paywall from the main screen, unpaid by default, a test's purchase. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFromMainTest {

    /**
     * The billing flag and the premium state are static and outlive a test, so both are cleared
     * after every test, whether it passed or failed.
     */
    @After
    public void unpaid() {
        BillingManager.InstanceHolder.instance.premiumFlag.set(false);
        MyApplication.premiumState.setPremium(false);
    }

    private static void idle() {
        // Runs the main-looper tasks due within one second of simulated time, including short
        // delayed posts; tasks scheduled later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Fragment top(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
    }

    private static boolean isPaywall(Fragment fragment) {
        return fragment instanceof PremiumFragment || fragment instanceof PremiumFragment2;
    }

    @Test
    public void theCrownOpensAPaywallAndTheUserStaysUnpaid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(MyApplication.premiumState.isPremium());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_premium_main).getVisibility());
        activity.findViewById(R.id.icon_premium_main).performClick();
        Fragment paywall = top(activity);
        assertTrue(isPaywall(paywall));
        // Each variant names its continue control differently, so the id follows the fragment's
        // class.
        paywall.requireView().findViewById(paywall instanceof PremiumFragment ? R.id.btn_continue : R.id.tv_continue).performClick();
        idle();
        // No purchase completes here, so premium stays off and the paywall stays on top.
        assertFalse(MyApplication.premiumState.isPremium());
        assertTrue(isPaywall(top(activity)));
    }

    @Test
    public void aPurchaseFromTheTestStoresPremiumAndTheCrownOpensNoPaywall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.icon_premium_main).performClick();
        assertTrue(isPaywall(top(activity)));

        Purchase purchase = new Purchase("{\"productId\":\"com.package.iap.vip_subs.v2\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "signature");
        BillingManager.InstanceHolder.instance.handlePurchases(Collections.singletonList(purchase));
        idle();

        assertTrue(MyApplication.premiumState.isPremium());
        // Premium is also stored in preferences; the default false fails the check if the key was
        // never written.
        assertTrue(activity.getSharedPreferences("GALLERY_VAULT", Context.MODE_PRIVATE).getBoolean("KEY_HAS_PREMIUM", false));
        assertFalse(isPaywall(top(activity)));
        // The main screen drops its upgrade crown and its banner; a paywall no longer opens.
        assertEquals(View.GONE, activity.findViewById(R.id.icon_premium_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad_container).getVisibility());
        // performClick runs the listener even on a GONE view, so this checks that the crown's
        // handler itself opens no paywall once premium is on.
        activity.findViewById(R.id.icon_premium_main).performClick();
        assertFalse(isPaywall(top(activity)));
    }

    @Test
    public void backOnTheMainScreenOpensAPaywallThatAsksBeforeExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        Fragment paywall = top(activity);
        assertTrue(isPaywall(paywall));

        // The first back press showed a paywall; a second one, from the paywall, leads to the exit
        // screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(top(activity) instanceof app.video.ui.ExitFragment);
    }

    @Test
    public void theStartRecordsTheConsentAnswer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The stand-in answers that no consent is required, so none is stored as obtained.
        assertTrue(activity.getSharedPreferences("com.ad_base.prefs", Context.MODE_PRIVATE).contains("key_ump_obtained"));
        // With the key known to exist, the default true cannot mask a missing value; the stored
        // value itself must be false.
        assertFalse(activity.getSharedPreferences("com.ad_base.prefs", Context.MODE_PRIVATE).getBoolean("key_ump_obtained", true));
    }

    @Test
    public void fromSettingsThePremiumRowOpensAPaywallAndRateOpensTheStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.icon_setting).performClick();
        idle();

        activity.findViewById(R.id.row_rate).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://details?id="));

        activity.findViewById(R.id.layout_premium).performClick();
        assertTrue(isPaywall(top(activity)));
    }
}
