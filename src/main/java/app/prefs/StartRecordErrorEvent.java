package app.prefs;

/** Posted on EventBus by Camera2RecordingService. */
public final class StartRecordErrorEvent {
}
