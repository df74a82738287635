/*
 * Gathers the audio-convert screen's views into final fields: playback controls, time labels, a
 * cover image, a format list, a banner slot, a loading overlay and the error include. The
 * constructor stores its thirteen arguments exactly as given, with no lookup, cast or null check.
 * Whoever builds it must supply views from one inflated tree, in the declared order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Binding for fragment_convert_audio (ConvertAudioFragment builds it in inflateBinding), written by hand. */
public final class ConvertAudioBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout bannerAdContainer;
    @NonNull public final ImageFilterView playPauseButton;
    @NonNull public final AppCompatImageView saveButton;
    @NonNull public final TextView currentTimeText;
    @NonNull public final TextView durationText;
    @NonNull public final ImageView backIcon;
    @NonNull public final ShapeableImageView audioImage;
    @NonNull public final ExitFrameBinding errorBinding;
    @NonNull public final FrameLayout loadingLayout;
    @NonNull public final TextView nameText;
    /**
     * The RecyclerView gets no adapter or layout manager here, and it shows no rows until the
     * owning code sets both.
     */
    @NonNull public final RecyclerView formatList;
    @NonNull public final SeekBar seekBar;

    /**
     * currentTimeText and durationText are adjacent TextView parameters, and nameText is another.
     * A swap in the call compiles but puts each text in the wrong label.
     */
    public ConvertAudioBinding(ConstraintLayout rootView, FrameLayout bannerAdContainer, ImageFilterView playPauseButton,
                               AppCompatImageView saveButton, TextView currentTimeText, TextView durationText, ImageView backIcon,
                               ShapeableImageView audioImage, ExitFrameBinding errorBinding, FrameLayout loadingLayout,
                               TextView nameText, RecyclerView formatList, SeekBar seekBar) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.playPauseButton = playPauseButton;
        this.saveButton = saveButton;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.backIcon = backIcon;
        this.audioImage = audioImage;
        this.errorBinding = errorBinding;
        this.loadingLayout = loadingLayout;
        this.nameText = nameText;
        this.formatList = formatList;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
