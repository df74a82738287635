/*
 * Produces a value for a point inside a keyframe. interpolate writes the start value, end value
 * and eased fraction into one reused KeyframeValues and passes it to getValue, which here returns
 * the fixed value set at construction and can be overridden by subclasses.
 */
package app.keyframe;

import androidx.annotation.Nullable;

public class ValueInterpolator<T> {
    public final KeyframeValues<T> values = new KeyframeValues<>();
    @Nullable
    public T value = null;

    public ValueInterpolator() {
    }

    public ValueInterpolator(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public final T interpolate(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        values.startValue = startValue;
        values.endValue = endValue;
        values.fraction = interpolatedKeyframeProgress;
        return getValue(values);
    }


    @Nullable
    public T getValue(KeyframeValues<T> values) {
        return value;
    }
}
