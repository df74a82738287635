/*
 * Resizes a video by a factor with FFmpeg, writing an MP4 temp file in the working directory and
 * renaming it to outputPath when the session succeeds. startCompression probes the input
 * synchronously with FFprobeKit, takes the source size from options or from the first video
 * stream, and builds a command whose only setting is the output size. The session runs
 * asynchronously and its id is kept for cancel(). The completion lambda hands the result to
 * CompressCallback unless the run was cancelled, and the statistics lambda sends progress to the
 * listener.
 */
package app.convert;

import android.content.Context;

import app.media.CompressConfiguration;
import app.task.TaskExecutor;
import app.permission.PermissionChecker;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StreamInformation;
import com.alroren.bvr.services.BaseExportService.ExportCallback;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class VideoCompressor implements Cancellable {

    public ExportCallback listener;
    public final String inputPath;
    /**
     * Used only as the progress divisor; a value that is not positive turns progress updates off.
     */
    public final long bitrate;

    public final String outputPath;

    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final Context context;
    /**
     * Replaced by the real session id once startCompression launches FFmpeg, and cancel() aborts
     * whichever id it holds at that moment.
     */
    public long sessionId = 999999L;
    /**
     * Supplies videoWidth, videoHeight and compressFactor; a -1 in either dimension means the size
     * is read from the file instead.
     */
    public final CompressConfiguration options;

    public VideoCompressor(
            Context context,
            TaskExecutor bAsyncTask,
            String inputPath,
            long bitrate,
            String outputPath,
            CompressConfiguration options,
            ExportCallback listener) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bAsyncTask, "bAsyncTask");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        this.context = context;
        this.inputPath = inputPath;
        this.bitrate = bitrate;
        this.outputPath = outputPath;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        // The flag goes up before the native abort, so a completion lambda triggered by the abort
        // returns without reporting.
        cancelled.set(true);
        FFmpegKitConfig.nativeFFmpegCancel(sessionId);
    }

    /**
     * Reads a bitrate from probe data. The first stream whose codec_type is video supplies
     * bit_rate, and the container-level bit_rate is used only when there is no video stream.
     * Long.parseLong throws NumberFormatException for text that is not a whole number.
     */
    public static final class BitrateReader {
        public static final long readBitrate(MediaInformation mediaInformation) {
            Intrinsics.checkNotNullParameter(mediaInformation, "mediaInformation");
            Iterable<StreamInformation> streams = mediaInformation.getStreams();
            Intrinsics.checkNotNullExpressionValue(streams, "mediaInformation.streams");
            StreamInformation videoStream = null;
            for (StreamInformation stream : streams) {
                JSONObject properties = stream.getAllProperties();
                String codecType = properties == null || !properties.has("codec_type") ? null : properties.optString("codec_type");
                if (Intrinsics.areEqual(codecType, "video")) {
                    videoStream = stream;
                    break;
                }
            }
            if (videoStream != null) {
                JSONObject properties = videoStream.getAllProperties();
                String streamBitrate = properties == null || !properties.has("bit_rate") ? null : properties.optString("bit_rate");
                // a video stream without a bitrate gives -1
                if (streamBitrate == null || streamBitrate.length() == 0) {
                    return -1L;
                }
                Intrinsics.checkNotNullExpressionValue(streamBitrate, "it.bitrate");
                return Long.parseLong(streamBitrate);
            }
            String formatBitrate = mediaInformation.getStringProperty("bit_rate");
            Intrinsics.checkNotNullExpressionValue(formatBitrate, "mediaInformation.bitrate");
            return Long.parseLong(formatBitrate);
        }
    }

    public final void startCompression() {
        // Passing null clears any global statistics callback, leaving only the per-session
        // callback given to executeAsync below.
        FFmpegKitConfig.enableStatisticsCallback(null);

        // The probe runs on the calling thread; when it returns no media information, the method
        // ends and the listener is never notified.
        final MediaInformation mediaInformation = FFprobeKit.getMediaInformation(inputPath).getMediaInformation();
        if (mediaInformation == null) return;
        File outputFile = new File(PermissionChecker.INSTANCE.getWorkDir(context), "ffmpeg_video.mp4");

        BitrateReader.readBitrate(mediaInformation);
        Integer videoWidth = null;
        Integer videoHeight;
        // If either dimension is -1, the probed size is used instead; with no video stream, both
        // dimensions stay null and -s is left out, so the source size is kept.
        if (options.videoWidth == -1 || options.videoHeight == -1) {
            Iterable<StreamInformation> streams = mediaInformation.getStreams();
            Intrinsics.checkNotNullExpressionValue(streams, "mediaInfo.streams");
            StreamInformation videoStream = null;
            for (StreamInformation stream : streams) {
                JSONObject properties = stream.getAllProperties();
                String codecType = properties == null || !properties.has("codec_type") ? null : properties.optString("codec_type");
                if (Intrinsics.areEqual(codecType, "video")) {
                    videoStream = stream;
                    break;
                }
            }
            if (videoStream != null) {
                videoWidth = (int) videoStream.getNumberProperty("width").longValue();
                videoHeight = (int) videoStream.getNumberProperty("height").longValue();
            } else {
                videoHeight = null;
            }
        } else {
            videoWidth = options.videoWidth;
            videoHeight = options.videoHeight;
        }
        String inputFilePath = inputPath;
        String outputFilePath = outputFile.getAbsolutePath();
        float compressFactor = options.compressFactor;
        Intrinsics.checkNotNullExpressionValue(outputFilePath, "absolutePath");
        Intrinsics.checkNotNullParameter(inputFilePath, "inputPath");
        StringBuilder builder = new StringBuilder(" ");
        builder.append("-i ");
        builder.append("\"" + inputFilePath + "\" ");
        if (videoWidth != null && videoHeight != null) {
            int width = videoWidth;
            int height = videoHeight;
            // scaled sides are rounded to an even number
            int scaledWidth = Math.round(width * compressFactor) + 1 & ~1;
            int scaledHeight = Math.round(height * compressFactor) + 1 & ~1;
            builder.append("-s ");
            builder.append(scaledWidth + "x" + scaledHeight + " ");
        }
        // No codec flags are given, so FFmpeg picks the encoders from the .mp4 extension.
        String commandAsString = builder.append("-y ").append("\"" + outputFilePath + "\"").toString();
        Intrinsics.checkNotNullExpressionValue(commandAsString, "builder.toString()");
        sessionId = FFmpegKit.executeAsync(
                commandAsString,
                session -> {
                    // A cancelled run stops here, and no callback fires.
                    if (cancelled.get()) {
                        return;
                    }
                    // Move the encoded temp file to the output path and report the result
                    CompressCallback resultCallback = new CompressCallback(this);
                    if (!ReturnCode.isSuccess(session.getReturnCode())) {
                        resultCallback.onFailure(new Exception("FFmpeg failed with return code " + session.getReturnCode()));
                        return;
                    }
                    try {
                        // A false from renameTo is passed as the success value rather than raised
                        // as a failure.
                        resultCallback.onSuccess(outputFile.renameTo(new File(outputPath)));
                    } catch (Exception e) {
                        resultCallback.onFailure(e);
                    }
                },
                log -> {
                },
                statistics -> {
                    // bitrate holds the input duration in ms (ExportVideoService passes it there).
                    if (listener != null && bitrate > 0) {
                        // For example, 30000 ms into a 120000 ms input gives 25, and the result is
                        // clamped to the range 0 to 100.
                        listener.onProgress((int) Math.min(100, Math.max(0, statistics.getTime() * 100 / bitrate)));
                    }
                }
        ).getSessionId();

    }
}
