package app.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/** The MediaPlayer-backed AudioPlayer; its seek bar counts milliseconds. */
public class StandardAudioPlayer implements AudioPlayer {
    protected MediaPlayer mediaPlayer;
    protected boolean prepared;

    @Override
    public void load(String path, Listener listener, Context context) throws IOException {
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onComplete();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onAudioError();
            return true;
        });
        player.setDataSource(path);
        player.prepareAsync();
    }

    @Override
    public void play() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    /** Stops and frees the player. */
    @Override
    public void stop() {
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long currentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long duration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public int maxProgress() {
        return (int) duration();
    }

    /** Callers compare a player with a new instance to learn its kind. */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
