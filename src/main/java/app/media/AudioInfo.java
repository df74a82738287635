/*
 * Record of one audio item: album id, name, duration, date added, path and size, with
 * field-by-field equality and hashing. Its natural ordering puts the newest dateAdded first, so
 * sorting a list of these brings the most recent items to the top. Album id, name and path stay
 * mutable, while duration, dateAdded and size are fixed at construction.
 */
package app.media;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AudioInfo implements Comparable<AudioInfo> {
    public long albumId;
    @NotNull
    public String name;
    public final long duration;
    public final long dateAdded;
    @NotNull
    public String path;
    public final long size;

    public AudioInfo(long albumId, @NotNull String name, long duration, long dateAdded, @NotNull String path, long size) {
        super();
        this.albumId = albumId;
        this.name = name;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.path = path;
        this.size = size;
    }

    // Default-arguments constructor; the given values are ignored and defaults are used.
    public AudioInfo(long albumId, String name, long duration, long dateAdded, String path, long size, int mask, DefaultConstructorMarker marker) {
        this(0L, "", 0L, 0L, "", 0L);
    }

    public AudioInfo() {
        // Every field ends as zero or an empty string.
        this(0L, "", 0L, 0L, "", 0L, 63, (DefaultConstructorMarker)null);
    }


    @NotNull
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("AudioInfo(albumId=").append(this.albumId).append(", name=").append(this.name)
                .append(", duration=").append(this.duration).append(", dateAdded=")
                .append(this.dateAdded).append(", path=").append(this.path).append(", size=").append(this.size);
        return result.append(')').toString();
    }

    public int hashCode() {
        // Mixes all six fields in declaration order with the 31 multiplier, the same fields equals
        // compares, so equal objects hash alike.
        int result = Long.hashCode(this.albumId);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + Long.hashCode(this.duration);
        result = result * 31 + Long.hashCode(this.dateAdded);
        result = result * 31 + this.path.hashCode();
        result = result * 31 + Long.hashCode(this.size);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof AudioInfo)) {
                return false;
            }

            AudioInfo that = (AudioInfo)other;
            if (this.albumId != that.albumId) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else if (this.dateAdded != that.dateAdded) {
                return false;
            } else if (!Intrinsics.areEqual(this.path, that.path)) {
                return false;
            } else if (this.size != that.size) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int compareTo(AudioInfo o) {
        // Arguments are swapped to sort by dateAdded in descending order: with this=100 and o=200
        // the result is 1, so this sorts after o. Items with the same dateAdded compare as 0 even
        // when other fields differ.
        return Intrinsics.compare(o.dateAdded, this.dateAdded);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // Changing path or name while the object is held in a hash-based collection changes its
        // hash.
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
