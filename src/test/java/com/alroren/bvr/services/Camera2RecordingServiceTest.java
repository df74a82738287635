/*
 * Runs the recording service on Robolectric's camera and MediaRecorder shadows and checks the
 * events it posts on the default EventBus. Setup adds one back-facing camera with id "0" and
 * registers the test as a subscriber for any Object, so every posted event lands in events in
 * order. Teardown unregisters the test and resets the service's static recording flag so that it
 * does not carry into the next test. The toggle helper sends the start-or-stop action as a start
 * command and drains the main looper.
 */
package com.alroren.bvr.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.RecordFinishedEvent;
import app.prefs.CameraPrefManager;
import app.prefs.StartRecordingEvent;
import app.prefs.StopRecordingEvent;
import app.prefs.TimeCountEvent;

import static org.robolectric.Shadows.shadowOf;

/** The recording service on Robolectric's camera and MediaRecorder shadows. */
@RunWith(RobolectricTestRunner.class)
public class Camera2RecordingServiceTest {
    /**
     * Filled in posting order, and the assertions index it by position, so the first entry must be
     * the start event or the error event.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Camera2RecordingService.isRecording.set(false);
    }

    private ServiceController<Camera2RecordingService> toggle(ServiceController<Camera2RecordingService> c) {
        // The same action starts recording when the service is idle and stops it when it is
        // recording. Draining the main looper runs the work the command posted before the checks.
        c.withIntent(new Intent(RuntimeEnvironment.getApplication(), Camera2RecordingService.class).setAction("start_or_stop_recording")).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return c;
    }

    @Test
    public void recordsIntoDcimBvrAndStopsAtTheChosenDuration() {
        com.alroren.bvr.MyApplication.premiumState.setPremium(true);
        CameraPrefManager prefs = new CameraPrefManager(RuntimeEnvironment.getApplication());
        // With a record duration of 3, the test expects the service to stop on its own. One second
        // of looper time yields a TimeCountEvent, and three more seconds clear isRecording and
        // post StopRecordingEvent.
        prefs.setRecordDuration(3);
        prefs.setResolution(6);
        ServiceController<Camera2RecordingService> c = toggle(Robolectric.buildService(Camera2RecordingService.class).create());
        assertTrue(Camera2RecordingService.isRecording.get());
        assertTrue(events.get(0) instanceof StartRecordingEvent);
        // currentFileName is static, so it can be read straight after the start command.
        assertTrue(Camera2RecordingService.currentFileName.startsWith("BVR_"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.get(1) instanceof TimeCountEvent);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Camera2RecordingService.isRecording.get());
        assertTrue(events.stream().anyMatch(e -> e instanceof StopRecordingEvent));
        // The final event must be RecordFinishedEvent, and its path must lie in a folder named
        // BVR.
        RecordFinishedEvent done = (RecordFinishedEvent) events.get(events.size() - 1);
        assertEquals("BVR", new File(done.getPath()).getParentFile().getName());
        com.alroren.bvr.MyApplication.premiumState.setPremium(false);
    }

    @Test
    public void noCameraReportsAStartError() {
        // With the only camera removed, starting fails: the flag stays false and the first event
        // posted is StartRecordErrorEvent.
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).removeCamera("0");
        toggle(Robolectric.buildService(Camera2RecordingService.class).create());
        assertFalse(Camera2RecordingService.isRecording.get());
        assertTrue(events.get(0) instanceof app.prefs.StartRecordErrorEvent);
    }
}
