/*
 * Animator listener that drops the controller's player volume to 0.2 when an animation starts and
 * restores it to 1.0 when the animation ends or is cancelled, so a cancelled fade still leaves
 * full volume.
 */
package app.player3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Volume fade listener.
 */
public final class VolumeFadeListener extends AnimatorListenerAdapter {

    public final float startVolume;
    public final float endVolume;
    public final AudioFocusController player;

    public VolumeFadeListener(AudioFocusController player) {
        this.player = player;
        this.startVolume = 0.2f;
        this.endVolume = 1.0f;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        player.player.setVolume(this.startVolume);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        player.player.setVolume(this.endVolume);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        player.player.setVolume(this.endVolume);
    }
}
