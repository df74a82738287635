/*
 * Extracts the audio of a media file into an MP3 by building an FFmpeg argument list and running
 * it asynchronously through FFmpegKit. execute writes to a fixed temporary file under the app's
 * files directory. On success the completion lambda renames that file to outputPath and hands the
 * outcome to ExtractResultCallback, which informs the export callback and logs an analytics event.
 * A statistics lambda turns encoding time into percent progress. cancel sets a shared flag, so the
 * completion lambda of a cancelled run reports nothing, and then stops the native session whose id
 * execute stored.
 */
package app.convert;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.debug.DebugFlags;
import app.rating.Analytics;
import app.task.TaskExecutor;

import com.alroren.bvr.services.BaseExportService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioExtractTask implements Cancellable {

    public final Context context;
    public final String inputPath;
    public final long startMs;
    public final long durationMs;
    public final long endMs;
    public final String outputPath;
    public BaseExportService.ExportCallback callback;
    /**
     * Holds 999999 until execute stores the id FFmpegKit returns; cancel passes whatever value is
     * here to the native cancel.
     */
    public long sessionId = 999999;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public AudioExtractTask(
            Context context,
            String inputPath,
            long startMs,
            long durationMs,
            long endMs,
            String outputPath,
            BaseExportService.ExportCallback callback
    ) {
        this.context = context;
        this.inputPath = inputPath;
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.endMs = endMs;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        // The flag is set before the native cancel so that, when the aborted session completes,
        // its callback already sees it and returns without reporting.
        cancelled.set(true);
        com.arthenica.ffmpegkit.FFmpegKitConfig.nativeFFmpegCancel(sessionId);
    }

    public void execute() {
        // create folder
        File baseDir = this.context.getExternalFilesDir("BVR");
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (baseDir == null) {
            baseDir = this.context.getFilesDir();
        }
        try {
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File outDir = new File(baseDir, "convert");
        try {
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fixed temporary name: -y overwrites it on each run, and it is moved to outputPath only
        // after FFmpeg succeeds.
        File f = new File(outDir, "ffmpeg_audio.mp3");

        String input = inputPath;
        String output = f.getAbsolutePath();

        // The seek offset is read from the durationMs field and the length from endMs; both stay
        // in milliseconds despite the Sec names.
        long startSec = durationMs;
        long durationSec = endMs;

        ArrayList<String> list = new ArrayList<>();
        final java.io.File file = new java.io.File(input);
        String extension = "";
        final String name = file.getName();
        // A name with no dot gives an empty extension, treated as non-MP4; e.g. clip.MP4 yields
        // MP4, which matches ignoring case.
        final int index = name.lastIndexOf('.');
        if (index == -1) {
            extension = "";
        } else {
            extension = name.substring(index + 1);
        }

        boolean isMp4 = extension.equalsIgnoreCase("mp4");
        // 1. MP4 input goes before the seek
        if (isMp4) {
            // With -i first, the later -ss acts as an output option, so FFmpeg decodes from the
            // start and discards audio up to the offset.
            list.add("-i");
            list.add(input);
        }

        // 2. Seek START
        if (startSec != 0) {
            list.add("-ss");
            // Milliseconds become seconds with three decimals, e.g. 1500 gives 1.500; Locale.US
            // keeps a dot as the separator. An offset of 0 adds no seek at all.
            list.add(String.format(Locale.US, "%.3f", startSec / 1000f));

            // accurate seek only for non-MP4 inputs
            if(!isMp4){
                list.add("-accurate_seek");
            }
        }

        // 3. Input for non-MP4 files
        if (!isMp4) {
            // MP4 input was already added above
            list.add("-i");
            list.add(input);
        }

        // 4. Duration
        if (durationSec != -1) {
            // A length of -1 skips -t, so encoding runs to the end of the input.
            list.add("-t");
            list.add(String.format(Locale.US, "%.3f", durationSec / 1000f));
        }

        // 5. Encode
        list.add("-vn"); // disable video
        list.add("-acodec");
        list.add("libmp3lame");
        // -q:a 4 asks libmp3lame for variable-bitrate quality rather than a fixed bitrate.
        list.add("-q:a");
        list.add("4");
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
                    ExtractResultCallback resultCallback = new ExtractResultCallback(this);
                    if (!com.arthenica.ffmpegkit.ReturnCode.isSuccess(session.getReturnCode())) {
                        resultCallback.onFailure(new Exception("FFmpeg failed with return code " + session.getReturnCode()));
                        return;
                    }
                    try {
                        // The result is whether the rename succeeded. The FFmpeg return code is
                        // checked before it.
                        resultCallback.onSuccess(f.renameTo(new File(outputPath)));
                    } catch (Exception e) {
                        resultCallback.onFailure(e);
                    }
                },
                log -> {
                },
                statistics -> {
                    // Progress in percent of the extracted length.
                    if (callback != null && durationSec > 0) {
                        // The result is clamped to 0..100; e.g. a time of 3000 against a length of
                        // 6000 gives 50. Without a positive length, no progress is sent.
                        callback.onProgress((int) Math.min(100, Math.max(0, statistics.getTime() * 100 / durationSec)));
                    }
                }
        ).getSessionId();
    }

    /**
     * Turns a run's outcome into one onFinished call on the task's callback plus a success or
     * failure analytics event.
     */
    public static final class ExtractResultCallback implements TaskExecutor.ResultCallback {

        public final AudioExtractTask task;

        public ExtractResultCallback(AudioExtractTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(Object o) {
            // Expects a Boolean, the rename result, so onFinished can report false even after
            // FFmpeg succeeded.
            boolean result = (Boolean) o;
            if (null != task.callback) {
                task.callback.onFinished(result, false, null);
            }
            FirebaseAnalytics firebaseAnalytics =  Analytics.AnalyticsHolder.INSTANCE.analytics;
            if(firebaseAnalytics != null){
                firebaseAnalytics.logEvent("on_video_to_mp3_success", (Bundle) null);
            }
            if(DebugFlags.loggingEnabled.get()){
                Log.d("tttt", "firebase logEvent on_video_to_mp3_success");
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (null != task.callback) {
                // The exception is not passed on; the callback only sees false.
                task.callback.onFinished(false, false, null);
            }
            FirebaseAnalytics firebaseAnalytics =  Analytics.AnalyticsHolder.INSTANCE.analytics;
            if(firebaseAnalytics != null){
                firebaseAnalytics.logEvent("on_video_to_mp3_fail", (Bundle) null);
            }
            if(DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent on_video_to_mp3_fail");
            }
        }
    }
}
