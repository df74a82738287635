/*
 * Checks the app-open ad, which is shown when the app returns to the foreground but not at first
 * launch, and the native-ad cache that list rows draw from. setUp resets static ad, premium and
 * foreground state and is rerun after each test. launch makes sure AppOpenAdStarter is running
 * before an activity starts, and a return is simulated by stopping and restarting the activity.
 * List-row tests build a NativeAdView by hand and bind it through
 * NativeAdBinder.populateNativeAdWithCache.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.nativead.NativeAdBinder;

/** The app-open ad on returns to the app, and the native-ad cache behind list rows. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAndCacheTest {

    @Before
    public void setUp() {
        AdStandIn.failLoads = false;
        MyApplication.premiumState.setPremium(false);
        // foregroundState is 1 in every test except the settings one, which sets it to 0 before
        // leaving, and that case must show no ad.
        MyApplication.foregroundState.set(1);
        NativeAdManager.NativeAdHolder.managerInstance.nativeAds.clear();
        // Idling after the reset lets callbacks left over from a previous test run now, not during
        // this one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        setUp();
    }

    private ActivityController<FragmentActivity> launch() {
        // MyApplication starts it itself
        if (!(RuntimeEnvironment.getApplication() instanceof MyApplication)) {
            // Started here only when the test application is not MyApplication, so the starter is
            // registered once either way.
            AppOpenAdStarter.start(RuntimeEnvironment.getApplication());
        }
        // setup() runs create through resume. The first assertion in the return test checks that
        // this launch alone shows no ad.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Dialog shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns only a dialog that is still showing, so an earlier dismissed ad counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void appOpenAdGreetsAReturnNotTheLaunch() {
        ActivityController<FragmentActivity> app = launch();
        assertNull(shownAd());
        // Stopping and then starting the same activity stands for leaving the app and coming back
        // to it.
        app.pause().stop();
        app.start().resume();
        Dialog ad = shownAd();
        assertNotNull(ad);
        ad.dismiss();
        // Idling after the dismissal lets its callbacks run before checking that no ad is showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownAd());
    }

    @Test
    public void noAppOpenAdAfterASettingsPageTheAppOpened() {
        ActivityController<FragmentActivity> app = launch();
        MyApplication.foregroundState.set(0);
        app.pause().stop();
        app.start().resume();
        assertNull(shownAd());
    }

    @Test
    public void premiumUserGetsNoAppOpenAd() {
        ActivityController<FragmentActivity> app = launch();
        MyApplication.premiumState.setPremium(true);
        app.pause().stop();
        app.start().resume();
        assertNull(shownAd());
    }

    private static NativeAdView row(FragmentActivity activity) {
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout card = new LinearLayout(activity);
        // ids and views are parallel arrays. Unlike AdScreen, this card has no ad_media view.
        int[] ids = {R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_icon, R.id.ad_stars, R.id.ad_advertiser};
        View[] views = {new TextView(activity), new TextView(activity), new Button(activity), new ImageView(activity), new RatingBar(activity), new TextView(activity)};
        for (int i = 0; i < ids.length; i++) {
            views[i].setId(ids[i]);
            card.addView(views[i]);
        }
        adView.addView(card);
        adView.setVisibility(View.GONE);
        return adView;
    }

    @Test
    public void listRowTakesACachedAdAndAnEmptyCacheRefills() {
        FragmentActivity activity = launch().get();
        NativeAdView first = row(activity);
        // The cache is empty, so nothing is bound now and a refill is requested instead.
        NativeAdBinder.populateNativeAdWithCache(activity, first, 0);
        assertNull(first.getNativeAd());
        // Advancing the clock 600 ms lets the refill run, after which one ad is cached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, NativeAdManager.NativeAdHolder.managerInstance.nativeAds.size());
        NativeAdView second = row(activity);
        // The second row takes the cached ad, so it is bound and shown immediately.
        NativeAdBinder.populateNativeAdWithCache(activity, second, 0);
        assertNotNull(second.getNativeAd());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("Test native ad", ((TextView) second.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void premiumListRowGetsNoAd() {
        FragmentActivity activity = launch().get();
        // The cache is filled first, so the row stays empty because of the premium check, not
        // because there is no ad.
        NativeAdManager.loadAds(NativeAdManager.NativeAdHolder.managerInstance, activity, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MyApplication.premiumState.setPremium(true);
        NativeAdView adView = row(activity);
        NativeAdBinder.populateNativeAdWithCache(activity, adView, 0);
        assertNull(adView.getNativeAd());
        assertEquals(View.GONE, adView.getVisibility());
    }
}
