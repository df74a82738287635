/*
 * Lets the user choose a maximum recording length on a slider measured in minutes and saves it in
 * seconds. onCreate creates the CameraPrefManager. initViews sets the slider and value label from
 * the stored duration, labels the confirm text for non-premium users, and attaches
 * RecordDurationSliderListener to keep the labels and selectedMinutes in step. The confirm handler
 * either calls showRandomFragment when the text reads join VIP, or saves the value, reports it
 * through onDurationSelected and calls setTimeRecordingFirstTime.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.ui.BaseDialogFragment;
import app.binding.SliderPanelBinding;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.material.slider.Slider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import config.AppConfig;
import app.prefs.CameraPrefManager;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewBindingHelper;

import java.util.Arrays;

public final class RecordingDurationDialog extends BaseDialogFragment {
    /**
     * Created in onCreate. Every use checks it and throws if onCreate has not run.
     */
    public CameraPrefManager prefManager;

    /**
     * Called with the duration in seconds, computed from the whole slider minutes.
     */
    public Function1<? super Integer, Unit> onDurationSelected;
    /**
     * Whole minutes of the last value, set in initViews and on each user drag. The confirm handler
     * reads the slider itself, not this field.
     */
    public int selectedMinutes = 1;
    /**
     * Free-user limit in minutes, from integer division by 60: 330 seconds gives 5.
     */
    public final long maxFreeMinutes;

    public RecordingDurationDialog() {
        this.maxFreeMinutes = AppConfig.getMaxRecordSeconds() / 60;
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_recording_duration, container, false);
        // missingId tracks the child being checked, so the exception names the first absent one.
        int missingId = R.id.cancle;
        TextView cancelText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.cancle);
        if (cancelText != null) {
            missingId = R.id.join_vip;
            TextView joinVipText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.join_vip);
            if (joinVipText != null) {
                missingId = R.id.layout_record_duration;
                ConstraintLayout durationLayout = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.layout_record_duration);
                if (durationLayout != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = R.id.seekbar_record_duration;
                    Slider slider = (Slider) ViewBindingHelper.findChildViewById(view, R.id.seekbar_record_duration);
                    if (slider != null) {
                        missingId = com.applovin.mediation.R.id.textView;
                        if ((TextView) ViewBindingHelper.findChildViewById(view, com.applovin.mediation.R.id.textView) != null) {
                            missingId = R.id.time_recoding_duration;
                            TextView durationText = (TextView) ViewBindingHelper.findChildViewById(view, R.id.time_recoding_duration);
                            if (durationText != null) {
                                return new SliderPanelBinding(rootLayout, cancelText, joinVipText, durationLayout, rootLayout, slider, durationText);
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
        Slider slider = ((SliderPanelBinding) getBinding()).slider;
        CameraPrefManager cameraPrefManager = this.prefManager;
        if (cameraPrefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
            throw null;
        }
        // The stored duration is in seconds; the slider works in minutes.
        slider.setValue(cameraPrefManager.getRecordDuration() / 60.0f);
        ((SliderPanelBinding) getBinding()).subtitleText.setSelected(true);
        if (!MyApplication.premiumState.isPremium()) {
            // Compared as floats, so 5.5 counts as above a limit of 5.
            if (((SliderPanelBinding) getBinding()).slider.getValue() > this.maxFreeMinutes) {
                ((SliderPanelBinding) getBinding()).subtitleText.setText(R.string.join_vip);
            } else {
                ((SliderPanelBinding) getBinding()).subtitleText.setText(android.R.string.ok);
            }
        }
        CameraPrefManager cameraPrefManager2 = this.prefManager;
        if (cameraPrefManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
            throw null;
        }
        // The division and cast drop leftover seconds: a stored 1830 gives 30, while the slider
        // shows 30.5.
        this.selectedMinutes = (int) (cameraPrefManager2.getRecordDuration() / 60);
        // Uses the same 118 threshold as the slider listener for showing unlimited.
        if (this.selectedMinutes > 118) {
            ((SliderPanelBinding) getBinding()).valueText.setText(getString(R.string.unlimited));
        } else {
            TextView textView = ((SliderPanelBinding) getBinding()).valueText;
            String format = String.format("%d %s", Arrays.copyOf(new Object[]{Integer.valueOf(this.selectedMinutes), getString(R.string.minutes)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        }
        Slider baseSlider = ((SliderPanelBinding) getBinding()).slider;
        // The listener is added after setValue, so the initial value does not run its label logic
        // again.
        baseSlider.addOnChangeListener(new RecordDurationSliderListener(this));
        // OK / join VIP saves; cancel and a tap outside the card close without saving.
        ((SliderPanelBinding) getBinding()).subtitleText.setOnClickListener(view -> initViews$lambda$3$lambda$1(this, view));
        ((SliderPanelBinding) getBinding()).titleText.setOnClickListener(view -> initViews$lambda$3$lambda$2(this, view));
        ((SliderPanelBinding) getBinding()).layoutTwo.setOnClickListener(view -> initViews$lambda$3$lambda$2(this, view));
        ((SliderPanelBinding) getBinding()).layoutOne.setOnClickListener(DurationActionListener.RECORDING_DURATION);
    }

    /**
     * join_vip closes the dialog and opens the paywall without saving; OK saves and closes.
     */
    public static final void initViews$lambda$3$lambda$1(RecordingDurationDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SliderPanelBinding binding = (SliderPanelBinding) this$0.getBinding();
        // The branch is chosen by comparing the confirm text with the join_vip string, so it
        // follows whichever label initViews or the slider listener set last.
        if (Intrinsics.areEqual(binding.subtitleText.getText(), this$0.getString(R.string.join_vip))) {
            this$0.dismissAllowingStateLoss();
            this$0.showRandomFragment();
            return;
        }
        this$0.dismissAllowingStateLoss();
        CameraPrefManager cameraPrefManager = this$0.prefManager;
        if (cameraPrefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
            throw null;
        }
        // Saves seconds from the exact slider value, so 30.5 minutes is stored as 1830.
        cameraPrefManager.setRecordDuration((long) (binding.slider.getValue() * 60.0f));
        Function1<? super Integer, Unit> function1 = this$0.onDurationSelected;
        if (function1 != null) {
            SliderPanelBinding binding2 = (SliderPanelBinding) this$0.getBinding();
            // The callback gets whole minutes × 60 (join_vip returned above),
            // so 30.5 gives 1800, not the 1830 that was saved.
            function1.invoke(Integer.valueOf(binding2.subtitleText.getText().equals(this$0.getString(R.string.join_vip)) ? -1 : ((int) binding2.slider.getValue()) * 60));
        }
        CameraPrefManager cameraPrefManager2 = this$0.prefManager;
        if (cameraPrefManager2 != null) {
            // Runs after the save on every OK path, whether or not onDurationSelected is set.
            cameraPrefManager2.setTimeRecordingFirstTime();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
            throw null;
        }
    }

    public static final void initViews$lambda$3$lambda$2(RecordingDurationDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Read by DurationActionListener's case 0.
     */
    public static final int DEFAULT_INT = 0;
}
