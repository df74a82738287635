package app.player3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Holds audio focus for a player: a loss pauses it, a regain fades its volume from 0.2 back to 1.
 */
public class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    public final ExoPlayer player;
    public final AudioManager audioManager;
    public final Context context;

    public AudioFocusController(Context context, ExoPlayer player) {
        this.player = player;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            ValueAnimator fade = ValueAnimator.ofFloat(0.2f, 1.0f);
            fade.setDuration(500);
            fade.addUpdateListener(new ScaleOrVolumeUpdater(this, 0));
            fade.addListener(new VolumeFadeListener(this));
            player.setPlayWhenReady(true);
            fade.start();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            player.setPlayWhenReady(false);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            player.setVolume(0.2f);
        }
    }
}
