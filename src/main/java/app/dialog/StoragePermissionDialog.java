/*
 * Shows a full-screen storage-permission prompt with confirm, cancel and close actions.
 * onCreateView builds a CaptionedRowBinding and returns its root. onViewCreated sizes the window,
 * makes the dialog cancelable, and wires textView3 to onConfirm, textView to onCancel and view to
 * a plain dismiss. The callbacks are read at tap time, so they can be set at any point before a
 * tap.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.binding.CaptionedRowBinding;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import viewbinding.ViewBindingHelper;

public final class StoragePermissionDialog extends DialogFragment {
    /**
     * Set in onCreateView. onViewCreated null-checks each view it reads from it.
     */
    public CaptionedRowBinding binding;
    public Function0<Unit> onCancel;
    public Function0<Unit> onConfirm;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with a null parent, so the XML root's layout params are not applied; the window
        // sizing below sets full size instead.
        View view = inflater.inflate(R.layout.dialog_storage_permission, null, false);
        int missingId = R.id.constraintLayout1;
        if ((ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.constraintLayout1) != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            // missingId tracks the child being checked, so the exception names the first absent
            // one.
            missingId = com.ironsource.sdk.mediation.R.id.iv_close;
            TextView closeText = (TextView) ViewBindingHelper.findChildViewById(view, com.ironsource.sdk.mediation.R.id.iv_close);
            if (closeText != null) {
                missingId = R.id.select_more;
                TextView selectMoreText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.select_more);
                if (selectMoreText != null) {
                    missingId = R.id.setting;
                    TextView settingText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.setting);
                    if (settingText != null) {
                        missingId = R.id.view_half;
                        View halfView = ViewBindingHelper.findChildViewById(view, R.id.view_half);
                        if (halfView != null) {
                            binding = new CaptionedRowBinding(rootLayout, closeText, selectMoreText, settingText, halfView);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            Intrinsics.checkNotNull(dialog);
            dialog.setCanceledOnTouchOutside(true);
            Dialog dialog2 = getDialog();
            Intrinsics.checkNotNull(dialog2);
            Window window = dialog2.getWindow();
            if (window != null) {
                // Full-size window with a transparent background.
                window.getAttributes().width = -1;
                window.getAttributes().height = -1;
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        // Back presses and outside taps also close the dialog, and on those paths neither callback
        // runs.
        setCancelable(true);
        CaptionedRowBinding captionedRowBinding = this.binding;
        View valueView = captionedRowBinding != null ? captionedRowBinding.textView3 : null;
        if (valueView != null) {
            valueView.setOnClickListener(v -> onViewCreated$lambda$1(this, v));
        }
        CaptionedRowBinding captionedRowBinding2 = this.binding;
        View subtitleView = captionedRowBinding2 != null ? captionedRowBinding2.textView : null;
        if (subtitleView != null) {
            subtitleView.setOnClickListener(v -> onViewCreated$lambda$2(this, v));
        }
        CaptionedRowBinding captionedRowBinding3 = this.binding;
        View titleView = captionedRowBinding3 != null ? captionedRowBinding3.view : null;
        if (titleView != null) {
            titleView.setOnClickListener(v -> onViewCreated$lambda$3(this, v));
        }
    }

    public static final void onViewCreated$lambda$1(StoragePermissionDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The callback runs before the dismiss. A null onConfirm only dismisses.
        Function0<Unit> function0 = this$0.onConfirm;
        if (function0 != null) {
            function0.invoke();
        }
        this$0.dismissAllowingStateLoss();
    }

    public static final void onViewCreated$lambda$2(StoragePermissionDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Same order as confirm: onCancel runs first, if set, then the dialog closes.
        Function0<Unit> function0 = this$0.onCancel;
        if (function0 != null) {
            function0.invoke();
        }
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Close only: neither callback runs.
     */
    public static final void onViewCreated$lambda$3(StoragePermissionDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    public static final int DEFAULT_INT = 0;
}
