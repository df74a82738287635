package app.view;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutTransitionChecker {

    /**
     * Width and height of -1 mean MATCH_PARENT; the static block below sets all four margins to
     * zero.
     */
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);

    @NonNull
    public LinearLayoutManager layoutManager;

    public LayoutTransitionChecker(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    static {
        EMPTY_MARGINS.setMargins(0, 0, 0, 0);
    }


    /**
     * Checks whether the view or one of its descendants is running a layout transition.
     *
     * @param view - view to check for ongoing Layout changes
     * @return - true if a running layout transition was found
     */
    public static boolean hasRunningTransition(View view) {
        // Depth-first walk that stops at the first group whose transition is changing layout. A
        // view that is not a ViewGroup always yields false.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            LayoutTransition lt = vg.getLayoutTransition();
            if (lt != null && lt.isChangingLayout())
                return true;

            for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                View v = vg.getChildAt(i);
                if (hasRunningTransition(v)) {
                    return true;
                }
            }
        }
        return false;
    }

}
