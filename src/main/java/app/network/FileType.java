/*
 * The two cached file formats; each prints as its extension, such as ".json", so it can be
 * appended straight onto a name.
 */
package app.network;

import androidx.annotation.NonNull;

public enum FileType {
    JSON(".json"),
    ZIP(".zip");

    @NonNull
    public final String extension;

    FileType(@NonNull String extension) {
        this.extension = extension;
    }

    @NonNull
    public String toString() {
        return this.extension;
    }
}
