/*
 * Starts MainActivity under Robolectric and checks the ads the app shows on its own: the main
 * screen's banner in frameOne, the native-ad cache filled at start, and no banner once
 * BillingManager has handled a purchase. It also checks that the delayed rate card in layoutFour
 * appears only after the interstitial is dismissed, or at once when the interstitial fails to
 * load. tearDown resets the fail switch and both premium flags, because they are static and
 * outlive the test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.binding.PagerScreenBinding;
import app.billing.BillingManager;
import app.video.ui.MainFragment;

/** The ads as the app shows them from its start: the main screen's banner and the interstitial before the delayed rate card. */
@RunWith(RobolectricTestRunner.class)
public class AdsInAppTest {

    @After
    public void tearDown() {
        AdStandIn.failLoads = false;
        BillingManager.InstanceHolder.instance.premiumFlag.set(false);
        MyApplication.premiumState.setPremium(false);
    }

    private static PagerScreenBinding mainScreen(MainActivity activity) {
        // The main screen is the fragment in R.id.holder_activity, and its binding is cast to
        // PagerScreenBinding to reach the ad frames.
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        return (PagerScreenBinding) main.getBinding();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers the ad loads posted during setup, so the views reflect their results.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A later launch (not the first) with the rate card waiting for an interstitial. */
    private static MainActivity startWithDelayedRateCard() {
        // A full first launch, run through to destroy, means the second start() is not the first
        // launch.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // commit() writes KEY_DELAY synchronously, so the flag is already stored when the next
        // activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_DELAY", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return start();
    }

    @Test
    public void freeUserSeesTheMainScreenBanner() {
        PagerScreenBinding screen = mainScreen(start());
        assertEquals(View.VISIBLE, screen.frameOne.getVisibility());
        assertTrue(screen.frameOne.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theStartFillsTheNativeAdCacheForFreeUsers() {
        NativeAdManager.NativeAdHolder.managerInstance.nativeAds.clear();
        start();
        // A free start leaves two native ads in the cache.
        assertEquals(2, NativeAdManager.NativeAdHolder.managerInstance.nativeAds.size());
    }

    @Test
    public void afterAPurchaseTheMainScreenHasNoBanner() throws Exception {
        BillingManager billing = BillingManager.InstanceHolder.instance;
        billing.initialize(RuntimeEnvironment.getApplication());
        // The purchase is handed straight to handlePurchases before start, with purchaseState 1
        // and the subscription product id, so the activity starts already premium.
        billing.handlePurchases(Collections.singletonList(new Purchase(
                "{\"productId\":\"com.package.iap.vip_subs.v2\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "signature")));
        PagerScreenBinding screen = mainScreen(start());
        assertEquals(View.GONE, screen.frameOne.getVisibility());
        assertEquals(0, screen.frameOne.getChildCount());
    }

    @Test
    public void aFailedBannerLoadHidesItsPlace() {
        AdStandIn.failLoads = true;
        PagerScreenBinding screen = mainScreen(start());
        assertEquals(View.GONE, screen.frameOne.getVisibility());
    }

    @Test
    public void theRateCardWaitsForTheInterstitialToClose() {
        PagerScreenBinding screen = mainScreen(startWithDelayedRateCard());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // While the interstitial is showing, the rate card stays hidden.
        assertEquals(View.GONE, screen.layoutFour.getVisibility());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the dismissal is processed on the main looper does the rate card become
        // visible.
        assertEquals(View.VISIBLE, screen.layoutFour.getVisibility());
    }

    @Test
    public void aFailedInterstitialLoadShowsTheRateCardAtOnce() {
        AdStandIn.failLoads = true;
        PagerScreenBinding screen = mainScreen(startWithDelayedRateCard());
        Dialog ad = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was created at all or an earlier one is no longer showing.
        assertFalse(ad != null && ad.isShowing());
        assertEquals(View.VISIBLE, screen.layoutFour.getVisibility());
        assertNull(InterstitialAdManager.InterstitialAdHolder.managerInstance.interstitialAd);
    }
}
