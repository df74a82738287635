/*
 * Edits a video's name without its extension, limited to 60 characters with a live N/60 counter.
 * initViews reads videoName from the arguments, strips the extension, and fills the input and the
 * counter. A TextWatcher keeps textLength and name current with each edit. Taps on hintText go to
 * an AudioActionClickListener, which is given this dialog, the ObjectRef holding the initial base
 * name, and code 1.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.ui.BaseDialogFragment;
import app.binding.EditFormBinding;
import com.alroren.camera.videorecorder.bvr.R;
import app.disguise.ui.AudioActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewBindingHelper;
import kotlin.text.StringsKt;

public final class RenameDialog extends BaseDialogFragment {
    /**
     * Running character count shown as N/60. It starts at the initial name's length and changes by
     * count minus before on each edit.
     */
    public int textLength;
    public Function2<? super String, ? super Boolean, Unit> onNameConfirmed;
    /**
     * The latest trimmed input, or the stripped initial name before any edit. It stays empty when
     * no videoName was given.
     */
    public String name = "";

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_rename, container, false);
        int missingId = R.id.cancle;
        TextView cancelText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.cancle);
        if (cancelText != null) {
            missingId = R.id.edt_rename;
            EditText renameInput = (EditText) ViewBindingHelper.findChildViewById(view, R.id.edt_rename);
            if (renameInput != null) {
                missingId = R.id.layout_rename;
                ConstraintLayout renameLayout = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.layout_rename);
                if (renameLayout != null) {
                    missingId = R.id.number_text;
                    TextView numberText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.number_text);
                    if (numberText != null) {
                        missingId = R.id.ok;
                        TextView okText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.ok);
                        if (okText != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            missingId = com.applovin.mediation.R.id.textView;
                            if ((TextView) ViewBindingHelper.findChildViewById(view, com.applovin.mediation.R.id.textView) != null) {
                                return new EditFormBinding(rootLayout, cancelText, renameInput, renameLayout, numberText, okText, rootLayout);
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
    public final void initViews() {
        ((EditFormBinding) getBinding()).titleText.setOnClickListener(v -> dismiss());
        ((EditFormBinding) getBinding()).footerLayout.setOnClickListener(v -> dismiss());
        ((EditFormBinding) getBinding()).contentLayout.setOnClickListener(DialogActionListener.RENAME);
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("videoName") : null;
        // The ObjectRef shares the initial base name with the click listener. It stays empty when
        // videoName is missing.
        ObjectRef objectRef = new ObjectRef<>();
        objectRef.element = "";
        if (string != null) {
            // Edit the name without its file extension.
            int dotIndex = string.lastIndexOf(".");
            // Cuts at the last dot only: "trip.part1.mp4" becomes "trip.part1", and a name without
            // a dot is kept whole.
            String substring = dotIndex >= 0 ? string.substring(0, dotIndex) : string;
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            objectRef.element = substring;
            ((EditFormBinding) getBinding()).editInput.setText((CharSequence) objectRef.element);
            ((EditFormBinding) getBinding()).editInput.setSelection(((String) objectRef.element).length());
            // The watcher is only added at the end of initViews, so it does not count this
            // setText; textLength is set directly instead.
            this.textLength = ((String) objectRef.element).length();
            ((EditFormBinding) getBinding()).labelText.setText(this.textLength + "/60");
            this.name = (String) objectRef.element;
        }
        ((EditFormBinding) getBinding()).hintText.setOnClickListener(new AudioActionClickListener(this, objectRef, 1));
        // Caps typed input at 60 characters, matching the counter. The filter is set after the
        // prefilled text, so a longer initial name stays as set and the counter can read above 60.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(60);
        ((EditFormBinding) getBinding()).editInput.setFilters(new InputFilter.LengthFilter[]{lengthFilter});
        ((EditFormBinding) getBinding()).editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            @SuppressLint({"SetTextI18n"})
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // count - before is the net change: replacing 3 characters with 1 gives 1 - 3 =
                // -2.
                RenameDialog.this.textLength = (count - before) + RenameDialog.this.textLength;
                ((EditFormBinding) RenameDialog.this.getBinding()).labelText.setText(RenameDialog.this.textLength + "/60");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Trims surrounding whitespace, so "  clip " is stored as "clip", while the
                // counter still includes the spaces.
                String obj = StringsKt.trim(s.toString()).toString();
                Intrinsics.checkNotNullParameter(obj, "<set-?>");
                RenameDialog.this.name = obj;
            }
        });
    }

    /**
     * Read by DialogActionListener's case 1.
     */
    public static final int DEFAULT_INT = 0;
}
