/*
 * Value holder pairing a folder name with the AudioInfo entries grouped under it, with equality,
 * hashing and text form over both fields.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AudioFolderInfo {

    @NonNull
    public String name;
    @NonNull
    public final ArrayList<AudioInfo> audioList;

    public AudioFolderInfo() {
        // Starts with an empty name and a new empty list, so each default instance owns its own
        // list.
        this("", new ArrayList<AudioInfo>());
    }

    public AudioFolderInfo(@NotNull String name, @NonNull ArrayList<AudioInfo> audioList) {
        this.name = name;
        // The list is kept by reference, so items the caller adds later appear here and change
        // this object's hash.
        this.audioList = audioList;
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AudioFolderInfo(name=").append(this.name).append(", audioList=").append(this.audioList);
        return builder.append(')').toString();
    }

    public int hashCode() {
        int result = this.name.hashCode();
        // Folds the list hash into the name hash with the 31 multiplier; the list hash depends on
        // each AudioInfo's hash and on their order.
        result = result * 31 + this.audioList.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof AudioFolderInfo)) {
                return false;
            }

            AudioFolderInfo that = (AudioFolderInfo) other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.audioList, that.audioList)) {
                return false;
            }
        }

        return true;
    }
}
