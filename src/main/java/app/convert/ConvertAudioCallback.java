package app.convert;

import android.os.Bundle;
import android.util.Log;

import app.debug.DebugLogger;
import app.rating.Analytics;
import app.task.TaskExecutor;

import com.alroren.bvr.services.BaseExportService.ExportCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Passes the result of an audio conversion to the listener and logs an analytics event.
 */
public final class ConvertAudioCallback implements TaskExecutor.ResultCallback {

    public final AudioConverter converter;

    public ConvertAudioCallback(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a Boolean. A null result throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        boolean success = (Boolean) result;
        ExportCallback listener = this.converter.listener;
        if (listener != null) {
            // Both true and false results are forwarded through the defaults helper.
            ExportCallback.ExportCallbackDefaults.finishWithDefaults(listener, success, false, (String) null, 4, (Object) null);
        }

        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.a.zza("on_convert_audio_success", (Bundle) null);
        }

        // The debug line is written only while the debug flag is on.
        if (DebugLogger.DebugFlags.settings.enabled.get()) {
            Log.d("tttt", "firebase logEvent on_convert_audio_success");
        }

    }

    @Override
    public final void onFailure(Exception error) {
        // The error is not passed on, and the listener only learns that the conversion failed.
        ExportCallback listener = this.converter.listener;
        if (listener != null) {
            listener.onFinished(false, false, (String) null);
        }

        FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (analytics != null) {
            analytics.a.zza("on_convert_audio_fail", (Bundle) null);
        }

        if (DebugLogger.DebugFlags.settings.enabled.get()) {
            Log.d("tttt", "firebase logEvent on_convert_audio_fail");
        }

    }
}
