/*
 * Shows a two-button dialog: the restart button reports true through onToggle and then closes, and
 * the cancel button only closes. inflateBinding checks that both buttons exist and builds the
 * binding that initViews later reads to wire the clicks.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;

import ads.ui.BaseDialogFragment;
import binding.ChangeIconBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChangeIconDialog extends BaseDialogFragment {
    public static final int DEFAULT_CODE = 0;
    public Function1<? super Boolean, Unit> onToggle;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_change_icon, container, false);
        // i holds the id being looked up, so the exception below names the first missing button:
        // btn_cancel if it is absent, otherwise btn_restart.
        int i = R.id.btn_cancel;
        TextView cancelButton = ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (cancelButton != null) {
            i = R.id.btn_restart;
            TextView restartButton = ViewBindings.findChildViewById(view, R.id.btn_restart);
            if (restartButton != null) {
                return new ChangeIconBinding((ConstraintLayout) view, cancelButton, restartButton);
            }
        }
        // Reached only when a required button is missing; the resource name ties the failure to
        // the layout id.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        ((ChangeIconBinding) getBinding()).restartButton.setSelected(true);
        ((ChangeIconBinding) getBinding()).restartButton.setOnClickListener(
                v -> {
                    // Restart: the fragment switches the icon.
                    if (onToggle != null) {
                        // With no onToggle set, the restart button just closes the dialog; when
                        // set, the callback runs before dismiss().
                        onToggle.invoke(Boolean.TRUE);
                    }
                    dismiss();
                });
        ((ChangeIconBinding) getBinding()).cancelButton.setSelected(true);
        ((ChangeIconBinding) getBinding()).cancelButton.setOnClickListener(
                v -> dismiss());
    }
}
