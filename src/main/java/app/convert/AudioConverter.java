/*
 * Re-encodes one input file to audio with FFmpeg, writing a temp file in the working directory and
 * renaming it to outputPath when the session succeeds. convert() builds the argument list, picks
 * the codec from the temp file's extension, joins the list into one string and starts an
 * asynchronous FFmpegKit session whose id it keeps. cancel() raises the shared cancelled flag and
 * aborts that id, and the completion lambda checks the flag before reporting. Results go through
 * ConvertAudioCallback to the listener and analytics, while the statistics lambda sends progress
 * percentages straight to the listener.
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

public final class AudioConverter implements Cancellable {

    public ExportCallback listener;
    public final String inputPath;
    /**
     * Written by cancel() and read in the completion lambda, which FFmpegKit runs on another
     * thread, so the write has to be visible there.
     */
    public final AtomicBoolean cancelled;
    public final Context context;
    /**
     * Read only as the divisor for progress percentages; zero or a negative value turns progress
     * reporting off.
     */
    public final long bitrate;
    public final String outputPath;
    /**
     * convert() replaces this with the live session id, and cancel() aborts whatever id it holds
     * at the moment it runs.
     */
    public long sessionId;

    public AudioConverter(Context context, String inputPath, long bitrate, String outputPath, ExportCallback listener) {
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
        // The flag is raised before the native abort so that a completion callback fired by the
        // abort already sees it and returns without reporting.
        AtomicBoolean persons = this.cancelled;
        persons.set(true);
        FFmpegKitConfig.nativeFFmpegCancel(this.sessionId);
    }

    public final void convert() {
        // The extension, and so the codec chosen below, comes from the static
        // SavedFragment.audioFormat when convert() runs, not from outputPath.
        File outputFile = new File(PermissionChecker.INSTANCE.getWorkDir(this.context), "ffmpeg_video." + SavedFragment.audioFormat);

        String inputFilePath = this.inputPath;
        String outputFilePath = outputFile.getAbsolutePath();
        Intrinsics.checkNotNullParameter(inputFilePath, "inputPath");

        ArrayList<String> command = new ArrayList<>();
        command.add("-i");
        Locale locale = Locale.US;
        String format = "\"%s\"";
        Object[] inputFormatArgs = new Object[]{inputFilePath};
        // Paths are wrapped in double quotes so that one containing spaces stays a single argument
        // when FFmpegKit splits the joined string.
        String inputFilePathWithQuotes = String.format(locale, format, inputFormatArgs);
        Intrinsics.checkNotNullExpressionValue(inputFilePathWithQuotes, "format(locale, format, *args)");
        command.add(inputFilePathWithQuotes);
        // A pcm extension gets the raw-format flag -f, and every other extension gets -c:a, which
        // the codec name added below follows.
        if (Intrinsics.areEqual(FilesKt.getExtension(new File(outputFilePath)), "pcm")) {
           command.add("-f");
        } else {
            command.add("-c:a");
        }
        // Xác định định dạng âm thanh đầu ra
        String audioFormat = FilesKt.getExtension(new File(outputFilePath));

        // Chọn codec âm thanh tương ứng với định dạng đầu ra
        switch (audioFormat) {
            case "mp3":
                command.add("libmp3lame");
                break;
            case "wav":
                command.add("pcm_s16le");
                break;
            case "aac":
                command.add("aac");
                break;
            case "flac":
                command.add("flac");
                break;
            case "ogg":
                // This entry holds several tokens, and the space join turns them into separate
                // options, here a Vorbis quality of 5 after the codec.
                command.add("libvorbis -q:a 5");
                break;
            case "opus":
                command.add("libopus");
                break;
            case "amr":
                command.add("amr_nb -ar 8000 -ab 12.2k -ac 1");
                break;
            case "mp2":
                command.add("mp2");
                break;
            case "oga":
                command.add("libvorbis -q:a 4"); // Tương tự như OGG
                break;
            default:
                // Any other extension ends convert() here, before a session starts, so sessionId
                // keeps its previous value.
                throw new IllegalArgumentException("Unsupported audio format");
        }

        command.add("-y");
        Locale outputLocale = Locale.US;
        format = "\"%s\"";
        Object[] outputFormatArgs = new Object[]{outputFilePath};
        String outputFilePathWithQuotes = String.format(outputLocale, format, outputFormatArgs);
        Intrinsics.checkNotNullExpressionValue(outputFilePathWithQuotes, "format(locale, format, *args)");
        command.add(outputFilePathWithQuotes);

        // Chuyển đổi danh sách lệnh thành một chuỗi và thực thi
        StringBuilder commandBuilder = new StringBuilder();
        Iterator<String> iterator = command.iterator();
        // Entries are joined with single spaces and no trailing space; for mp3 this gives -i "in"
        // -c:a libmp3lame -y "out".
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
        // executeAsync returns at once, and the id is stored so that cancel() can abort this
        // session.
        sessionId = FFmpegKit.executeAsync(cmd,
                session -> {
                    // A cancelled run ends here, and the listener gets no onFinished for it.
                    if (cancelled.get()) {
                        return;
                    }
                    // Move the encoded temp file to the output path and report the result
                    ConvertAudioCallback resultCallback = new ConvertAudioCallback(this);
                    if (!ReturnCode.isSuccess(session.getReturnCode())) {
                        resultCallback.onFailure(new Exception("FFmpeg failed with return code " + session.getReturnCode()));
                        return;
                    }
                    try {
                        // The boolean from renameTo becomes the success value, so a failed rename
                        // reaches the listener through onSuccess with false.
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
                        // For example, 15000 ms into a 60000 ms input gives 25, and times past the
                        // duration are clamped to 100.
                        listener.onProgress((int) Math.min(100, Math.max(0, statistics.getTime() * 100 / bitrate)));
                    }
                }).getSessionId();
    }
}
