/*
 * Holds horizontal and vertical scale factors, each defaulting to 1; toString prints them as, for
 * example, 2.0x1.5.
 */
package app.keyframe;

public final class ScaleFactor {

    public float scaleX;
    public float scaleY;

    public ScaleFactor() {
        this.scaleX = 1f;
        this.scaleY = 1f;
    }

    public ScaleFactor(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final String toString() {
        return scaleX + "x" + scaleY;
    }
}
