package app.common

/** Told when a new video file has been written. */
interface FileAddedListener {
    fun onFileAdded(path: String?)
}
