/*
 * Records video in the background as a foreground service. A toggle intent starts or stops a
 * Camera2 capture whose frames go to a MediaRecorder surface and, when overlays are allowed, to a
 * small floating preview. Starting runs in steps: notification, recorder prepared, camera opened,
 * session configured, recorder started. A failing step goes through failStart, which frees
 * everything and deletes an empty file. Each stop path goes through stopRecording, which keeps the
 * file only if the recorder stopped cleanly. Callbacks run on the main-looper handler, and the
 * static fields expose the state outside the service.
 */
package com.alroren.bvr.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.alroren.bvr.widget.BVRAppWidget;
import com.alroren.camera.videorecorder.bvr.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.RecordFinishedEvent;
import app.prefs.CameraPrefManager;
import app.prefs.StartRecordErrorEvent;
import app.prefs.StartRecordingEvent;
import app.prefs.StopRecordingEvent;
import app.prefs.TimeCountEvent;

/**
 * Background video recording: a foreground service (camera|microphone) that opens the camera chosen
 * in CameraPrefManager with Camera2 and records it with MediaRecorder into DCIM/BVR. The action
 * "start_or_stop_recording" toggles it. Posts StartRecordingEvent, TimeCountEvent every second,
 * StopRecordingEvent, StartRecordErrorEvent and RecordFinishedEvent on EventBus.
 */
public class Camera2RecordingService extends Service {
    public static final String ACTION_START_OR_STOP = "start_or_stop_recording";
    public static final String CHANNEL_ID = "bvr_recording";
    public static final int NOTIFICATION_ID = 1307;
    /** A chosen duration above 118 minutes means "unlimited". */
    public static final long UNLIMITED_SECONDS = 118L * 60L;

    /**
     * Set only once the recorder has really started, and cleared first in stopRecording. It is
     * static so code outside the service can read it.
     */
    public static final AtomicBoolean isRecording = new AtomicBoolean(false);
    /** Name (not path) of the file now being written in DCIM/BVR, or null. */
    public static volatile String currentFileName;

    /**
     * Main-looper handler given to the camera and session callbacks and used for the tick and for
     * the recorder listeners' stops. The fields below are therefore touched from the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from startRecording until the recorder starts or the start fails. It keeps a second
     * toggle from opening the camera again while the first start is still in flight.
     */
    private boolean starting;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private MediaRecorder mediaRecorder;
    private File outputFile;
    private long startTime;
    /**
     * Taken from maxDurationMs(long); 0 means no limit.
     */
    private long maxDurationMs;
    private TextureView previewView;
    private Surface previewSurface;
    private Surface recorderSurface;

    /**
     * Runs once a second after the start. It posts the elapsed milliseconds (5000 five seconds
     * in), stops once the limit is reached, and otherwise reschedules itself. It ends quietly if
     * recording already stopped.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording.get()) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            EventBus.getDefault().post(new TimeCountEvent(elapsed));
            if (maxDurationMs > 0 && elapsed >= maxDurationMs) {
                stopRecording();
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each toggle command flips the state. A toggle that arrives while the camera is still
        // opening is ignored, and intents with other actions do nothing.
        if (intent != null && ACTION_START_OR_STOP.equals(intent.getAction())) {
            if (isRecording.get()) {
                stopRecording();
            } else if (!starting) {
                startRecording();
            }
        }
        // The system does not recreate the service to resume a recording after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Covers destruction mid-recording or mid-start, so the camera and recorder are freed and
        // the file is kept or dropped.
        if (isRecording.get() || starting) {
            stopRecording();
        }
        super.onDestroy();
    }

    /** Video size for the resolution code: 4 = 480p, 5 = 720p, 6 = 1080p. */
    public static int[] videoSize(int quality) {
        // Width comes first, in landscape. Code 5 and any unknown code give 1280x720.
        switch (quality) {
            case 4:
                return new int[]{720, 480};
            case 6:
                return new int[]{1920, 1080};
            default:
                return new int[]{1280, 720};
        }
    }

    public static int bitRate(int quality) {
        // Uses the same codes as videoSize; unknown codes get the 720p rate.
        switch (quality) {
            case 4:
                return 2_500_000;
            case 6:
                return 10_000_000;
            default:
                return 5_000_000;
        }
    }

