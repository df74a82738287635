/*
 * Trims a video to a time window and re-encodes it to H.264 MP4 by running FFmpeg asynchronously
 * through FFmpegKit. execute builds the argument list and writes to a fixed file in the work
 * directory from PermissionChecker. On success the completion lambda renames that file to
 * outputPath and passes the outcome to TrimResultCallback, which calls the export callback and
 * logs an analytics event. cancel sets a flag that the completion lambda checks, so a cancelled
 * run reports nothing, and then stops the native session whose id execute stored.
 */
package app.convert;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.debug.DebugFlags;
import app.permission.PermissionChecker;
import app.rating.Analytics;
import app.task.TaskExecutor;

import com.alroren.bvr.services.BaseExportService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoTrimTask implements Cancellable {

    public final Context context;

    public final String inputPath;
    public final long startMs;
    public final long durationMs;
    public final String outputPath;
    public BaseExportService.ExportCallback callback;
    /**
     * Holds 999999 until execute stores the FFmpegKit session id that cancel targets.
     */
    public long sessionId = 999999;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public VideoTrimTask(
            Context context,
            String inputPath,
            long startMs,
            long durationMs,
            String outputPath,
            BaseExportService.ExportCallback callback
    ) {
        this.context = context;
        this.inputPath = inputPath;
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        com.arthenica.ffmpegkit.FFmpegKitConfig
                .nativeFFmpegCancel(sessionId);
    }

    public void execute() {

        // The same name is used on every run; -y lets FFmpeg overwrite a leftover file.
        File f = new File(PermissionChecker.INSTANCE.getWorkDir(context), "ffmpeg_video.mp4");
        String input = inputPath;
        String output = f.getAbsolutePath();

        long startMs = this.startMs;
        long durMs = this.durationMs;

        // Build args cho FFmpeg
        java.util.List<String> list = new java.util.ArrayList<>();

        // 1. SEEK
        // Đặt -ss TRƯỚC -i để seek nhanh (fast seek)
        list.add("-ss");
        // Always emitted, even for 0; e.g. startMs 2500 gives 2.500. Locale.US keeps a dot as the
        // separator whatever the device locale.
        list.add(String.format(java.util.Locale.US, "%.3f", startMs / 1000f));

        // 2. Input
        list.add("-accurate_seek");
        list.add("-i");
        list.add(input);

        // 3. Duration
        list.add("-t");
        // Length in seconds, e.g. durMs 10000 gives 10.000; unlike the audio task, it is always
        // added.
        list.add(String.format(java.util.Locale.US, "%.3f", durMs / 1000f));

        // 4. Output Encoding
        list.add("-c:v");
        list.add("libx264");

        list.add("-pix_fmt");
        // yuv420p keeps the H.264 output playable by common players, and -ac 2 converts the audio
        // to two channels.
        list.add("yuv420p");
        list.add("-ac");
        list.add("2");

        list.add("-preset");
        // ultrafast trades compression for encoding speed, giving larger files.
        list.add("ultrafast");

        // Overwrite output
        list.add("-y");
        list.add(output);

        String[] arguments = list.toArray(new String[0]);

        sessionId = com.arthenica.ffmpegkit.FFmpegKit.executeWithArgumentsAsync(
                arguments,
                session -> {
                    if (cancelled.get()) {
                        return;
                    }
                    // Move the encoded temp file to the output path and report the result
                    TrimResultCallback resultCallback = new TrimResultCallback(this);
                    if (!com.arthenica.ffmpegkit.ReturnCode.isSuccess(session.getReturnCode())) {
                        resultCallback.onFailure(new Exception("FFmpeg failed with return code " + session.getReturnCode()));
                        return;
                    }
                    try {
                        // The result is whether renameTo succeeded, false if the move failed. The
                        // FFmpeg return code is checked before it.
                        resultCallback.onSuccess(f.renameTo(new File(outputPath)));
                    } catch (Exception e) {
                        resultCallback.onFailure(e);
                    }
                },
                log -> {
                },
                statistics -> {
                    // Progress in percent of the trimmed length.
                    if (callback != null && durMs > 0) {
                        // The result is clamped to 0..100; e.g. a time of 4000 against a durMs of
                        // 8000 gives 50. A non-positive length sends no progress.
                        callback.onProgress((int) Math.min(100, Math.max(0, statistics.getTime() * 100 / durMs)));
                    }
                }
        ).getSessionId();
    }

    /**
     * Maps a run's outcome to one onFinished call and a trim analytics event.
     */
    public static final class TrimResultCallback implements TaskExecutor.ResultCallback {


        public final VideoTrimTask task;

        public TrimResultCallback(VideoTrimTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(Object o) {
            // The Boolean is the rename result, so a successful encode whose move failed still
            // reports false.
            boolean result = (Boolean) o;
            if (null != task.callback) {
                task.callback.onFinished(result, false, null);
            }
            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("on_trim_video_success", (Bundle) null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent on_trim_video_success");
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (null != task.callback) {
                // The exception is dropped; the callback gets only false.
                task.callback.onFinished(false, false, null);
            }
            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("on_trim_video_fail", (Bundle) null);
            }
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent on_trim_video_fail");
            }
        }
    }
}
