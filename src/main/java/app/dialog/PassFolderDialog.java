/*
 * Shows a passcode in a non-cancelable dialog and reports TRUE when the done button is pressed.
 * inflateBinding checks the layout and builds a DividerCardBinding. initViews relies on
 * getBinding() returning that binding to wire the done button, the footer layout (dismiss only)
 * and the inner card, and to space out the passcode taken from the arguments. The done handler
 * picks its callback from the parent fragment, a preset onResult or the activity, in that order,
 * and then stores a callback back into onResult.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import ads.ui.BaseDialogFragment;
import app.binding.DividerCardBinding;
import com.alroren.camera.videorecorder.bvr.R;
import app.view.ViewUtils;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewBindingHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PassFolderDialog extends BaseDialogFragment {
    /**
     * Gets TRUE when done is pressed. The done handler may overwrite it with the parent fragment
     * or the activity when those implement Function1.
     */
    public Function1<? super Boolean, Unit> onResult;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_pass_folder, container, false);
        // missingId always holds the ID being checked, so the exception below names the first
        // absent child.
        int missingId = R.id.btn_done;
        View doneButton = ViewBindingHelper.findChildViewById(view, R.id.btn_done);
        if (doneButton != null) {
            missingId = R.id.dear;
            if ((TextView) ViewBindingHelper.findChildViewById(view, R.id.dear) != null) {
                missingId = R.id.layout_pass;
                ConstraintLayout passLayout = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.layout_pass);
                if (passLayout != null) {
                    // The root view is passed to the binding twice. tv1 and tv3 are only checked
                    // for presence and are not kept.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = R.id.tv1;
                    if ((TextView) ViewBindingHelper.findChildViewById(view, R.id.tv1) != null) {
                        missingId = R.id.tv3;
                        if ((TextView) ViewBindingHelper.findChildViewById(view, R.id.tv3) != null) {
                            missingId = R.id.tv_pass;
                            TextView passText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_pass);
                            if (passText != null) {
                                return new DividerCardBinding(rootLayout, doneButton, passLayout, rootLayout, passText);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("camera_pref", 0);
        }
    }

    @Override
    public final void initViews() {
        // Back presses and outside taps can't close the dialog, so only the done and footer
        // handlers dismiss it.
        setCancelable(false);
        View doneButton = ((DividerCardBinding) getBinding()).dividerView;
        Intrinsics.checkNotNullExpressionValue(doneButton, "binding.btnDone");
        ViewUtils.applyClickEffect(doneButton);
        ((DividerCardBinding) getBinding()).dividerView.setOnClickListener(v -> initViews$lambda$3(this, v));
        ((DividerCardBinding) getBinding()).footerLayout.setOnClickListener(v -> initViews$lambda$2(this, v));
        ((DividerCardBinding) getBinding()).contentLayout.setOnClickListener(DialogActionListener.PASS_FOLDER);
        Bundle arguments = getArguments();
        // With no arguments the string is null and the text is set empty. With arguments that lack
        // the key, the fallback text is shown spaced out.
        String string = arguments != null ? arguments.getString("dataPassKeyToDialogSuccess", "Default Value") : null;
        // Shows the passcode with a space between each character.
        StringBuilder builder = new StringBuilder();
        if (string != null) {
            int length = string.length();
            for (int index = 0; index < length; index++) {
                builder.append(string.charAt(index));
                // No space follows the last character: "1234" becomes "1 2 3 4".
                if (index < string.length() - 1) {
                    builder.append(" ");
                }
            }
        }
        ((DividerCardBinding) getBinding()).bodyText.setText(builder);
    }

    /**
     * Footer handler: it closes the dialog and calls no result callback.
     */
    public static final void initViews$lambda$2(PassFolderDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public static final void initViews$lambda$3(PassFolderDialog this$0, View view) {
        Function1<? super Boolean, Unit> function1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // dismissAllowingStateLoss lets this close the dialog even after state has been saved. The
        // callback runs after the dismiss request.
        this$0.dismissAllowingStateLoss();
        // Only the first match is called, once, with TRUE: a parent fragment implementing
        // Function1, then a non-null onResult, then an activity implementing Function1.
        if (this$0.getParentFragment() instanceof Function1) {
            LifecycleOwner parentFragment = this$0.getParentFragment();
            Function1<? super Boolean, Unit> parentCallback = (Function1<? super Boolean, Unit>) parentFragment;
            this$0.onResult = parentCallback;
            if (parentCallback != null) {
                parentCallback.invoke(Boolean.TRUE);
            }
        } else if (this$0.onResult != null) {
            // Without such a parent the preset onResult gets the result.
            this$0.onResult.invoke(Boolean.TRUE);
        } else if (this$0.getActivity() instanceof Function1) {
            ((Function1<? super Boolean, Unit>) this$0.getActivity()).invoke(Boolean.TRUE);
        }
        // After the call, onResult becomes the activity if it implements Function1. Otherwise it
        // keeps its current value, which after the first branch is the parent fragment.
        if (this$0.getActivity() instanceof Function1) {
            LayoutInflater.Factory2 activity = this$0.getActivity();
            function1 = (Function1<? super Boolean, Unit>) activity;
        } else {
            function1 = this$0.onResult;
        }
        this$0.onResult = function1;
    }

    /**
     * Read by DialogActionListener's case 0.
     */
    public static final int DEFAULT_INT = 0;
}
