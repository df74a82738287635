/*
 * Lets the user pick one of three preview sizes with radio buttons. onCreate creates the
 * CameraPrefManager, and inflateBinding builds a RadioChoiceBinding. initViews checks the button
 * that matches the stored size and then attaches PreviewSizeCheckedListener, which saves each new
 * choice and reports it through onSizeSelected. The inner content layout takes PREVIEW_SIZE so its
 * taps are consumed there.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.ui.BaseDialogFragment;
import app.binding.RadioChoiceBinding;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.prefs.CameraPrefManager;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewBindingHelper;

public final class PreviewSizeDialog extends BaseDialogFragment {
    /**
     * Created in onCreate. initViews and the checked listener throw if it is still null.
     */
    public CameraPrefManager prefManager;
    /**
     * Receives 0, 1 or 2 after a new choice is saved. When null, no one is told of the change.
     */
    public Function1<? super Integer, Unit> onSizeSelected = null;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_preview_size, container, false);
        // missingId tracks the view being checked, so the exception names the first absent child.
        // The textView ID comes from the applovin mediation R class and is only checked for
        // presence.
        int missingId = R.id.cancle;
        TextView cancelText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.cancle);
        if (cancelText != null) {
            missingId = R.id.layout_size;
            ConstraintLayout sizeLayout = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.layout_size);
            if (sizeLayout != null) {
                missingId = R.id.radio_button_1;
                RadioButton radioOne = (RadioButton) ViewBindingHelper.findChildViewById(view, R.id.radio_button_1);
                if (radioOne != null) {
                    missingId = R.id.radioButton2;
                    RadioButton radioTwo = (RadioButton) ViewBindingHelper.findChildViewById(view, R.id.radioButton2);
                    if (radioTwo != null) {
                        missingId = R.id.radioButton3;
                        RadioButton radioThree = (RadioButton) ViewBindingHelper.findChildViewById(view, R.id.radioButton3);
                        if (radioThree != null) {
                            missingId = R.id.radioGroup;
                            RadioGroup radioGroup = (RadioGroup) ViewBindingHelper.findChildViewById(view, R.id.radioGroup);
                            if (radioGroup != null) {
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                missingId = com.applovin.mediation.R.id.textView;
                                if ((TextView) ViewBindingHelper.findChildViewById(view, com.applovin.mediation.R.id.textView) != null) {
                                    return new RadioChoiceBinding(rootLayout, cancelText, sizeLayout, radioOne, radioTwo, radioThree, radioGroup, rootLayout);
                                }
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
        this.prefManager = new CameraPrefManager(getContext());
    }

    @Override
    public final void initViews() {
        // cancel and a tap outside the card close the dialog
        ((RadioChoiceBinding) getBinding()).titleText.setOnClickListener(view -> dismiss());
        ((RadioChoiceBinding) getBinding()).footerLayout.setOnClickListener(view -> dismiss());
        ((RadioChoiceBinding) getBinding()).contentLayout.setOnClickListener(PreviewActionListener.PREVIEW_SIZE);
        CameraPrefManager cameraPrefManager = this.prefManager;
        if (cameraPrefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
            throw null;
        }
        // Only 0, 1 and 2 check a button. Any other stored value leaves all three unchecked.
        int previewSize = cameraPrefManager.getPreviewSize();
        if (previewSize != 0) {
            if (previewSize != 1) {
                if (previewSize == 2) {
                    ((RadioChoiceBinding) getBinding()).radioThree.setChecked(true);
                }
            } else {
                ((RadioChoiceBinding) getBinding()).radioTwo.setChecked(true);
            }
        } else {
            ((RadioChoiceBinding) getBinding()).radioOne.setChecked(true);
        }
        ((RadioChoiceBinding) getBinding()).radioGroup.setOnCheckedChangeListener(new PreviewSizeCheckedListener(this));
    }

    /**
     * Read by PreviewActionListener's case 0.
     */
    public static final int DEFAULT_INT = 0;
}
