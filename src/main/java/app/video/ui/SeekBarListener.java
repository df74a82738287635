package app.video.ui;

import android.widget.SeekBar;

import app.audio.AudioPlayer;
import app.audio.MediaAudioPlayer;
import app.binding.SettingsScreenBinding;
import app.util.TimeFormatter;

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
        // Only user drags are handled, so progress updates set from code never seek the player.
        if (b) {
            final SavedFragment fragment = this.fragment;
            // Progress is in seconds. This branch seeks in milliseconds (75 becomes 75000), while
            // the other branch passes progress unchanged.
            if (Intrinsics.areEqual(fragment.mediaPlayer, new MediaAudioPlayer())) {
                final AudioPlayer mediaPlayer = fragment.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(progress * 1000);
                }
            }
            else {
                final AudioPlayer mediaPlayer2 = fragment.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.seekTo(progress);
                }
            }
            ((SettingsScreenBinding)fragment.getBinding()).textTwo.setText(TimeFormatter.format(progress * 1000L) + "/" + fragment.getDurationText());
        }
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
