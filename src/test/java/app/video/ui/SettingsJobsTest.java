/*
 * Robolectric tests that start MainActivity on the JVM and check each job of the settings screen:
 * the rows' dialogs and intents, setting, checking, turning off and changing a PIN, switching the
 * launcher alias, the first-run intro, back presses and the rate prompt. Each test builds a fresh
 * activity with start() or launch(). It reaches the screen under test by clicking views in
 * whatever fragment sits in R.id.holder_activity, and drains the main looper after each click so
 * fragment transactions and posted work finish before the asserts. Static premium and recording
 * flags are reset around every test, and preferences are written directly to skip the intro or the
 * first-launch hint. Delays are covered by advancing the looper's clock with wait(), not by
 * sleeping.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.PassFolderDialog;
import app.util.DelayPrefManager;
import app.prefs.DontShowDialogPrefManager;
import app.util.LockAppPrefManager;

/** The settings screen's jobs, each from the app's start (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The Robolectric application, shared by the helpers for preferences, string lookups and the
     * shadow that records started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // A fresh application per test, but the static flags below live on classes and would
        // otherwise keep whatever the previous test set.
        app = RuntimeEnvironment.getApplication();
        // Every test starts as a free user; only backForPremiumShowsExitAndExitFinishes turns
        // premium on, and it does so before start().
        MyApplication.premiumState.setPremium(false);
        Camera2RecordingService.isRecording.set(false);
        // The intro belongs to the first run only; job 6's test clears this.
        app.getSharedPreferences("intro_prefs", 0).edit().putBoolean("KEY_INTRO_DONE", true).commit();
    }

    /**
     * Clears the same static flags again so a test that set them cannot affect tests in other
     * classes run in the same JVM.
     */
    @After
    public void tearDown() {
        MyApplication.premiumState.setPremium(false);
        Camera2RecordingService.isRecording.set(false);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, so work posted
        // with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int ms) {
        // Moves the main looper's clock forward by ms and runs what falls due in that window; a
        // task posted 300 ms ahead runs under wait(350), one posted 400 ms ahead does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle()
        // afterwards lets the first fragment transaction commit so top() finds it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The start from the launcher icon. */
    private MainActivity launch() {
        // Starts with an ACTION_MAIN intent; only the intro test uses this entry.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        return activity;
    }

    /** MainFragment's first-launch hint is over (its flag lives in MainActivity's own preferences). */
    private void notFirstLaunch() {
        // Writes the flag under both the class's full name and its simple name, so whichever of
        // the two files the activity reads holds false.
        app.getSharedPreferences(MainActivity.class.getName(), 0).edit().putBoolean("first_launch", false).commit();
        app.getSharedPreferences("MainActivity", 0).edit().putBoolean("first_launch", false).commit();
    }

    private static Fragment top(MainActivity activity) {
        // Returns null when nothing is in the holder, which instanceof checks in the tests treat
        // as a failure.
        return activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
    }

    private static void click(View view) {
        // performClick runs the listener synchronously; idle() then lets its fragment commits and
        // posted work land before the caller asserts.
        view.performClick();
        idle();
    }

    private static View view(Fragment fragment, int id) {
        View v = fragment.requireView().findViewById(id);
        // Fails here with an assertion when the id is absent from the fragment's layout, rather
        // than with a NullPointerException later.
        assertNotNull(v);
        return v;
    }

    /** Taps the keypad digits of the PIN screen on top. */
    private static void keys(Fragment fragment, String digits) {
        // For each digit the whole keypad grid is scanned; only Button children whose text equals
        // the digit are clicked, so other children are skipped, an unmatched digit is silently
        // dropped and two matching keys would both be pressed.
        GridLayout grid = (GridLayout) view(fragment, R.id.gridLayout);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View key = grid.getChildAt(i);
                if (key instanceof Button && ((Button) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
        // A single idle() after the last digit, so work each key posts runs only once the whole
        // entry is in; delayed steps still need wait().
        idle();
    }

    private SettingsFragment openSettings(MainActivity activity) {
        // Expects the main screen on top, because the settings icon is looked up in the current
        // top fragment.
        click(view(top(activity), R.id.icon_setting));
        assertTrue(top(activity) instanceof SettingsFragment);
        return (SettingsFragment) top(activity);
    }

    private void storePin(String pin) {
        // Bypasses the UI: a stored PIN with the lock flag on makes the next start() open
        // EnterPasswordFragment, as lockAtStartAsksThePin asserts.
        LockAppPrefManager prefs = new LockAppPrefManager(app);
        prefs.setPasswordSaved(pin);
        prefs.setLockEnabled(true);
    }

    /** Sets a PIN from the settings: enter, confirm, done. */
    private void setPinFromSettings(MainActivity activity, String pin) {
        // The switch opens NewPasswordFragment; the PIN is typed once, then again at the confirm
        // step, which opens PassFolderDialog; Done closes the flow.
        SettingsFragment settings = openSettings(activity);
        click(view(settings, R.id.switch_app_lock));
        Fragment newPassword = top(activity);
        assertTrue(newPassword instanceof NewPasswordFragment);
        keys(newPassword, pin);
        // The change from the entry step to the confirm step is delayed, so the clock must move
        // before the title reads confirm_password.
        wait(350);
        assertEquals(app.getString(R.string.confirm_password),
                ((TextView) view(newPassword, R.id.title)).getText().toString());
        keys(newPassword, pin);
        // The dialog is added to the PIN screen's child fragment manager, not the activity's, so
        // it must be looked up there.
        PassFolderDialog dialog = (PassFolderDialog) newPassword.getChildFragmentManager().findFragmentByTag("dialog_pass_folder");
        assertNotNull(dialog);
        // The dialog shows the PIN with spaces between digits, which spaced() rebuilds for the
        // comparison.
        assertEquals(spaced(pin),
                ((TextView) dialog.requireView().findViewById(R.id.tv_pass)).getText().toString());
        click(dialog.requireView().findViewById(R.id.btn_done));
    }

    /**
     * Joins the characters with single spaces: "1234" gives "1 2 3 4", "7" gives "7", an empty PIN
     * gives "".
     */
    private static String spaced(String pin) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            b.append(i == 0 ? "" : " ").append(pin.charAt(i));
        }
        return b.toString();
    }

    // Job 1: the settings rows.
    @Test
    public void settingsRowsOpenTheirScreensAndDialogs() {
        MainActivity activity = start();
        SettingsFragment settings = openSettings(activity);

        // The four picker rows each add a dialog to the settings fragment's child manager under
        // its own tag; the camera row also checks that it is a DialogFragment.
        click(view(settings, R.id.row_camera));
        assertTrue(settings.getChildFragmentManager().findFragmentByTag("dialog_video_camera") instanceof DialogFragment);
        click(view(settings, R.id.row_resolution));
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("dialog_video_resolution"));
        click(view(settings, R.id.row_preview_size));
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("dialog_preview_size"));
        click(view(settings, R.id.row_duration));
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("dialog_record_duration"));

        click(view(settings, R.id.row_privacy));
        // getNextStartedActivity removes the oldest recorded start, so each row's intent is read
        // right after its click, before the next row adds another.
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        click(view(settings, R.id.row_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        click(view(settings, R.id.row_battery));
        Intent battery = shadowOf(app).getNextStartedActivity();
        // The battery row asks to be exempted from battery optimisation for this app, naming it
        // through a package: data URI.
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());

        // Unlike the other rows, this one replaces the settings screen with AddWidgetFragment.
        click(view(settings, R.id.row_add_widget));
        assertTrue(top(activity) instanceof AddWidgetFragment);
    }

    // Job 2: set a PIN.
    @Test
    public void lockOnSetsAndStoresThePin() {
        MainActivity activity = start();
        setPinFromSettings(activity, "1234");
        idle();
        // A new manager instance reads what the UI flow stored, not a value held in memory.
        LockAppPrefManager prefs = new LockAppPrefManager(app);
        assertTrue(prefs.isLockEnabled());
        assertEquals("1234", prefs.getPass());
        // After Done the settings screen is back on top with its switch turned on.
        SettingsFragment settings = (SettingsFragment) top(activity);
        assertTrue(((android.widget.Switch) view(settings, R.id.switch_app_lock)).isChecked());
    }

    // PIN rule: a different confirmation starts over and stores nothing.
    @Test
    public void mismatchOnConfirmStartsOver() {
        MainActivity activity = start();
        SettingsFragment settings = openSettings(activity);
        click(view(settings, R.id.switch_app_lock));
        Fragment newPassword = top(activity);
        keys(newPassword, "1234");
        wait(350);
        // A confirmation that differs from the first entry.
        keys(newPassword, "4321");
        // R.id.check_correct_pass turning visible is the error sign these tests check after every
        // wrong entry.
        assertEquals(View.VISIBLE, view(newPassword, R.id.check_correct_pass).getVisibility());
        // No success dialog for a mismatch.
        assertTrue(newPassword.getChildFragmentManager().findFragmentByTag("dialog_pass_folder") == null);
        // After the delay the screen goes back to the new_password step, so the user enters both
        // PINs again.
        wait(350);
        assertEquals(app.getString(R.string.new_password),
                ((TextView) view(newPassword, R.id.title)).getText().toString());
        // The lock flag stays off because nothing was saved.
        assertFalse(new LockAppPrefManager(app).isLockEnabled());
    }

    // Job 3: the lock at start; PIN rule: a wrong PIN shows the error and clears.
    @Test
    public void lockAtStartAsksThePin() {
        // With a PIN stored, the first screen after start is the PIN screen, not the main one.
        storePin("2580");
        MainActivity activity = start();
        Fragment lock = top(activity);
        assertTrue(lock instanceof EnterPasswordFragment);

        // A wrong PIN shows the error at once; after 350 ms the entered digits are cleared to "".
        keys(lock, "1111");
        assertEquals(View.VISIBLE, view(lock, R.id.check_correct_pass).getVisibility());
        wait(350);
        assertEquals("", ((EnterPasswordFragment) lock).enteredPassword);

        // Forgot the PIN, as a free user: the paywall.
        click(view(lock, R.id.img_forgot_password));
        Fragment paywall = top(activity);
        assertTrue(paywall instanceof PremiumFragment || paywall instanceof PremiumFragment2);
        // popBackStack is asynchronous, so idle() is needed before the lock screen is on top
        // again.
        activity.getSupportFragmentManager().popBackStack();
        idle();

        // The right PIN, after the delay and the posted navigation, replaces the lock with
        // MainFragment.
        keys(lock, "2580");
        wait(350);
        idle();
        assertFalse(top(activity) instanceof EnterPasswordFragment);
        assertTrue(top(activity) instanceof MainFragment);
    }

    // PIN rule: turning the lock off needs the PIN.
    @Test
    public void lockOffNeedsThePin() {
        storePin("2580");
        MainActivity activity = start();
        Fragment lock = top(activity);
        // Unlocks the start-up lock first so the main screen's settings icon is reachable.
        keys(lock, "2580");
        wait(350);
        idle();
        SettingsFragment settings = openSettings(activity);
        assertTrue(((android.widget.Switch) view(settings, R.id.switch_app_lock)).isChecked());

        // Tapping the checked switch opens a PIN screen instead of turning the lock off; the flag
        // stays on until the PIN is entered.
        click(view(settings, R.id.switch_app_lock));
        Fragment confirm = top(activity);
        assertTrue(confirm instanceof EnterPasswordFragment);
        assertTrue(new LockAppPrefManager(app).isLockEnabled());

        // The right PIN turns the lock off and returns to the same settings fragment, whose switch
        // now reads off.
        keys(confirm, "2580");
        wait(350);
        idle();
        assertFalse(new LockAppPrefManager(app).isLockEnabled());
        assertTrue(top(activity) instanceof SettingsFragment);
        assertFalse(((android.widget.Switch) view(settings, R.id.switch_app_lock)).isChecked());
    }

    // Job 4: change the PIN.
    @Test
    public void changePinChecksTheCurrentOne() {
        storePin("2580");
        MainActivity activity = start();
        keys(top(activity), "2580");
        wait(350);
        idle();
        SettingsFragment settings = openSettings(activity);
        click(view(settings, R.id.row_change_password));
        Fragment change = top(activity);
        assertTrue(change instanceof ChangePasswordFragment);

        // A wrong current PIN shows the error; this screen is given 600 ms before the next entry,
        // where the other PIN screens get 350.
        keys(change, "1111");
        assertEquals(View.VISIBLE, view(change, R.id.check_correct_pass).getVisibility());
        wait(600);
        // The right current PIN moves on to NewPasswordFragment, which then runs the same enter,
        // confirm and Done steps as a first PIN.
        keys(change, "2580");
        Fragment newPassword = top(activity);
        assertTrue(newPassword instanceof NewPasswordFragment);
        keys(newPassword, "7777");
        wait(350);
        keys(newPassword, "7777");
        PassFolderDialog dialog = (PassFolderDialog) newPassword.getChildFragmentManager().findFragmentByTag("dialog_pass_folder");
        click(dialog.requireView().findViewById(R.id.btn_done));
        idle();
        // The new PIN replaces the old one, the lock stays on and the settings screen is back on
        // top.
        assertEquals("7777", new LockAppPrefManager(app).getPass());
        assertTrue(new LockAppPrefManager(app).isLockEnabled());
        assertTrue(top(activity) instanceof SettingsFragment);
    }

    // Job 5 and the alias switch: the chosen alias is enabled, the old one disabled.
    @Test
    public void changeIconSwitchesTheLauncherAlias() {
        MainActivity activity = start();
        SettingsFragment settings = openSettings(activity);
        click(view(settings, R.id.row_change_icon));
        Fragment icons = top(activity);
        assertTrue(icons instanceof ChangeIconFragment);

        RecyclerView categories = (RecyclerView) view(icons, R.id.rcv_fake_icon_category);
        // Forces a 1080×1920 measure and layout; findViewHolderForAdapterPosition only returns
        // holders that the RecyclerView has laid out.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1080, 1920);
        // The category at adapter position 1 holds its own nested RecyclerView of icons, which
        // needs its own layout before its holders exist.
        RecyclerView weatherRow = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerViewIcons);
        weatherRow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        weatherRow.layout(0, 0, 1080, 200);
        // Selecting the first icon of that category sets currentIconName to the alias's short
        // name.
        click(weatherRow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon));
        assertEquals(".IconWeather1", ((ChangeIconFragment) icons).currentIconName);

        // Save asks for confirmation in a dialog tagged turn_off_admin_dialog; its restart button
        // applies the change.
        click(view(icons, R.id.btn_save));
        DialogFragment confirm = (DialogFragment) icons.getChildFragmentManager().findFragmentByTag("turn_off_admin_dialog");
        click(confirm.requireView().findViewById(R.id.btn_restart));

        // The chosen alias component is enabled and the default one disabled in the package
        // manager, and the short name is stored under current_icon in "AutoReply".
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, "com.alroren.bvr.IconWeather1")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, "com.alroren.bvr.DefaultIcon")));
        assertEquals(".IconWeather1", app.getSharedPreferences("AutoReply", 0).getString("current_icon", null));
        // A progress dialog is shown while the icon changes and is gone after 1600 ms of looper
        // time.
        assertNotNull(icons.getChildFragmentManager().findFragmentByTag("changing_dialog"));
        wait(1600);
        assertTrue(icons.getChildFragmentManager().findFragmentByTag("changing_dialog") == null);
    }

    // Job 6: the intro on the first run, one page per permission step.
    @Test
    public void introOnFirstRunWalksThePermissionPages() {
        // Clearing the intro preferences removes the KEY_INTRO_DONE that setUp wrote, so this
        // start shows the intro.
        app.getSharedPreferences("intro_prefs", 0).edit().clear().commit();
        MainActivity activity = launch();
        Fragment intro = top(activity);
        assertTrue(intro instanceof IntroFragment);
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) view(intro, R.id.viewpager_intro);
        assertEquals(0, pager.getCurrentItem());

        // Permissions are granted before each Allow click so the pager moves on instead of staying
        // on the page.
        shadowOf(app).grantPermissions(IntroFragment.basePermissions());
        click(view(intro, R.id.btn_allow));
        assertEquals(1, pager.getCurrentItem());

        shadowOf(app).grantPermissions(IntroFragment.additionalPermissions());
        click(view(intro, R.id.btn_allow));
        assertEquals(2, pager.getCurrentItem());

        // The third page sends the user to the overlay permission screen; once overlays are
        // allowed, a second Allow opens the main screen and records the intro as done.
        click(view(intro, R.id.btn_allow));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        click(view(intro, R.id.btn_allow));
        assertTrue(top(activity) instanceof MainFragment);
        assertTrue(app.getSharedPreferences("intro_prefs", 0).getBoolean("KEY_INTRO_DONE", false));
    }

    // Job 7: back on the main screen.
    @Test
    public void backWhileRecordingOnlyShowsTheToast() {
        MainActivity activity = start();
        // Recording is flagged after start(), so only the back press sees it.
        Camera2RecordingService.isRecording.set(true);
        // Sends back through the dispatcher, reaching the activity's or fragments' registered
        // callbacks.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(app.getString(R.string.msg_cannot_exit_app), ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof MainFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backForPremiumShowsExitAndExitFinishes() {
        // Premium must be set before start() so the back handling built during setup sees a
        // premium user.
        MyApplication.premiumState.setPremium(true);
        MainActivity activity = start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Fragment exit = top(activity);
        assertTrue(exit instanceof ExitFragment);
        // Stay returns to the main screen; a second back press opens the exit screen again, and
        // its exit button finishes the activity.
        click(view(exit, R.id.btn_stay));
        assertTrue(top(activity) instanceof MainFragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(view(top(activity), R.id.exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backForFreeUserShowsThePaywallFromBackPress() {
        MainActivity activity = start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Fragment paywall = top(activity);
        // Either paywall may appear; whichever is on top must be flagged as opened by the back
        // press.
        if (paywall instanceof PremiumFragment) {
            assertTrue(((PremiumFragment) paywall).fromBackPress);
        } else {
            assertTrue(paywall instanceof PremiumFragment2);
            assertTrue(((PremiumFragment2) paywall).fromBackPress);
        }
    }

    // Job 8: the rate prompt on the main screen.
    @Test
    public void ratePromptGreatThenRateNeverAsksAgain() {
        // The rate prompt only appears once the first-launch hint is marked as over.
        notFirstLaunch();
        MainActivity activity = start();
        Fragment main = top(activity);
        assertEquals(View.VISIBLE, view(main, R.id.layout_rate).getVisibility());
        // Agreeing shows a second layout with the rating button, which hides the whole prompt.
        click(view(main, R.id.btn_agree));
        assertEquals(View.VISIBLE, view(main, R.id.layout_great2).getVisibility());
        click(view(main, R.id.btn_rating));
        assertEquals(View.GONE, view(main, R.id.layout_rate).getVisibility());
        // Rate: never asked again (IntentHelper.openRateApp then asks for the review).
        assertTrue(new DontShowDialogPrefManager(app).getBoolean("DONT_SHOW_RATE", false));
        // A new activity reads the stored flag and keeps the prompt hidden.
        MainActivity again = start();
        assertEquals(View.GONE, view(top(again), R.id.layout_rate).getVisibility());
    }

    @Test
    public void ratePromptNoThanksShowsItAgainAfterTheInterstitial() {
        notFirstLaunch();
        MainActivity activity = start();
        Fragment main = top(activity);
        // No thanks hides the prompt and stores KEY_DELAY, which defers the prompt to the next
        // start.
        click(view(main, R.id.no_thank));
        assertEquals(View.GONE, view(main, R.id.layout_rate).getVisibility());
        assertTrue(new DelayPrefManager(app).preferences.getBoolean("KEY_DELAY", false));

        // On the next start an interstitial dialog may be shown first; while it is up the prompt
        // stays hidden.
        MainActivity again = start();
        idle();
        // The interstitial comes first; the prompt shows when it is closed.
        android.app.Dialog ad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // When no dialog is showing, the test goes straight to the final checks.
        if (ad != null && ad.isShowing()) {
            assertEquals(View.GONE, view(top(again), R.id.layout_rate).getVisibility());
            ad.dismiss();
            idle();
        }
        // Either way the prompt ends up visible and KEY_DELAY is cleared, so the deferral applies
        // to one start only.
        assertEquals(View.VISIBLE, view(top(again), R.id.layout_rate).getVisibility());
        assertFalse(new DelayPrefManager(app).preferences.getBoolean("KEY_DELAY", false));
    }
}
