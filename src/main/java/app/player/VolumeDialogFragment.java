/*
 * Shows a borderless dialog with a seek bar for picking a volume from 0 up to the music stream's
 * maximum. onCreateView inflates the layout, checks that the required child views exist and stores
 * them in the binding. onViewCreated then sizes the seek bar, shows the current volume and wires
 * the listeners. Dragging the bar updates the number label and passes the new value to
 * onVolumeChanged. setVolume and every later step read the binding field, so they must run after
 * onCreateView or they throw.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.SeekBarLayoutBinding;

import bindings.ViewBindingHelper;

import checks.Intrinsics;

import com.alroren.camera.videorecorder.bvr.R;

import common.Unit;

import functions.Function1;

public final class VolumeDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_STATE = 0;

    /**
     * Upper bound of the seek bar; stays 10 when no AudioManager is available.
     */
    public int maxVolume = 10;

    public AudioManager audioManager;

    /**
     * Optional callback; when null, user changes only update the label.
     */
    public Function1<? super Integer, Unit> onVolumeChanged;

    /**
     * Initial value shown by onViewCreated; callers assign it before the view exists, since
     * setVolume needs the binding.
     */
    public int volume;
    /**
     * Pushes a value into an already created view: the field is assigned first, so a call before
     * onCreateView still stores it but then throws because binding is unset.
     */
    public final void setVolume(int volume) {
        this.volume = volume;
        SeekBarLayoutBinding seekBarLayoutBinding = this.binding;
        SeekBarLayoutBinding seekBarLayoutBinding2;
        if (seekBarLayoutBinding != null) {
            seekBarLayoutBinding2 = seekBarLayoutBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        SeekBar seekBar = seekBarLayoutBinding2.seekBar;
        seekBar.setProgress(volume);
        seekBarLayoutBinding2 = this.binding;
        TextView textView;
        if (seekBarLayoutBinding2 != null) {
            textView = seekBarLayoutBinding2.subtitleText;
            textView.setText(String.valueOf(this.volume));
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }
    }

    /**
     * Null until onCreateView succeeds; each access checks it and throws an uninitialized-property
     * error otherwise.
     */
    public SeekBarLayoutBinding binding;

    /**
     * Must run while the dialog exists, because it changes the dialog window before returning any
     * view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before content is set.
        dialog.requestWindowFeature(1);
        Dialog dialog2 = getDialog();
        Intrinsics.checkNotNull(dialog2);
        Window window = dialog2.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_volume_player, container, false);
        // Holds the id of the view being looked up, reported if it is missing
        int viewId = R.id.iv_volume;
        // The lookups run in a fixed order and stop at the first null; the image, layout and
        // untitled text view are only checked for presence and not stored.
        if (null != (AppCompatImageView) ViewBindingHelper.findChildViewById(view, viewId)) {
            viewId = R.id.layout_volume;
            if (null != (ConstraintLayout) ViewBindingHelper.findChildViewById(view, viewId)) {
                viewId = R.id.ok;

                TextView textView;
                if (null != (textView = (TextView) ViewBindingHelper.findChildViewById(view, viewId))) {
                    viewId = com.applovin.mediation.R.id.textView;
                    if (null != (TextView) ViewBindingHelper.findChildViewById(view, viewId)) {
                        viewId = R.id.tv_volume;
                        TextView textView2;
                        if (null != (textView2 = (TextView) ViewBindingHelper.findChildViewById(view, viewId))) {
                            viewId = R.id.volume_seek_bar;

                            SeekBar seekBar;
                            if (null != (seekBar = (SeekBar) ViewBindingHelper.findChildViewById(view, viewId))) {
                                // The inflated root is the ConstraintLayout that the binding and
                                // the dialog both use.
                                ConstraintLayout root = (ConstraintLayout) view;
                                this.binding = new SeekBarLayoutBinding(root, textView, textView2, seekBar);
                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup failed, and reports that view's resource name instead of
        // returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Sizing is redone on every resume because the window exists only once the dialog is shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Window window = requireDialog().getWindow();
        Intrinsics.checkNotNull(window);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        window.setLayout(-1, -2);
    }

    /**
     * Order matters here: the maximum is set before the progress so that a stored volume above 10
     * is not clamped to the default range.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        // "audio" is Context.AUDIO_SERVICE; with no attached context the field becomes null and
        // the fallback is kept.
        audioManager = (AudioManager) (context != null ? context.getSystemService("audio") : null);

        maxVolume = 10;
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            // Stream 3 is STREAM_MUSIC; for example, a maximum of 15 gives a bar from 0 to 15.
            maxVolume = audioManager.getStreamMaxVolume(3);
        }

        SeekBarLayoutBinding seekBarLayoutBinding = this.binding;
        SeekBarLayoutBinding seekBarLayoutBinding2;
        if (seekBarLayoutBinding != null) {
            seekBarLayoutBinding2 = seekBarLayoutBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        SeekBar seekBar = seekBarLayoutBinding2.seekBar;
        seekBar.setMax(maxVolume);

        seekBarLayoutBinding2 = this.binding;
        if (seekBarLayoutBinding2 != null) {
            seekBarLayoutBinding2.seekBar.setProgress(volume);
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        seekBarLayoutBinding2 = this.binding;
        if (seekBarLayoutBinding2 != null) {
            TextView textView = seekBarLayoutBinding2.subtitleText;
            textView.setText(String.valueOf(volume));
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        seekBarLayoutBinding2 = this.binding;
        if (seekBarLayoutBinding2 != null) {
            // Programmatic setProgress calls such as setVolume pass fromUser false, so they never
            // trigger the callback.
            seekBarLayoutBinding2.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // Only changes made by the user update the label and notify the callback
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int p;
                    if (fromUser) {
                        Intrinsics.checkNotNull(seekBar);
                        // progress and getProgress hold the same value here, so the label and the
                        // callback always agree.
                        p = seekBar.getProgress();
                        TextView textView;
                        if (binding != null) {
                            textView = binding.subtitleText;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccess("binding");
                            throw null;
                        }
                        textView.setText(String.valueOf(progress));
                        Function1<? super Integer, Unit> function1 = onVolumeChanged;
                        if (function1 != null) {
                            function1.invoke(p);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        // getDialog can be null when the fragment is not shown as a dialog, so key handling is
        // then skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogKeyListener(this));
        }

        seekBarLayoutBinding2 = this.binding;
        if (seekBarLayoutBinding2 != null) {
            // Relies on the binding exposing the title text view that onCreateView stored.
            seekBarLayoutBinding2.titleText.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccess("binding");
            throw null;
        }
    }
}
