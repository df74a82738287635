/*
 * Holds direct references to the compress-video screen's views in final fields, so callers reach
 * each view without a lookup. The constructor only stores the fifteen references it is given.
 * Nothing is looked up, cast or checked, and the @NonNull marks are not enforced at run time, so
 * the caller must pass the right views from one inflated tree. getRoot hands back the same object
 * passed as rootView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;

/** Binding for fragment_compress_video (CompressVideoFragment builds it in inflateBinding), written by hand. */
public final class CompressVideoBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout bannerAdContainer;
    @NonNull public final AppCompatImageView saveButton;
    @NonNull public final ProgressBar bufferProgress;
    @NonNull public final TextView currentTime;
    @NonNull public final TextView durationTime;
    @NonNull public final ImageView diamondButton;
    @NonNull public final ImageView iconBack;
    @NonNull public final AppCompatImageView ivPlayPause;
    /**
     * errorBinding is a nested binding, not a View. The error views are reached through its own
     * fields, so the caller must have bound it from the error include of this same root.
     */
    @NonNull public final ExitFrameBinding errorBinding;
    @NonNull public final FrameLayout layoutLoading;
    @NonNull public final TextView nameVideo;
    @NonNull public final SeekBar seekBar;
    @NonNull public final RelativeLayout surfaceContainer;
    @NonNull public final ExpandableSurfaceView surfaceView;

    /**
     * Several parameters share a type, so their order matters. Swapping currentTime and
     * durationTime, or saveButton and ivPlayPause, still compiles but wires each field to the
     * wrong view.
     */
    public CompressVideoBinding(ConstraintLayout rootView, FrameLayout bannerAdContainer, AppCompatImageView saveButton,
                                ProgressBar bufferProgress, TextView currentTime, TextView durationTime, ImageView diamondButton,
                                ImageView iconBack, AppCompatImageView ivPlayPause, ExitFrameBinding errorBinding,
                                FrameLayout layoutLoading, TextView nameVideo, SeekBar seekBar,
                                RelativeLayout surfaceContainer, ExpandableSurfaceView surfaceView) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.saveButton = saveButton;
        this.bufferProgress = bufferProgress;
        this.currentTime = currentTime;
        this.durationTime = durationTime;
        this.diamondButton = diamondButton;
        this.iconBack = iconBack;
        this.ivPlayPause = ivPlayPause;
        this.errorBinding = errorBinding;
        this.layoutLoading = layoutLoading;
        this.nameVideo = nameVideo;
        this.seekBar = seekBar;
        this.surfaceContainer = surfaceContainer;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The declared return type is View, so callers that need ConstraintLayout methods read the
        // rootView field instead of calling this.
        return rootView;
    }
}
