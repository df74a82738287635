package app.convert;

import com.alroren.bvr.services.BaseExportService.ExportCallback;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

/** Reports ffmpeg's progress to an export callback, in percent of the output's length in ms. */
final class ExportProgress implements StatisticsCallback {
    private final ExportCallback callback;
    private final long lengthMs;

    ExportProgress(ExportCallback callback, long lengthMs) {
        this.callback = callback;
        this.lengthMs = lengthMs;
    }

    @Override
    public void apply(Statistics statistics) {
        if (callback != null && lengthMs > 0) {
            callback.onProgress((int) Math.min(100, Math.max(0, statistics.getTime() * 100 / lengthMs)));
        }
    }
}
