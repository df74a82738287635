/*
 * Shows a volume picker whose seek bar spans the music stream's range, with a label for the
 * current value. onCreateView removes the title and background, checks the required views and
 * stores the binding. onViewCreated reads the maximum, draws currentVolume and attaches the seek
 * bar, key and close listeners. A drag reports the new level through onVolumeChanged; volume keys
 * go through VolumeKeyListener, which reports the level and then calls updateVolume. Nothing here
 * writes the stream volume itself, and every binding access throws Kotlin's uninitialized-property
 * exception if onCreateView has not stored the binding.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;

import app.binding.SeekBarRowBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeDialog extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Null when no context was available in onViewCreated; VolumeKeyListener then treats the
     * current volume as 0.
     */
    public AudioManager audioManager;
    public SeekBarRowBinding binding;
    /**
     * Last value passed to updateVolume, 0 by default; onViewCreated draws it on the seek bar and
     * label.
     */
    public int currentVolume;
    public Function1<? super Integer, Unit> onVolumeChanged;
    /**
     * A range of 10 that stays in use when no AudioManager is available; VolumeKeyListener derives
     * its step size from this value.
     */
    public int maxVolume = 10;

    /**
     * Redraws the seek bar and label for value; this setProgress does not come from the user, so
     * the seek bar listener does not call onVolumeChanged again.
     */
    public final void updateVolume(int value) {
        this.currentVolume = value;
        SeekBarRowBinding seekBarRowBinding = this.binding;
        if (seekBarRowBinding != null) {
            seekBarRowBinding.seekBar.setProgress(value);
            SeekBarRowBinding seekBarRowBinding2 = this.binding;
            if (seekBarRowBinding2 != null) {
                seekBarRowBinding2.valueView.setText(String.valueOf(this.currentVolume));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before content is added;
        // getDialog() must be non-null here, so the fragment has to be shown as a dialog.
        dialog.requestWindowFeature(1);
        Dialog dialog2 = getDialog();
        Window window = dialog2.getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_volume, container, false);
        // i follows the id being checked, so the exception names the first missing view;
        // volume_seek_bar is the last one checked.
        int i = R.id.layout_volume;
        if (ViewBindings.findChildViewById(view, R.id.layout_volume) != null) {
            i = R.id.ok;
            TextView okButton = ViewBindings.findChildViewById(view, R.id.ok);
            if (okButton != null) {
                // This id comes from another package's R class, so the layout must use it for that
                // view.
                i = com.applovin.mediation.R.id.textView;
                if (ViewBindings.findChildViewById(view, com.applovin.mediation.R.id.textView) != null) {
                    i = R.id.tv_volume;
                    TextView volumeText = ViewBindings.findChildViewById(view, R.id.tv_volume);
                    if (volumeText != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        SeekBar seekBar = ViewBindings.findChildViewById(view, R.id.volume_seek_bar);
                        if (seekBar != null) {
                            this.binding = new SeekBarRowBinding(root, okButton, volumeText, seekBar);
                            return root;
                        }
                        i = R.id.volume_seek_bar;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = requireDialog().getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the full width with its
        // height fitted to the content, and this is applied on every resume.
        window.setLayout(-1, -2);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // "audio" is Context.AUDIO_SERVICE, and stream 3 below is AudioManager.STREAM_MUSIC.
        this.audioManager = (AudioManager) (context != null ? context.getSystemService("audio") : null);
        int i = 10;
        if (this.audioManager != null) {
            i = this.audioManager.getStreamMaxVolume(3);
        }
        // A device reporting 15 gives the seek bar a range of 0..15; without a manager the range
        // stays 0..10.
        this.maxVolume = i;
        SeekBarRowBinding seekBarRowBinding = this.binding;
        if (seekBarRowBinding != null) {
            seekBarRowBinding.seekBar.setMax(i);
            SeekBarRowBinding seekBarRowBinding2 = this.binding;
            if (seekBarRowBinding2 != null) {
                // The maximum is set before the progress, so a currentVolume above the old range
                // of 10 is not clipped by the seek bar.
                seekBarRowBinding2.seekBar.setProgress(this.currentVolume);
                SeekBarRowBinding seekBarRowBinding3 = this.binding;
                if (seekBarRowBinding3 != null) {
                    seekBarRowBinding3.valueView.setText(String.valueOf(this.currentVolume));
                    SeekBarRowBinding seekBarRowBinding4 = this.binding;
                    if (seekBarRowBinding4 != null) {
                        seekBarRowBinding4.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Only user drags reach the callback; the programmatic setProgress
                                // calls here and in updateVolume pass fromUser as false.
                                if (fromUser) {
                                    progress = seekBar.getProgress();
                                    SeekBarRowBinding currentBinding = VolumeDialog.this.binding;
                                    if (currentBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    currentBinding.valueView.setText(String.valueOf(progress));
                                    Function1<? super Integer, Unit> function1 = VolumeDialog.this.onVolumeChanged;
                                    if (function1 != null) {
                                        function1.invoke(Integer.valueOf(progress));
                                    }
                                }
                            }

                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            // Keys pressed while the dialog has focus go to VolumeKeyListener
                            // first.
                            dialog.setOnKeyListener(new VolumeKeyListener(this));
                        }
                        SeekBarRowBinding seekBarRowBinding5 = this.binding;
                        if (seekBarRowBinding5 != null) {
                            // Tapping the binding's textView closes the dialog.
                            seekBarRowBinding5.textView.setOnClickListener(v -> dismiss());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
