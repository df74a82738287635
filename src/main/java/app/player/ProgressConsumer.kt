package app.player

import io.reactivex.rxjava3.functions.Consumer

/**
 * Each tick of the progress interval redraws the player's position.
 */
class ProgressConsumer(private val fragment: MediaPlayerFragment) : Consumer<Long> {
    override fun accept(tick: Long) {
        fragment.updateProgress()
    }
}
