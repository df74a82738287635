/*
 * Runs, under Robolectric, the ad behaviour that a screen gets from BaseFragment and AdHelper.
 * Free users get a banner and a native ad, premium users get neither, and failed loads hide their
 * places. An interstitial runs the pending action only once it is dismissed, and at once when no
 * ad is held or the user is premium. AdScreen builds its views in code and calls showBanner and
 * loadAdmobNative from setupViews. Shared static state (premium flag, interstitial holder, native
 * cache, AdStandIn.failLoads) is reset before and after every test, and the main looper is idled
 * so that posted ad callbacks have run before anything is asserted.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import ads.ui.BaseFragment;
import common.AdHelper;

/** The ad rules every screen rests on: free users see ads, premium users none, a failed ad never blocks. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /** A screen with a banner placeholder and a native ad card, set up the way the app's screens do. */
    public static class AdScreen extends BaseFragment<AdScreen.Binding> {
        /**
         * Built by hand instead of inflated. Its children carry the R.id.ad_* ids so that lookups
         * by id inside the NativeAdView find them.
         */
        public static final class Binding implements ViewBinding {
            final LinearLayout root;
            final FrameLayout banner;
            final ShimmerFrameLayout shimmer;
            final NativeAdView adView;

            Binding(android.content.Context context) {
                root = new LinearLayout(context);
                banner = new FrameLayout(context);
                shimmer = new ShimmerFrameLayout(context);
                adView = new NativeAdView(context);
                LinearLayout card = new LinearLayout(context);
                card.addView(view(new TextView(context), R.id.ad_headline));
                card.addView(view(new TextView(context), R.id.ad_body));
                card.addView(view(new Button(context), R.id.ad_call_to_action));
                card.addView(view(new ImageView(context), R.id.ad_icon));
                card.addView(view(new RatingBar(context), R.id.ad_stars));
                card.addView(view(new TextView(context), R.id.ad_advertiser));
                card.addView(view(new MediaView(context), R.id.ad_media));
                adView.addView(card);
                // The ad view starts GONE so the tests can tell that a successful load, and only
                // that, made it VISIBLE.
                adView.setVisibility(View.GONE);
                root.addView(banner);
                root.addView(shimmer);
                root.addView(adView);
            }

            /**
             * Sets the id and returns the same view, so each child can be created and added in one
             * expression.
             */
            private static View view(View v, int id) {
                v.setId(id);
                return v;
            }

            @Override
            public View getRoot() {
                return root;
            }
        }

        @Override
        public Binding inflateBinding(LayoutInflater inflater, ViewGroup container) {
            return new Binding(inflater.getContext());
        }

        @Override
        public void setupViews() {
            // Both ad places are requested as soon as the views exist; the results arrive through
            // the main looper.
            showBanner(getBinding().banner);
            loadAdmobNative(getBinding().shimmer, getBinding().adView, false);
        }
    }

    @Before
    public void setUp() {
        // the loads MyApplication started at launch have answered before each test begins afresh
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the load-failure switch and the premium flag, and drops any interstitial, its
        // fail count and cached native ads, so each test starts with no ad held.
        AdStandIn.failLoads = false;
        MyApplication.premiumState.setPremium(false);
        InterstitialAdManager.InterstitialAdHolder.managerInstance.interstitialAd = null;
        InterstitialAdManager.InterstitialAdHolder.managerInstance.failCount = 0;
        NativeAdManager.NativeAdHolder.managerInstance.nativeAds.clear();
    }

    @After
    public void tearDown() {
        // Runs the same reset after the test, so static ad state does not leak into later test
        // classes in the same JVM.
        setUp();
    }

    private AdScreen open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdScreen screen = new AdScreen();
        // commitNow attaches the fragment synchronously so its binding exists. The idle that
        // follows delivers the ad-load callbacks.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void freeUserSeesBannerAndNativeAd() {
        AdScreen screen = open();
        AdScreen.Binding b = screen.getBinding();
        assertEquals(View.VISIBLE, b.banner.getVisibility());
        assertTrue(b.banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, b.shimmer.getVisibility());
        assertEquals(View.VISIBLE, b.adView.getVisibility());
        assertNotNull(b.adView.getNativeAd());
        // "Test native ad" is the headline the loaded test ad carries, showing that the ad was
        // bound into the card's views.
        assertEquals("Test native ad", ((TextView) b.adView.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void premiumUserGetsNoBannerNorNativeAd() {
        MyApplication.premiumState.setPremium(true);
        AdScreen screen = open();
        AdScreen.Binding b = screen.getBinding();
        assertEquals(View.GONE, b.banner.getVisibility());
        // Premium means no AdView is added at all, not merely a hidden one.
        assertEquals(0, b.banner.getChildCount());
        assertEquals(View.GONE, b.shimmer.getVisibility());
        assertEquals(View.GONE, b.adView.getVisibility());
        assertNull(b.adView.getNativeAd());
    }

    @Test
    public void failedAdLoadsHideTheirPlaces() {
        AdStandIn.failLoads = true;
        AdScreen screen = open();
        AdScreen.Binding b = screen.getBinding();
        assertEquals(View.GONE, b.banner.getVisibility());
        assertEquals(View.GONE, b.shimmer.getVisibility());
        assertEquals(View.GONE, b.adView.getVisibility());
    }

    @Test
    public void freeUserSeesInterstitialAndActionRunsWhenItCloses() {
        AdScreen screen = open();
        // Loads an interstitial first so that show has an ad to display.
        InterstitialAdManager.InterstitialAdHolder.managerInstance.loadAd(screen.getActivity());
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger actions = new AtomicInteger();
        // The action is a Kotlin function, so the lambda must return Unit.INSTANCE.
        AdHelper.INSTANCE.show(screen.getActivity(), () -> { actions.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // While the ad dialog is showing, the action has not run yet.
        assertEquals(0, actions.get());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the ad and idling the looper runs the action exactly once.
        assertEquals(1, actions.get());
        // the next interstitial is loaded for the next action
        assertNotNull(InterstitialAdManager.InterstitialAdHolder.managerInstance.interstitialAd);
    }

    @Test
    public void failedInterstitialLoadContinuesTheAction() {
        AdStandIn.failLoads = true;
        AdScreen screen = open();
        InterstitialAdManager.InterstitialAdHolder.managerInstance.loadAd(screen.getActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // With failLoads set, the load leaves the holder empty.
        assertNull(InterstitialAdManager.InterstitialAdHolder.managerInstance.interstitialAd);
        AtomicInteger closed = new AtomicInteger();
        AdHelper.showAd(screen.getActivity(), new AdListener() {
            @Override
            public void onAdClosed() {
                closed.incrementAndGet();
            }
        });
        // With no ad held, onAdClosed is called at once inside showAd, so no idle is needed, and
        // no dialog is opened.
        assertEquals(1, closed.get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void premiumUserActionRunsWithoutAd() {
        AdScreen screen = open();
        InterstitialAdManager.InterstitialAdHolder.managerInstance.loadAd(screen.getActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Premium is set only after an ad has loaded, so this checks that a held ad is skipped,
        // not just missing.
        MyApplication.premiumState.setPremium(true);
        AtomicInteger actions = new AtomicInteger();
        AdHelper.INSTANCE.show(screen.getActivity(), () -> { actions.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        assertEquals(1, actions.get());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
