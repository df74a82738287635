/*
 * Holds the detail dialog's views: five info texts (title, date, path, size, time), a TextView
 * named ok, and two nested layouts under the root. The constructor only stores them.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_detail, found by DetailDialog.
 */
public final class DetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final TextView infoDate;
    @NonNull
    public final TextView infoPath;
    @NonNull
    public final TextView infoSize;
    @NonNull
    public final TextView infoTime;
    @NonNull
    public final TextView infoTitle;
    @NonNull
    public final ConstraintLayout layoutDetail;
    @NonNull
    public final TextView ok;

    /**
     * Seven of the nine arguments share a type with another argument, so a swapped pair still
     * compiles. The order must follow the parameter names.
     */
    public DetailBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutRoot, @NonNull TextView infoDate,
            @NonNull TextView infoPath, @NonNull TextView infoSize, @NonNull TextView infoTime, @NonNull TextView infoTitle,
            @NonNull ConstraintLayout layoutDetail, @NonNull TextView ok) {
        this.root = root;
        this.layoutRoot = layoutRoot;
        this.infoDate = infoDate;
        this.infoPath = infoPath;
        this.infoSize = infoSize;
        this.infoTime = infoTime;
        this.infoTitle = infoTitle;
        this.layoutDetail = layoutDetail;
        this.ok = ok;
    }

    /**
     * Returns root, not layoutRoot.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
