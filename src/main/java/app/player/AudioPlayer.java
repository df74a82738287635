package app.player;

import android.content.Context;

import java.io.IOException;

/** Plays one audio file; positions are in milliseconds. */
public interface AudioPlayer {

    interface Listener {
        void onComplete();

        void onPrepared();

        void onAudioError();
    }

    /** Opens the file and prepares it; the listener hears prepared, complete and errors. */
    void load(String path, Listener listener, Context context) throws IOException;

    void play();

    void pause();

    void stop();

    void seekTo(int position);

    boolean isPlaying();

    long currentPosition();

    long duration();

    /** The seek bar's maximum, in the unit seekTo takes from the seek bar. */
    int maxProgress();
}
