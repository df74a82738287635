package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recording settings, in the "camera_pref" preferences: camera mode (0 = back, 1 = front),
 * resolution code (4/5/6 = 480p/720p/1080p), preview on/off and size, maximum duration in seconds.
 */
public final class CameraPrefManager {
    public static final String KEY_CAMERA_MODE = "KEY_CAMERA_MODE";
    public static final String KEY_RESOLUTION = "KEY_RESOLUTION";
    public static final String KEY_PREVIEW_SIZE = "KEY_PREVIEW_SIZE";
    public static final String KEY_HAS_PREVIEW = "KEY_HAS_PREVIEW";
    public static final String KEY_RECORD_DURATION = "KEY_RECORD_DURATION";
    public static final String KEY_TIME_RECORDING_FIRST_TIME = "KEY_TIME_RECORDING_FIRST_TIME";

    public final SharedPreferences preferences;

    public CameraPrefManager(Context context) {
        this.preferences = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
    }

    public int getCameraMode() {
        return preferences.getInt(KEY_CAMERA_MODE, 0);
    }

    public void setCameraMode(int mode) {
        preferences.edit().putInt(KEY_CAMERA_MODE, mode).apply();
    }

    public int getResolution() {
        return preferences.getInt(KEY_RESOLUTION, 5);
    }

    public void setResolution(int resolution) {
        preferences.edit().putInt(KEY_RESOLUTION, resolution).apply();
    }

    public int getPreviewSize() {
        return preferences.getInt(KEY_PREVIEW_SIZE, 0);
    }

    public void setPreviewSize(int size) {
        preferences.edit().putInt(KEY_PREVIEW_SIZE, size).apply();
    }

    public boolean hasPreview() {
        return preferences.getBoolean(KEY_HAS_PREVIEW, false);
    }

    public void setHasPreview(boolean hasPreview) {
        preferences.edit().putBoolean(KEY_HAS_PREVIEW, hasPreview).apply();
    }

    /** Seconds; above 118 minutes means no limit. */
    public long getRecordDuration() {
        return preferences.getLong(KEY_RECORD_DURATION, 300L);
    }

    public void setRecordDuration(long seconds) {
        preferences.edit().putLong(KEY_RECORD_DURATION, seconds).apply();
    }

    public void setTimeRecordingFirstTime() {
        preferences.edit().putBoolean(KEY_TIME_RECORDING_FIRST_TIME, true).apply();
    }
}
