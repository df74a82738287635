package app.common

/** Posted on EventBus by Camera2RecordingService when a recording file is done. */
data class RecordFinishedEvent(val path: String)
