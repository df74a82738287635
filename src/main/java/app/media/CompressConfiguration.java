/*
 * Immutable settings for a compression job: a quality level, a target video width and height, and
 * a compression factor, plus a bitrate factor that is 1.0 for every instance. Equality, hashing
 * and text form use all five fields.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public final class CompressConfiguration {
    @NonNull
    public final CompressQuality quality;
    public final int videoWidth;
    public final int videoHeight;
    /**
     * Set here and never passed in, so it is the same in every instance and never makes two
     * configurations unequal.
     */
    public final float bitrateFactor = 1.0F;
    public final float compressFactor;

    public CompressConfiguration(@NotNull CompressQuality quality, int videoWidth, int videoHeight, float compressFactor) {

        this.quality = quality;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.compressFactor = compressFactor;
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CompressConfiguration(compressQuality=").append(this.quality).append(", videoWidth=")
                .append(this.videoWidth).append(", videoHeight=").append(this.videoHeight)
                .append(", bitrateFactor=").append(this.bitrateFactor).append(", compressFactor=").append(this.compressFactor);
        return builder.append(')').toString();
    }

    public int hashCode() {

        int result = this.quality.hashCode();
        result = result * 31 + this.videoWidth;
        result = result * 31 + this.videoHeight;
        result = result * 31 + Float.hashCode(this.bitrateFactor);
        result = result * 31 + Float.hashCode(this.compressFactor);
        return  result;
    }

    public boolean equals(@Nullable Object other) {

        if (this != other) {
            if (!(other instanceof CompressConfiguration)) {
                return false;
            }

            CompressConfiguration that = (CompressConfiguration)other;
            // Reference comparison is enough because each enum constant is a single instance.
            if (this.quality != that.quality) {
                return false;
            } else if (this.videoWidth != that.videoWidth) {
                return false;
            } else if (this.videoHeight != that.videoHeight) {
                return false;
            } else if (Float.compare(this.bitrateFactor, that.bitrateFactor) != 0) {
                return false;
            } else {
                return Float.compare(this.compressFactor, that.compressFactor) ==  0;
            }
        }

        return true;
    }
}
