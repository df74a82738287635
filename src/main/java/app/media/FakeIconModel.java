/*
 * Mutable pairing of a name with an int reSrc, compared and hashed by both fields, so two
 * instances holding the same values are equal.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FakeIconModel {
    @NonNull
    public String name;
    public int reSrc;

    public FakeIconModel(@NotNull String name, int reSrc) {

        this.name = name;
        this.reSrc = reSrc;
    }

    public int hashCode() {
        int result = this.name.hashCode();
        // Folds reSrc into the name hash with the 31 multiplier; both fields are public and
        // mutable, so changing either while the object is a hash key or set member changes its
        // hash.
        result = result * 31 + Integer.hashCode(this.reSrc);
        return result;
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FakeIconModel(name=").append(this.name).append(", reSrc=").append(this.reSrc);
        return builder.append(')').toString();
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof FakeIconModel)) {
                return false;
            }

            FakeIconModel that = (FakeIconModel)other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            }

            if (this.reSrc != that.reSrc) {
                return false;
            }
        }

        return true;
    }
}
