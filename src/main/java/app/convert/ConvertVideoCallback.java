/*
 * Reports the end of a VideoConverter session. The converter's listener receives onFinished, an
 * on_convert_video event goes to FirebaseAnalytics when its shared instance is set, and a debug
 * line is logged when DebugFlags logging is on. VideoConverter's completion lambda creates one for
 * each finished session.
 */
package app.convert;

import android.os.Bundle;
import android.util.Log;

import app.debug.DebugFlags;
import app.rating.Analytics;
import app.task.TaskExecutor;

import com.alroren.bvr.services.BaseExportService.ExportCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ConvertVideoCallback implements TaskExecutor.ResultCallback {

    public final VideoConverter converter;

    public ConvertVideoCallback(VideoConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onSuccess(Object result) {
        // result has to be a Boolean; VideoConverter passes the outcome of renaming the temp file
        // to outputPath.
        boolean success = (Boolean) result;
        ExportCallback listener = this.converter.listener;
        if (listener != null) {
            // Both true and false results are forwarded to the listener.
            listener.onFinished(success, false, null);
        }

        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("on_convert_video_success", (Bundle) null);
        }

        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_convert_video_success");
        }

    }

    @Override
    public final void onFailure(Exception error) {
        // The error is ignored, and any failure reaches the listener as a false success flag.
        ExportCallback listener = this.converter.listener;
        if (listener != null) {
            listener.onFinished(false, false, null);
        }

        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.logEvent("on_convert_video_fail", (Bundle) null);
        }

        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_convert_video_fail");
        }

    }
}
