/*
 * Seeks the saved-result audio player when the user drags the seek bar, and updates the
 * elapsed/total duration label.
 */
package app.video.ui;

import android.widget.SeekBar;

import app.player.AudioPlayer;
import app.player.FallbackAudioPlayer;
import app.binding.FragmentSavedBinding;
import util.TimeFormatter;

import kotlin.jvm.internal.Intrinsics;

// Class SeekBarListener from app.video.ui
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final SavedFragment fragment;

    public SeekBarListener(final SavedFragment savedFragment) {
        this.fragment = savedFragment;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, final boolean b) {
        // Only user drags act here, so progress set from code leaves the player alone. The label
        // always treats progress as seconds and formats progress * 1000, whichever player is in
        // use.
        if (b) {
            final SavedFragment fragment = this.fragment;
            // The player's equals is checked against a fresh FallbackAudioPlayer. When they match,
            // progress is taken as seconds, so progress 5 seeks to 5000. Otherwise 5 is passed
            // unchanged.
            if (Intrinsics.areEqual(fragment.player, new FallbackAudioPlayer())) {
                final AudioPlayer mediaPlayer = fragment.player;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(progress * 1000);
                }
            }
            else {
                final AudioPlayer mediaPlayer2 = fragment.player;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.seekTo(progress);
                }
            }
            ((FragmentSavedBinding)fragment.getBinding()).durationAudio.setText(TimeFormatter.format(progress * 1000L) + "/" + fragment.getDuration());
        }
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
