/*
 * Collects the video-convert screen's views into final fields: the player surface inside its
 * container, play/pause, buffer progress, seek bar, time labels, a format list, a save button, a
 * banner slot, a loading overlay and the error include. The constructor stores its fifteen
 * arguments as given, with no lookup, cast or null check. The caller must therefore pass views
 * from one inflated tree in the declared order. getRoot returns the same ConstraintLayout passed
 * as rootView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;

/** Binding for fragment_convert_video (ConvertVideoFragment builds it in inflateBinding), written by hand. */
public final class ConvertVideoBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout bannerAdContainer;
    @NonNull public final AppCompatImageView btnSaveConvertVideo;
    @NonNull public final ProgressBar bufferProgress;
    @NonNull public final TextView currentTime;
    @NonNull public final TextView durationTime;
    @NonNull public final ImageView iconBack;
    @NonNull public final AppCompatImageView ivPlayPause;
    /**
     * The error include is named layoutError here, while the compress and audio bindings call it
     * errorBinding. Code shared across these screens cannot reach it by one field name.
     */
    @NonNull public final ExitFrameBinding layoutError;
    @NonNull public final FrameLayout layoutLoading;
    @NonNull public final TextView nameVideo;
    @NonNull public final RecyclerView rcvLayoutFormat;
    @NonNull public final SeekBar seekBarProgress;
    /**
     * This container is a RelativeLayout, so any child added to it takes
     * RelativeLayout.LayoutParams. The mp3 and trim bindings type their surface container as
     * FrameLayout instead.
     */
    @NonNull public final RelativeLayout surfaceContainer;
    @NonNull public final ExpandableSurfaceView surfaceView;

    /**
     * btnSaveConvertVideo and ivPlayPause are both AppCompatImageView, and the two time labels are
     * both TextView. The compiler cannot catch a swap within either pair.
     */
    public ConvertVideoBinding(ConstraintLayout rootView, FrameLayout bannerAdContainer, AppCompatImageView btnSaveConvertVideo,
                               ProgressBar bufferProgress, TextView currentTime, TextView durationTime, ImageView iconBack,
                               AppCompatImageView ivPlayPause, ExitFrameBinding layoutError, FrameLayout layoutLoading,
                               TextView nameVideo, RecyclerView rcvLayoutFormat, SeekBar seekBarProgress,
                               RelativeLayout surfaceContainer, ExpandableSurfaceView surfaceView) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.btnSaveConvertVideo = btnSaveConvertVideo;
        this.bufferProgress = bufferProgress;
        this.currentTime = currentTime;
        this.durationTime = durationTime;
        this.iconBack = iconBack;
        this.ivPlayPause = ivPlayPause;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.nameVideo = nameVideo;
        this.rcvLayoutFormat = rcvLayoutFormat;
        this.seekBarProgress = seekBarProgress;
        this.surfaceContainer = surfaceContainer;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
