/*
 * Binds a frame layout that holds an exit button and an error text view. bind looks both up under
 * the given root, and the resulting object keeps only the root and the button.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;

public final class ExitFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Button exitButton;

    public ExitFrameBinding(@NonNull FrameLayout rootView, @NonNull Button exitButton) {
        this.rootView = rootView;
        this.exitButton = exitButton;
    }

    // Fails with the id of the first required child that is missing.
    @NonNull
    public static ExitFrameBinding bind(@NonNull View view) {
        int i = R.id.btn_exit;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            // The error text view only has to be present and is not stored. If that id belongs to
            // a view that is not a TextView, the cast throws ClassCastException.
            if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_error)) != null) {
                return new ExitFrameBinding((FrameLayout) view, button);
            }
            // Reaching here means the button was found but the error view was not, so i switches
            // to the error id for the message. If the button is missing, i still holds btn_exit.
            i = R.id.tv_error;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
