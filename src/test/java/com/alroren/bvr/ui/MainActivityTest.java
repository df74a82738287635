/*
 * Checks MainActivity's main screen under Robolectric: the host fragment, the three-tab
 * ViewPager2, the first-launch hint, the loading overlay, the rate card and back handling. Each
 * test builds a fresh activity through start, which runs the full lifecycle and drains the main
 * looper so posted work is done before the assertions. Pages are identified by which fragment of a
 * class is resumed, because ViewPager2 keeps off-screen pages created. Some state outlives an
 * activity: a second start in the same test hides the hint and shows the rate card. The static
 * recording flag is cleared in tearDown.
 */
package com.alroren.bvr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.video.ui.EditFragment;
import app.video.ui.MainFragment;
import app.video.ui.RecordFragment;
import app.video.ui.StudioFragment;
import app.viewmodel.LockScreenViewModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        Camera2RecordingService.isRecording.set(false);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** True when a page of this class is the resumed one (ViewPager2 holds the other pages at STARTED). */
    private static boolean shows(MainActivity activity, Class<? extends Fragment> pageClass) {
        // Any resumed instance of the class counts; a page that is created but only started does
        // not.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment) && fragment.isResumed()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsMainScreenOnRecordPage() {
        MainActivity activity = start();
        // MainFragment fills holder_activity, and the pager opens on index 1, the record page,
        // with all three tab buttons on screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity) instanceof MainFragment);
        ViewPager2 pager = activity.findViewById(R.id.viewpager_main);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(activity, RecordFragment.class));
        assertTrue(activity.findViewById(R.id.tab1).isShown());
        assertTrue(activity.findViewById(R.id.tab2).isShown());
        assertTrue(activity.findViewById(R.id.tab3).isShown());
    }

    @Test
    public void tabIconsShowTheirPages() {
        MainActivity activity = start();
        ViewPager2 pager = activity.findViewById(R.id.viewpager_main);

        // Tabs map to pager indices as tab1 to 0 (studio), tab3 to 2 (edit) and tab2 to 1
        // (record). The looper is drained after each click so the page change and the lifecycle
        // moves finish.
        activity.findViewById(R.id.tab1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shows(activity, StudioFragment.class));
        assertFalse(shows(activity, RecordFragment.class));
        // isShown also requires every parent to be visible, so this proves the studio pager is
        // really on screen.
        assertTrue(activity.findViewById(R.id.viewpager_studio).isShown());

        activity.findViewById(R.id.tab3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shows(activity, EditFragment.class));
        assertTrue(activity.findViewById(R.id.btn_compress).isShown());

        activity.findViewById(R.id.tab2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(activity, RecordFragment.class));
    }

    @Test
    public void firstLaunchHintShowsOnceAndHidesOnTap() {
        // The first start shows the hint. Tapping the lottie view hides it and sets layoutHidden
        // to true, and the second start shows no hint, so that choice is kept beyond the activity.
        MainActivity first = start();
        View hint = first.findViewById(R.id.layout_first_tap);
        assertEquals(View.VISIBLE, hint.getVisibility());

        first.findViewById(R.id.lottie).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        // A ViewModelProvider scoped to the activity returns the same instance the screen
        // observes.
        LockScreenViewModel viewModel = new ViewModelProvider(first).get(LockScreenViewModel.class);
        assertEquals(Boolean.TRUE, viewModel.layoutHidden.getValue());

        MainActivity second = start();
        assertEquals(View.GONE, second.findViewById(R.id.layout_first_tap).getVisibility());
    }

    @Test
    public void loadingOverlayFollowsLoadingState() {
        MainActivity activity = start();
        // the studio page has a blur_backgr of its own, so the main screen's is taken from its binding
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        // LiveData delivers setValue at once to active observers on the main thread, so each
        // visibility check can follow its setValue directly, with no looper idle.
        View overlay = main.getBinding().frameTwo;
        LockScreenViewModel viewModel = new ViewModelProvider(activity).get(LockScreenViewModel.class);
        assertEquals(View.GONE, overlay.getVisibility());

        viewModel.loadingState.setValue(true);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        viewModel.loadingState.setValue(false);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void rateCardAsksForTheInAppReview() {
        // The first start is discarded because the rate card is expected only on the second
        // launch. Tapping buttonSecondary must hide the card and start the in-app review, and the
        // review's failure is seen only through the analytics log line.
        start();
        MainActivity activity = start();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        assertEquals(View.VISIBLE, main.getBinding().layoutFour.getVisibility());
        main.getBinding().buttonSecondary.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.getBinding().layoutFour.getVisibility());
        // no Play Store here: ReviewCompleteListener logs the failure, and no store page opens
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains("logEvent inapp_rating_failed")));
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWhileRecordingStaysOnMainScreen() {
        MainActivity activity = start();
        // The static flag is set as if a recording were running. Back must then neither finish the
        // activity nor leave the main screen, and it shows the msg_cannot_exit_app toast.
        Camera2RecordingService.isRecording.set(true);

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity) instanceof MainFragment);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_cannot_exit_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheScreenOnTop() {
        MainActivity activity = start();
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        ((MainFragment) main).replaceFragment(R.id.holder_activity, new StudioFragment(), "main");
        ShadowLooper.idleMainLooper();
        // replaceFragment puts a StudioFragment in the same container. Back must return to
        // MainFragment, so the replace has to go on the back stack.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity) instanceof StudioFragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity) instanceof MainFragment);
    }
}