    /** The chosen duration in ms, 0 for unlimited; free users are held to the free limit. */
    public static long maxDurationMs(long chosenSeconds) {
        // Choices above 7080 s count as unlimited (0). Free users then get the remote limit when
        // the choice is unlimited or longer than that limit. With a 300 s limit, 7200 s or 600 s
        // becomes 300000 ms, while 120 s stays 120000 ms. Premium users keep 0 for unlimited.
        long seconds = chosenSeconds > UNLIMITED_SECONDS ? 0L : chosenSeconds;
        if (!com.alroren.bvr.MyApplication.premiumState.isPremium() && (seconds == 0L || seconds > config.AppConfig.getMaxRecordSeconds())) {
            seconds = config.AppConfig.getMaxRecordSeconds();
        }
        return seconds * 1000L;
    }

    public static File outputFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BVR");
    }

    private void startRecording() {
        // The foreground notification, typed for camera and microphone, is raised before the
        // camera is touched.
        starting = true;
        startInForeground();
        CameraPrefManager prefs = new CameraPrefManager(this);
        int quality = prefs.getResolution();
        maxDurationMs = maxDurationMs(prefs.getRecordDuration());
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            String cameraId = chooseCamera(cameraManager, prefs.getCameraMode());
            // No camera at all; the exception thrown here reaches failStart through the catch
            // below.
            if (cameraId == null) {
                throw new IllegalStateException("no camera");
            }
            File folder = outputFolder();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Local time to the second, in a US-locale pattern so the digits are ASCII.
            String name = "BVR_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
            outputFile = new File(folder, name);
            mediaRecorder = buildRecorder(quality, outputFile);
            // prepare() must come before getSurface(), which createSession calls once the camera
            // is open.
            mediaRecorder.prepare();
            // The preview is built before the camera opens so its surface can join the session.
            // Without overlay permission it is skipped and recording goes on without it.
            if (prefs.hasPreview()) {
                showPreview(prefs.getPreviewSize(), videoSize(quality));
            }
            // A disconnect or error after the start stops the recording and keeps what was
            // written. Before the start, it fails the start instead.
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    createSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                    if (isRecording.get()) {
                        stopRecording();
                    } else {
                        failStart(null);
                    }
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    if (isRecording.get()) {
                        stopRecording();
                    } else {
                        failStart(new IllegalStateException("camera error " + error));
                    }
                }
            }, handler);
        } catch (Exception e) {
            failStart(e);
        }
    }

    /** The camera facing the way camera mode asks (0 = back, 1 = front), else the first one. */
    private static String chooseCamera(CameraManager cameraManager, int cameraMode) throws CameraAccessException {
        // Mode 0 asks for the back lens and every other value for the front one. A device without
        // that lens gets its first camera; a device with no camera gets null.
        int wanted = cameraMode == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
        String[] ids = cameraManager.getCameraIdList();
        for (String id : ids) {
            Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == wanted) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    private MediaRecorder buildRecorder(int quality, File file) {
        // The context constructor exists from API 31; older versions use the no-argument one.
        MediaRecorder recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(this) : new MediaRecorder();
        int[] size = videoSize(quality);
        // MediaRecorder needs the sources set before the output format, and the format before the
        // encoders and size. Reordering these calls makes it throw.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setVideoEncodingBitRate(bitRate(quality));
        recorder.setVideoFrameRate(30);
        recorder.setVideoSize(size[0], size[1]);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(128_000);
        recorder.setAudioSamplingRate(44_100);
        if (maxDurationMs > 0) {
            // One second more than the tick's limit, clamped to the int range, so the tick
            // normally stops first and this cap only backs it up: 300000 ms becomes 301000.
            recorder.setMaxDuration((int) Math.min(Integer.MAX_VALUE, maxDurationMs + 1000L));
        }
        // Both listeners hop to the main handler so stopRecording runs on the same thread as
        // everything else.
        recorder.setOnInfoListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                handler.post(this::stopRecording);
            }
        });
        recorder.setOnErrorListener((mr, what, extra) -> handler.post(this::stopRecording));
        return recorder;
    }

    private void createSession() {
        try {
            // The recorder surface always goes in; the preview surface joins only if showPreview
            // made one. Every surface in the list is also a target of the repeating request.
            recorderSurface = mediaRecorder.getSurface();
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(recorderSurface);
            if (previewSurface != null) {
                surfaces.add(previewSurface);
            }
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                        for (Surface surface : surfaces) {
                            builder.addTarget(surface);
                        }
                        // Frames start flowing before mediaRecorder.start(); if either call
                        // throws, the whole start fails.
                        session.setRepeatingRequest(builder.build(), null, handler);
                        mediaRecorder.start();
                    } catch (Exception e) {
                        failStart(e);
                        return;
                    }
                    onRecordingStarted();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    failStart(new IllegalStateException("capture session not configured"));
                }
            }, handler);
        } catch (Exception e) {
            failStart(e);
        }
    }

    private void onRecordingStarted() {
        // Only here does the service count as recording. File name, start time and flag are set
        // before StartRecordingEvent is posted, and the first tick comes a second later.
        starting = false;
        currentFileName = outputFile.getName();
        startTime = SystemClock.elapsedRealtime();
        isRecording.set(true);
        EventBus.getDefault().post(new StartRecordingEvent());
        BVRAppWidget.updateAll(this);
        handler.postDelayed(tick, 1000L);
    }

    private void failStart(Exception e) {
        Log.e("Camera2RecordingService", "recording could not start", e);
        starting = false;
        releaseAll();
        // An empty file left by a failed start is removed; one holding data stays in place.
        if (outputFile != null && outputFile.length() == 0L) {
            outputFile.delete();
        }
        outputFile = null;
        currentFileName = null;
        EventBus.getDefault().post(new StartRecordErrorEvent());
        finish();
    }

    /** Stops the recorder, frees the camera and reports the finished file. */
    public void stopRecording() {
        // getAndSet makes the caller see whether recording had started. A start still in flight
        // sees false, so its file is treated as unusable.
        boolean wasRecording = isRecording.getAndSet(false);
        starting = false;
        handler.removeCallbacks(tick);
        boolean fileOk = wasRecording;
        if (wasRecording && mediaRecorder != null) {
            try {
                // The camera stops feeding the recorder surface before the recorder itself stops.
                if (captureSession != null) {
                    captureSession.stopRepeating();
                }
            } catch (Exception ignored) {
                // the session may already be gone with the camera
            }
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no frame was written: the file is unusable
                fileOk = false;
            }
        }
        releaseAll();
        File file = outputFile;
        outputFile = null;
        currentFileName = null;
        // A file is kept only if recording had started and stop() succeeded. StopRecordingEvent is
        // posted in every case, but RecordFinishedEvent only with a kept file's absolute path.
        if (file != null && !fileOk) {
            file.delete();
        }
        EventBus.getDefault().post(new StopRecordingEvent());
        if (file != null && fileOk) {
            EventBus.getDefault().post(new RecordFinishedEvent(file.getAbsolutePath()));
        }
        BVRAppWidget.updateAll(this);
        finish();
    }

    private void releaseAll() {
        // Frees in order: session, camera, the recorder's surface, the recorder (reset, then
        // release), then the preview window. Each field is nulled, so a repeated call skips it.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (recorderSurface != null) {
            recorderSurface.release();
            recorderSurface = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        hidePreview();
    }

    private void finish() {
        // Removes the notification along with the foreground state, then stops the service.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /** A small always-on-top window showing the camera, sized by the preview size 0/1/2. */
    private void showPreview(int previewSize, int[] videoSize) {
        // Without overlay permission the preview is skipped and previewSurface stays null.
        if (!Settings.canDrawOverlays(this)) {
            return;
        }
        try {
            int width = getResources().getDimensionPixelSize(previewSize == 2 ? R.dimen._160sdp : previewSize == 1 ? R.dimen._120sdp : R.dimen._80sdp);
            // Height is width times video width over video height, which makes a tall box. For
            // 720p and a 240 px width: 240 * 1280 / 720 = 426 px.
            int height = width * videoSize[0] / videoSize[1];
            SurfaceTexture texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(videoSize[0], videoSize[1]);
            previewSurface = new Surface(texture);
            previewView = new TextureView(this);
            previewView.setSurfaceTexture(texture);
            // Not focusable or touchable, so input passes to whatever lies underneath; the window
            // sits in the top-end corner.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(previewView, params);
        } catch (RuntimeException e) {
            Log.w("Camera2RecordingService", "no preview window", e);
            // A failed addView leaves no half-built preview. View and surface are dropped, so
            // createSession uses only the recorder.
            hidePreview();
        }
    }

    private void hidePreview() {
        if (previewView != null) {
            try {
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(previewView);
            } catch (RuntimeException ignored) {
                // never added
            }
            previewView = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    private void startInForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26; low importance keeps the notification silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.recording_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent stopIntent = new Intent(this, Camera2RecordingService.class).setAction(ACTION_START_OR_STOP);
        // The notification's stop button sends the same toggle action, so while recording it
        // stops.
        PendingIntent stop = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_record2)
                .setContentTitle(getString(R.string.recording_in_progress))
                .setOngoing(true)
                .addAction(R.drawable.ic_stop, getString(R.string.stop), stop)
                .build();
        // Camera and microphone service types are passed from API 30 on; older versions pass 0.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE : 0;
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type);
    }
}
