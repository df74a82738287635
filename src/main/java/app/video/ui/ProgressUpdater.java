package app.video.ui;

import app.player2.PlayerControls;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Pushes playback position and duration to the owning fragment on each tick. When there is no
 * player, a tick does nothing.
 */
public final class ProgressUpdater<T> implements Consumer {

    public final BaseVideoFragment<androidx.viewbinding.ViewBinding> owner;

    public ProgressUpdater(BaseVideoFragment<androidx.viewbinding.ViewBinding> owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        ((Number) object).longValue();
        // The tick value itself is ignored; position and duration are always read fresh from the
        // player.
        BaseVideoFragment<androidx.viewbinding.ViewBinding> fragment = owner;
        PlayerControls player = fragment.player;
        if (player != null) {
            // Millisecond values are cast to int, which overflows only past about 24.8 days.
            // Negative positions are clamped to 0.
            int position = (int) player.getCurrentPosition();
            var progress = position;
            if (progress < 0) {
                progress = 0;
            }

            int duration = (int) player.getDuration();
            var buffedPercentage = player.getBufferedPercentage();
            fragment.onVideoSizeChanged(progress, duration);
        }

    }
}
