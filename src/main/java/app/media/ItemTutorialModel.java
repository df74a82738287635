/*
 * Immutable record of a tutorial entry: an id, an image id, a title and a description, with
 * equality, hashing and text form over all four fields. The no-argument constructor yields zero
 * ids and empty strings.
 */
package app.media;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemTutorialModel {
    public final int id;
    public final int imageId;
    @NotNull
    public final String titleTutorial;
    @NotNull
    public final String desTutorial;

    /**
     * Title and description must not be null, because hashCode calls hashCode on both.
     */
    public ItemTutorialModel(int id, int imageId, @NotNull String titleTutorial, @NotNull String desTutorial) {
        super();
        this.id = id;
        this.imageId = imageId;
        this.titleTutorial = titleTutorial;
        this.desTutorial = desTutorial;
    }

    // Default-arguments constructor; the given values are ignored and defaults are used.
    public ItemTutorialModel(int id, int imageId, String titleTutorial, String desTutorial, int mask, DefaultConstructorMarker marker) {
        this(0, 0, "", "");
    }

    public ItemTutorialModel() {
        // Routes through the defaults constructor, so the result equals new ItemTutorialModel(0,
        // 0, "", "").
        this(0, 0, "", "", 15, (DefaultConstructorMarker)null);
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ItemTutorialModel(id=").append(this.id).append(", imageId=").append(this.imageId)
                .append(", titleTutorial=").append(this.titleTutorial).append(", desTutorial=").append(this.desTutorial);
        return builder.append(')').toString();
    }

    public int hashCode() {
        // Starts from id and folds in imageId, title and description with the 31 multiplier, the
        // same four fields equals checks.
        int result = Integer.hashCode(this.id);
        result = result * 31 + Integer.hashCode(this.imageId);
        result = result * 31 + this.titleTutorial.hashCode();
        result = result * 31 + this.desTutorial.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof ItemTutorialModel)) {
                return false;
            }

            ItemTutorialModel that = (ItemTutorialModel)other;
            // The cheap int fields are checked before the string comparisons, and the first
            // mismatch returns false.
            if (this.id != that.id) {
                return false;
            }

            if (this.imageId != that.imageId) {
                return false;
            }

            if (!Intrinsics.areEqual(this.titleTutorial, that.titleTutorial)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.desTutorial, that.desTutorial)) {
                return false;
            }
        }

        return true;
    }
}
