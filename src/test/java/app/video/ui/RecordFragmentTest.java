/*
 * Starts MainActivity under Robolectric with granted permissions, overlay access, one back-facing
 * camera and a fixed storage size, then finds the RecordFragment it shows and drives it by
 * clicking its views. A record or stop tap reaches the recorder as a started-service intent, which
 * runService() replays into a real Camera2RecordingService. The service's static isRecording flag
 * and MyApplication.premiumState are the shared state tests read and tearDown resets. Dialogs are
 * fetched by tag from the fragment's child manager, and paywalls are recognised by the class name
 * of whatever sits in holder_activity.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.bvr.widget.BVRAppWidget;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.material.slider.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.RecordingDurationDialog;
import app.dialog.ResolutionDialog;
import app.dialog.VipDialog;
import app.prefs.CameraPrefManager;

/** The record page: record/stop, its settings, the storage gauge and the widget. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
    private Application application;
    private MainActivity activity;
    /**
     * Found in setUp; if MainActivity placed no RecordFragment it is null and every view() call
     * throws.
     */
    private RecordFragment fragment;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Granted up front so a record tap reaches the service; single tests deny one again to
        // exercise the request path.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
        // Overlay access is on by default; one test turns it off to reach the overlay settings
        // page.
        ShadowSettings.setCanDrawOverlays(true);
        // the one-second double-tap guard runs on the wall clock, which the tests do not wait for
        app.util.ClickGuard.lastClickTime = 0L;
        // Registers camera "0" as back-facing so the fragment has a camera to open.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) application.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        // 102.4 GB partition (4096-byte blocks), 40.96 GB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 25_000_000, 10_000_000, 10_000_000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling lets fragment transactions posted during setup commit before the search.
        idle();
        // the record page as MainActivity shows it
        fragment = find(activity.getSupportFragmentManager());
    }

    /**
     * Depth-first search over each fragment and then its child fragments; returns the first
     * RecordFragment met, or null when the tree has none.
     */
    private static RecordFragment find(androidx.fragment.app.FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            RecordFragment found = f instanceof RecordFragment ? (RecordFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        // isRecording is static on the service, so a test that leaves it true would make the next
        // test start in the recording state.
        Camera2RecordingService.isRecording.set(false);
        MyApplication.premiumState.setPremium(false);
    }

    private View view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service with whatever intent the app last started it with. */
    private void runService() {
        // getNextStartedService removes the intent from the queue, so each call sees the next
        // start; the toggle action is asserted before the intent is run.
        Intent started = shadowOf(application).getNextStartedService();
        assertNotNull(started);
        assertEquals("start_or_stop_recording", started.getAction());
        // Creates the service and delivers that intent once with start id 1, then idles so work
        // the service posts reaches the UI.
        Robolectric.buildService(Camera2RecordingService.class, started).create().startCommand(0, 1);
        idle();
    }

    private Fragment child(String tag) {
        // DialogFragment.show commits asynchronously; running pending transactions first makes a
        // just-shown dialog findable by tag and a dismissed one absent.
        fragment.getChildFragmentManager().executePendingTransactions();
        return fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void premiumUserRecordsAndStops() {
        // Premium skips the VIP dialog, so the tap leads straight to the service start.
        MyApplication.premiumState.setPremium(true);
        view(R.id.btn_record).performClick();
        idle();
        runService();
        assertTrue(Camera2RecordingService.isRecording.get());
        assertEquals(application.getString(R.string.stop), text(R.id.tv_record_or_stop));
        // Advancing the looper two seconds drives the on-screen timer to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", text(R.id.time_record));
        // Cleared again before the stop tap for the same reason as in setUp.
        app.util.ClickGuard.lastClickTime = 0L;
        view(R.id.btn_record).performClick();
        // The stop tap starts the service again with the same toggle action, which ends the
        // recording and resets the timer to 00:00.
        runService();
        assertFalse(Camera2RecordingService.isRecording.get());
        assertEquals(application.getString(R.string.record), text(R.id.tv_record_or_stop));
        assertEquals("00:00", text(R.id.time_record));
    }

    @Test
    public void freeUserSeesVipDialogThenRecordsAnyway() {
        // A free user's record tap first shows VipDialog; its record button carries on to the
        // recording.
        view(R.id.btn_record_big).performClick();
        idle();
        VipDialog dialog = (VipDialog) child("dialog_vip");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.record).performClick();
        idle();
        runService();
        assertTrue(Camera2RecordingService.isRecording.get());
    }

    @Test
    public void resolutionDialogSavesChoiceAndHoldsBack1080pFromFreeUsers() {
        view(R.id.btn_resolution_layout).performClick();
        ResolutionDialog dialog = (ResolutionDialog) child("dialog_video");
        // An unlocked choice is saved at once, here as resolution 4.
        dialog.requireView().findViewById(R.id.radioButton3).performClick();
        idle();
        assertEquals(4, new CameraPrefManager(application).getResolution());
        // radio_button_1 is refused for a free user: the stored value stays 4 and a paywall opens
        // in holder_activity instead.
        dialog.requireView().findViewById(R.id.radio_button_1).performClick();
        idle();
        assertEquals(4, new CameraPrefManager(application).getResolution());
        activity.getSupportFragmentManager().executePendingTransactions();
        // Matching on the name prefix accepts both PremiumFragment and PremiumFragment2, since
        // either variant may show.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity).getClass().getSimpleName().startsWith("PremiumFragment"));
    }

    @Test
    public void settingsAreRefusedWhileRecording() {
        // Setting the flag directly puts the page in the recording state without running the
        // service.
        Camera2RecordingService.isRecording.set(true);
        view(R.id.btn_resolution_layout).performClick();
        assertNull(child("dialog_video"));
        // Each settings control must do nothing while recording: no dialog opens, the
        // cannot-change toast shows, and camera mode and preview stay at 0 and false.
        assertEquals(application.getString(R.string.msg_cannot_change_while_recording), ShadowToast.getTextOfLatestToast());
        view(R.id.btn_time).performClick();
        assertNull(child("dialog_recording"));
        view(R.id.btn_front_and_back_photo).performClick();
        assertEquals(0, new CameraPrefManager(application).getCameraMode());
        view(R.id.btn_cam_layout).performClick();
        assertFalse(new CameraPrefManager(application).hasPreview());
    }

    @Test
    public void cameraAndPreviewTogglesStoreTheChoice() {
        view(R.id.btn_front_and_back_photo).performClick();
        idle();
        // One tap moves the stored camera mode from 0 to 1 and clears the fragment's isBackCamera;
        // the preview toggle likewise stores true.
        assertEquals(1, new CameraPrefManager(application).getCameraMode());
        assertFalse(fragment.isBackCamera);
        view(R.id.btn_cam_layout).performClick();
        assertTrue(new CameraPrefManager(application).hasPreview());
    }

    @Test
    public void joinVipOpensThePaywallAndAFreeRecordingStopsAtTheFreeLimit() {
        view(R.id.btn_time).performClick();
        RecordingDurationDialog dialog = (RecordingDurationDialog) child("dialog_recording");
        Slider slider = dialog.requireView().findViewById(R.id.seekbar_record_duration);
        // The slider starts at 5 for a free user, matching the 300 stored seconds checked below.
        assertEquals(5f, slider.getValue(), 0f);
        // Calls the slider listener directly as if the user had dragged to 30; above the free
        // limit the dialog's button turns into the join_vip label.
        new app.dialog.RecordDurationSliderListener(dialog).onValueChange(slider, 30f, true);
        TextView joinVip = dialog.requireView().findViewById(R.id.join_vip);
        assertEquals(application.getString(R.string.join_vip), joinVip.getText().toString());
        // Tapping join_vip closes the dialog and opens a paywall while leaving the stored duration
        // at 300 seconds.
        joinVip.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity).getClass().getSimpleName().startsWith("PremiumFragment"));
        assertNull(child("dialog_recording"));
        assertEquals(300L, new CameraPrefManager(application).getRecordDuration());
        // 30 minutes stored while premium: a free user's recording still stops at the free 5
        new CameraPrefManager(application).setRecordDuration(1800L);
        view(R.id.btn_record_big).performClick();
        idle();
        ((VipDialog) child("dialog_vip")).requireView().findViewById(R.id.record).performClick();
        idle();
        runService();
        // At 299 seconds the recording still runs; two more seconds reach 301, past the 300-second
        // free limit, and by then the service has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(Camera2RecordingService.isRecording.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(Camera2RecordingService.isRecording.get());
    }

    @Test
    public void storageGaugeShowsUsedOfTotal() {
        // Used is total minus free, 61.44 of 102.4 GB, so the label reads 61.4/102Gb: one decimal
        // for used and none for total, formatted with the default locale on both sides.
        assertEquals(String.format("%.1f/%.0fGb", 61.44, 102.4), text(R.id.tv_memory));
    }

    @Test
    public void widgetTapTogglesRecording() {
        // Places a widget with the real widget_bvr layout through the shadow AppWidgetManager and
        // takes its inflated view, whose root tap must lead to the toggle service start that
        // runService checks.
        int id = shadowOf(AppWidgetManager.getInstance(application)).createWidget(BVRAppWidget.class, R.layout.widget_bvr);
        View widget = shadowOf(AppWidgetManager.getInstance(application)).getViewFor(id);
        MyApplication.premiumState.setPremium(true);
        widget.findViewById(R.id.widget_root).performClick();
        runService();
        assertTrue(Camera2RecordingService.isRecording.get());
        // The widget label follows the recording state and reads stop once recording.
        assertEquals(application.getString(R.string.stop), ((TextView) widget.findViewById(R.id.widget_label)).getText().toString());
    }

    @Test
    public void dontShowAgainSkipsTheVipDialog() {
        view(R.id.btn_record).performClick();
        VipDialog dialog = (VipDialog) child("dialog_vip");
        // Ticking dont_show_dialog and dismissing must keep the dialog from returning: the next
        // tap, with the click guard cleared again, goes straight to the service.
        dialog.requireView().findViewById(R.id.dont_show_dialog).performClick();
        dialog.dismiss();
        idle();
        app.util.ClickGuard.lastClickTime = 0L;
        view(R.id.btn_record).performClick();
        idle();
        assertNull(child("dialog_vip"));
        runService();
        assertTrue(Camera2RecordingService.isRecording.get());
    }

    @Test
    public void freeUserStoppingSeesThePaywall() {
        // With recording already on, a free user's tap stops it through the service and then a
        // paywall replaces the page in holder_activity.
        Camera2RecordingService.isRecording.set(true);
        view(R.id.btn_record).performClick();
        idle();
        runService();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity).getClass().getSimpleName().startsWith("PremiumFragment"));
    }

    @Test
    public void updateWidgetBroadcastRedrawsThePlacedWidget() {
        int id = shadowOf(AppWidgetManager.getInstance(application)).createWidget(BVRAppWidget.class, R.layout.widget_bvr);
        View widget = shadowOf(AppWidgetManager.getInstance(application)).getViewFor(id);
        Camera2RecordingService.isRecording.set(true);
        // updateWidget must redraw placed widgets from isRecording; the new label is only checked
        // after idling.
        fragment.updateWidget();
        idle();
        assertEquals(application.getString(R.string.stop), ((TextView) widget.findViewById(R.id.widget_label)).getText().toString());
    }

    @Test
    public void addWidgetHelpOpensAndBackCloses() {
        // main screen -> settings -> "add widget"
        activity.findViewById(R.id.icon_setting).performClick();
        idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The settings page is opened from the activity's icon; relativeLayout7 of its binding is
        // the add-widget row tapped next.
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        ((app.binding.ShimmerHomeLayoutBinding) settings.getBinding()).relativeLayout7.performClick();
        idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        assertTrue(shown instanceof AddWidgetFragment);
        assertEquals(application.getString(R.string.add_widget_mode1), ((TextView) shown.requireView().findViewById(R.id.des_img1)).getText().toString());
        // The back icon pops AddWidgetFragment off holder_activity.
        shown.requireView().findViewById(R.id.icon_back).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity) instanceof AddWidgetFragment);
    }

    @Test
    public void missingPermissionsAreAskedBeforeRecording() {
        // With camera denied, the tap must request permissions that include CAMERA and start no
        // service.
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        view(R.id.btn_record).performClick();
        idle();
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        assertNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void missingOverlayAccessOpensItsSettingsPage() {
        // Without overlay access the tap opens the system manage-overlay settings page for a
        // result and starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        view(R.id.btn_record).performClick();
        idle();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void premiumUserGets1080pAndLongDurations() {
        MyApplication.premiumState.setPremium(true);
        view(R.id.btn_resolution_layout).performClick();
        ResolutionDialog dialog = (ResolutionDialog) child("dialog_video");
        // For a premium user radio_button_1 is saved, as 6, instead of opening a paywall.
        dialog.requireView().findViewById(R.id.radio_button_1).performClick();
        idle();
        assertEquals(6, new CameraPrefManager(application).getResolution());
        dialog.dismiss();
        idle();
        view(R.id.btn_time).performClick();
        RecordingDurationDialog duration = (RecordingDurationDialog) child("dialog_recording");
        Slider slider = duration.requireView().findViewById(R.id.seekbar_record_duration);
        // Dragging to 30 keeps the button at the plain OK label, since a premium user needs no
        // join_vip prompt.
        new app.dialog.RecordDurationSliderListener(duration).onValueChange(slider, 30f, true);
        assertEquals(application.getString(android.R.string.ok), ((TextView) duration.requireView().findViewById(R.id.join_vip)).getText().toString());
    }
}
