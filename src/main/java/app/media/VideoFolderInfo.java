/*
 * Holds a folder name together with the VideoInfo entries grouped under it. Two folders are equal
 * when their names match and their lists hold equal videos in the same order.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFolderInfo {
    @NonNull
    public String name;
    @NonNull
    public final ArrayList<VideoInfo> videoList;

    public VideoFolderInfo() {
        // Starts with an empty name and a new list of its own.
        this("", new ArrayList<VideoInfo>());
    }

    public VideoFolderInfo(@NonNull String name, @NonNull ArrayList<VideoInfo> videoList) {
        this.name = name;
        // The caller's list is stored by reference, so later additions to it show up in this
        // folder and change its hash.
        this.videoList = videoList;
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoFolderInfo(name=").append(this.name).append(", videoList=").append(this.videoList);
        return builder.append(')').toString();
    }

    public int hashCode() {
        int result = this.name.hashCode();
        result = result * 31 + this.videoList.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof VideoFolderInfo)) {
                return false;
            }

            VideoFolderInfo that = (VideoFolderInfo)other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.videoList, that.videoList)) {
                return false;
            }
        }

        return true;
    }
}
