/*
 * Record of one video: name, duration, date added, path, size and an optional resolution, with
 * equality and hashing over all six fields. Its natural ordering is by dateAdded, newest first, so
 * sorting a list of these puts recent videos at the front.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoInfo implements Comparable<VideoInfo> {
    @NotNull
    public String name;
    public final long duration;
    public final long dateAdded;
    @NotNull
    public String path;
    public final long size;
    /**
     * Only this field may be null; equals and hashCode both handle that case.
     */
    @Nullable
    public final String resolution;

    public VideoInfo(@NonNull String name, long duration, long dateAdded, @NonNull String path, long size, @Nullable String resolution) {
        super();
        this.name = name;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.path = path;
        this.size = size;
        this.resolution = resolution;
    }

    // Default-arguments constructor; the given values are ignored and defaults are used.
    public VideoInfo(String name, long duration, long dateAdded, String path, long size, String resolution, int mask, DefaultConstructorMarker marker) {
        this("", 0L, 0L, "", 0L, null);
    }

    public VideoInfo() {
        // The null name and path are discarded, so the result has an empty name and path, zero
        // numbers and a null resolution.
        this(null, 0L, 0L, null, 0L, null, 63, (DefaultConstructorMarker)null);
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoInfo(name=").append(this.name).append(", duration=").append(this.duration)
                .append(", dateAdded=").append(this.dateAdded).append(", path=").append(this.path)
                .append(", size=").append(this.size).append(", resolution=").append(this.resolution);
        return builder.append(')').toString();
    }

    public int hashCode() {
        int result = this.name.hashCode();
        result = result * 31 + Long.hashCode(this.duration);
        result = result * 31 + Long.hashCode(this.dateAdded);
        result = result * 31 + this.path.hashCode();
        result = result * 31 + Long.hashCode(this.size);
        // A null resolution hashes as 0, so a video with no resolution can still be hashed.
        result = result * 31 + (this.resolution == null ? 0 : this.resolution.hashCode());
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof VideoInfo)) {
                return false;
            }

            VideoInfo that = (VideoInfo)other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else if (this.dateAdded != that.dateAdded) {
                return false;
            } else if (!Intrinsics.areEqual(this.path, that.path)) {
                return false;
            } else if (this.size != that.size) {
                return false;
            } else if (!Intrinsics.areEqual(this.resolution, that.resolution)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int compareTo(VideoInfo other) {
        // Swapped arguments give descending order: with other.dateAdded=50 and this.dateAdded=80
        // the result is -1, so this sorts first. Videos with equal dates compare as 0 whatever
        // their other fields.
        return Intrinsics.compare(other.dateAdded, this.dateAdded);
    }
}
