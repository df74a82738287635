/*
 * Re-encodes a video into the container named by SavedFragment.videoFormat through an asynchronous
 * FFmpegKit session that writes a temp file in the working directory; on success the temp file is
 * renamed to outputPath. convert() builds the argument list, adds encoder options chosen by the
 * extension, joins the list with spaces and stores the session id, which cancel() aborts after
 * raising the shared cancelled flag. The completion lambda passes results to ConvertVideoCallback,
 * and the statistics lambda sends percentages straight to the listener.
 */
package app.convert;

import android.content.Context;

import app.permission.PermissionChecker;
import app.video.ui.SavedFragment;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.ReturnCode;
import com.alroren.bvr.services.BaseExportService.ExportCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoConverter implements Cancellable {

    public ExportCallback listener;
    public final String inputPath;
    public final AtomicBoolean cancelled;
    public final Context context;
    /**
     * Read only as the progress divisor; progress is sent only when the value is positive.
     */
    public final long bitrate;

    public final String outputPath;
    public long sessionId;

    public VideoConverter(Context context, String inputPath, long bitrate, String outputPath, ExportCallback listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        this.sessionId = 999999L;
        this.cancelled = new AtomicBoolean(false);
        this.context = context;
        this.inputPath = inputPath;
        this.bitrate = bitrate;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        // The flag is raised before the native abort, so the completion lambda skips reporting for
        // this run.
        AtomicBoolean persons = this.cancelled;
        persons.set(true);
        FFmpegKitConfig.nativeFFmpegCancel(this.sessionId);
    }

    public final void convert() {
        // The extension, and with it the switch branch below, comes from the static
        // SavedFragment.videoFormat when convert() runs.
        File outputFile = new File(PermissionChecker.INSTANCE.getWorkDir(this.context), "ffmpeg_video." + SavedFragment.videoFormat);

        String inputFilePath = this.inputPath;
        String outputFilePath = outputFile.getAbsolutePath();
        Intrinsics.checkNotNullParameter(inputFilePath, "inputPath");

        ArrayList<String> command = new ArrayList<>();
        command.add("-i");
        Locale locale = Locale.US;
        String format = "\"%s\"";
        Object[] inputFormatArgs = new Object[]{inputFilePath};
        String inputFilePathWithQuotes = String.format(locale, format, inputFormatArgs);
        Intrinsics.checkNotNullExpressionValue(inputFilePathWithQuotes, "format(locale, format, *args)");
        command.add(inputFilePathWithQuotes);
        // For mov the flag is -f, so the entry below makes "-f mov", which selects the container;
        // other extensions use -c:v followed by a video encoder name.
        if (Intrinsics.areEqual(FilesKt.getExtension(new File(outputFilePath)), "mov")) {
            command.add("-f");
        } else {
            command.add("-c:v");
        }
        // Xác định định dạng video đầu ra
        String videoFormat = FilesKt.getExtension(new File(outputFilePath));

        // Chọn codec video và audio phù hợp với định dạng đầu ra
        switch (videoFormat) {
            case "mp4":
                // The entry also carries audio flags, so once joined the command reads -c:v
                // libx264 -c:a aac -strict experimental -b:a 192k.
                command.add("libx264 -c:a aac -strict experimental -b:a 192k");
                break;
            case "mov":
                command.add("mov");
                break;
            case "avi":
                command.add("mpeg4 -c:a mp3 -q:v 2 -q:a 4");
                break;
            case "flv":
                command.add("libx264 -crf 19");
                break;
            case "mkv":
                command.add("libx264 -c:a aac -strict experimental -b:a 192k");
                break;
            case "wmv":
                command.add("wmv2 -c:a wmav2 -q:v 2 -q:a 4");
                break;
            case "webm":
                command.add("libvpx -crf 15 -b:v 1M -c:a libvorbis");
                break;
            case "3gp":
                // Adds a scale filter that fits the frame inside 640x480 while keeping its aspect
                // ratio.
                command.add("libx264 -c:a aac -strict experimental -b:a 192k -vf scale=640:480:force_original_aspect_ratio=decrease");
                break;
            case "ogv":
                command.add("libtheora -q:v 7 -c:a libvorbis -q:a 4");
                break;
            case "mpg":
                command.add("mpeg2video -c:a mp2");
                break;
        }

        // -y lets FFmpeg replace a temp file left by an earlier run.
        command.add("-y");
        Locale outputLocale = Locale.US;
        format = "\"%s\"";
        Object[] outputFormatArgs = new Object[]{String.valueOf(outputFilePath)};
        String outputFilePathWithQuotes = String.format(outputLocale, format, outputFormatArgs);
        Intrinsics.checkNotNullExpressionValue(outputFilePathWithQuotes, "format(locale, format, *args)");
        command.add(outputFilePathWithQuotes);

        // Chuyển đổi danh sách lệnh thành một chuỗi và thực thi
        StringBuilder commandBuilder = new StringBuilder();
        Iterator<String> iterator = command.iterator();
        // Entries are joined with single spaces and no trailing space; for mkv this gives -i "in"
        // -c:v libx264 -c:a aac -strict experimental -b:a 192k -y "out".
        if (iterator.hasNext()) {
            while (true) {
                commandBuilder.append(iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                commandBuilder.append(" ");
            }
        }
        String cmd = commandBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(cmd, "join(\" \", commandList)");
        sessionId = FFmpegKit.executeAsync(cmd,
                session -> {
                    // After cancel() the run ends here, and the listener gets no onFinished.
                    if (cancelled.get()) {
                        return;
                    }
                    // Move the encoded temp file to the output path and report the result
                    ConvertVideoCallback resultCallback = new ConvertVideoCallback(this);
                    if (!ReturnCode.isSuccess(session.getReturnCode())) {
                        resultCallback.onFailure(new Exception("FFmpeg failed with return code " + session.getReturnCode()));
                        return;
                    }
                    try {
                        // The boolean from renameTo becomes the success flag, so a failed rename
                        // is reported through onSuccess with false.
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
                        // For example, 45000 ms of a 90000 ms input gives 50, and the result is
                        // clamped to the range 0 to 100.
                        listener.onProgress((int) Math.min(100, Math.max(0, statistics.getTime() * 100 / bitrate)));
                    }
                }).getSessionId();
    }
}
