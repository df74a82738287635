package app.player3;

import androidx.media3.common.PlaybackException;

/**
 * Receives events forwarded from a player view.
 */
public interface PlayerEventListener {

    /**
     * On player error.
     *
     * @param error The error.
     */
    void onPlayerError(PlaybackException error);

    /**
     * Called when the play-when-ready flag changes.
     *
     * @param playWhenReady The new value.
     */
    void onPlayWhenReadyChanged(boolean playWhenReady);

    /**
     * Called when the player changes its playback state.
     *
     * @param state The new state.
     */
    void onPlaybackStateChanged(int state);

}
