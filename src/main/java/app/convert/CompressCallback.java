package app.convert;


import app.rating.Analytics;
import app.task.TaskExecutor;

import com.alroren.bvr.services.BaseExportService.ExportCallback;

/**
 * Passes the result of a compress task to the listener and logs an analytics event.
 */
public final class CompressCallback implements TaskExecutor.ResultCallback {

    public final VideoCompressor compressor;

    public CompressCallback(VideoCompressor compressor) {
        this.compressor = compressor;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a Boolean. A null result throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        boolean success = (Boolean) result;
        ExportCallback listener = this.compressor.listener;
        if (listener != null) {
            // Both true and false results are forwarded to the listener.
            listener.onFinished(success, false, null);
        }
        Analytics.INSTANCE.logEvent("on_compress_success");

    }

    @Override
    public final void onFailure(Exception error) {
        // The error is not passed on, and the listener only learns that the task failed.
        ExportCallback listener = this.compressor.listener;
        if (listener != null) {
            listener.onFinished(false, false, null);
        }
        Analytics.INSTANCE.logEvent("on_compress_fail");

    }
}
