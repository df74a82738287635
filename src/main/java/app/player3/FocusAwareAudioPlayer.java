/*
 * Subclass of AudioFocusController that adds no behaviour; each focus change goes straight to the
 * inherited handler.
 */
package app.player3;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

public final class FocusAwareAudioPlayer extends AudioFocusController {

    public FocusAwareAudioPlayer(Context context, ExoPlayer player) {
        super(context, player);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        super.onAudioFocusChange(focusChange);
    }
}
