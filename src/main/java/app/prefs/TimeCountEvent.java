package app.prefs;

/** Posted on EventBus by Camera2RecordingService every second while recording: elapsed ms. */
public final class TimeCountEvent {
    public final long time;

    public TimeCountEvent(long time) {
        this.time = time;
    }
}
