package app.player3;

import android.animation.ValueAnimator;

import android.view.View;

import java.util.Objects;

public final class ScaleOrVolumeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ScaleOrVolumeUpdater(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 treats the target as an AudioFocusController and animates its player volume. Any
        // other kind treats it as the view to scale and scales X and Y by the same value.
        switch (this.kind) {
            case 0:
                AudioFocusController audioFocusController = (AudioFocusController) this.target;
                Object animatedValue = valueAnimator.getAnimatedValue();
                audioFocusController.player.setVolume(((Float) animatedValue).floatValue());
                return;
            default:
                View scalableViewHolder = (View) this.target;
                Objects.requireNonNull(scalableViewHolder);
                Object scaleValue = valueAnimator.getAnimatedValue();
                // The animator must produce Float values; any other value type fails the cast.
                float floatValue = ((Float) scaleValue).floatValue();
                scalableViewHolder.setScaleX(floatValue);
                scalableViewHolder.setScaleY(floatValue);
                return;
        }
    }
}
