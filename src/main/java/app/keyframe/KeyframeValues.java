/*
 * Mutable holder for a start value, an end value and an eased fraction, which ValueInterpolator
 * fills and reuses on every call.
 */
package app.keyframe;

public final class KeyframeValues<T> {
    public T startValue;
    public T endValue;
    public float fraction;
}
