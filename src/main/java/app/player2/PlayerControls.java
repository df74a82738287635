/*
 * Declares the playback operations a player offers, such as preparing, transport control, seeking,
 * loading a file and release, plus a listener whose callbacks take no arguments.
 */
package app.player2;

import androidx.media3.exoplayer.ExoPlayer;

public interface PlayerControls {

    public interface PlayerListener {
        void onError();

        void onPlaybackStateChanged();
    }

    void prepare();

    void stop();

    int getBufferedPercentage();

    long getCurrentPosition();

    long getDuration();

    ExoPlayer getPlayer();

    void pause();

    void play();

    void release();

    void seek(long positionMs);

    void loadClippedFile(String path, long startPositionMs, long endPositionMs, boolean clip);
}
