package app.player

import java.io.Serializable

/**
 * A file handed to the player (intent extra "media_item" of VideoPlayerActivity).
 */
data class MediaFile @JvmOverloads constructor(
    @JvmField val path: String? = null,
    @JvmField val isLive: Boolean = false,
    @JvmField val isAudio: Boolean = false,
    @JvmField val hideActions: Boolean = false
) : Serializable
