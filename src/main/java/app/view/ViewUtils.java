package app.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** A press effect for clickable views: the view shrinks a little while it is held down. */
public final class ViewUtils {
    private ViewUtils() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void applyClickEffect(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                    break;
                default:
                    break;
            }
            // The click itself still goes to the view's OnClickListener.
            return false;
        });
    }

    /** The same press effect under the name the edit tab calls it by. */
    public static void addClickEffect(View view) {
        applyClickEffect(view);
    }

    /** The same press effect under the name the compress screen calls it by. */
    public static void setupButton(View view) {
        applyClickEffect(view);
    }
}
