/*
 * Binds the media player screen: transport buttons, seek bars, the surface, text fields, error and
 * live-control layouts, and two native ad slots (a default and a landscape one), each with its own
 * shimmer placeholder. bind resolves forty plain views by id into an array and checks the two ad
 * includes separately. It hands everything to a private constructor that casts each array slot to
 * a typed field by position. The order of the id list must match the constructor's indexes one for
 * one. inflate differs from bind only in creating the views first.
 */
package com.alroren.camera.videorecorder.bvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.NativeAdViewBinding;
import com.alroren.bvr.player.surface.ExpandableSurfaceView;
import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for layout fragment_media_player (the player of MediaPlayerFragment), written by hand in
 * the form view binding generates.
 */
public final class FragmentMediaPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnCopyLink;
    @NonNull
    public final Button btnExit;
    @NonNull
    public final ImageView btnFastForward;
    @NonNull
    public final ImageView btnFastRewind;
    @NonNull
    public final ImageView btnInfo;
    @NonNull
    public final ImageView btnPlayPause;
    @NonNull
    public final ImageView btnPlayPauseLive;
    @NonNull
    public final ImageView btnPlaybackSpeed;
    @NonNull
    public final ImageView btnPlaylist;
    @NonNull
    public final ImageView btnReload;
    @NonNull
    public final ImageView btnRepeatOne;
    @NonNull
    public final ImageView btnRotate;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnVolume;
    @NonNull
    public final FrameLayout containerView;
    @NonNull
    public final SeekBar exoProgress;
    /**
     * A ConstraintLayout Group is found by id like any view, and its visibility applies to the
     * views it references.
     */
    @NonNull
    public final Group groupControl;
    @NonNull
    public final ImageView ivAudioThumbnail;
    @NonNull
    public final ImageView ivPlaylist;
    @NonNull
    public final FrameLayout layoutAds;
    @NonNull
    public final FrameLayout layoutAdsLandScape;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutButton;
    @NonNull
    public final LinearLayout layoutControlLive;
    @NonNull
    public final LinearLayout layoutDuration;
    @NonNull
    public final LinearLayout layoutError;
    /**
     * Both ad slots are included layouts wrapped in NativeAdViewBinding. They are kept out of the
     * views array and bound after it.
     */
    @NonNull
    public final NativeAdViewBinding layoutNativeAds;
    @NonNull
    public final NativeAdViewBinding layoutNativeAdsLandScape;
    @NonNull
    public final LinearLayout layoutOptions;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SeekBar progressLive;
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayoutTest;
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayoutTestLandScape;
    @NonNull
    public final ExpandableSurfaceView surfaceView;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvFileName;
    @NonNull
    public final TextView tvPlaySpeed;
    @NonNull
    public final TextView tvPlaySpeedLive;
    @NonNull
    public final TextView tvPosition;

    /**
     * Private, so the array is only ever produced by bind: index k holds the view for ids[k]. Each
     * cast assumes that slot's declared type, so a view of another class at that id throws
     * ClassCastException here rather than in bind.
     */
    private FragmentMediaPlayerBinding(@NonNull ConstraintLayout root, @NonNull View[] views, @NonNull NativeAdViewBinding layoutNativeAds,
            @NonNull NativeAdViewBinding layoutNativeAdsLandScape) {
        this.root = root;
        this.btnBack = (ImageView) views[0];
        this.btnCopyLink = (ImageView) views[1];
        this.btnExit = (Button) views[2];
        this.btnFastForward = (ImageView) views[3];
        this.btnFastRewind = (ImageView) views[4];
        this.btnInfo = (ImageView) views[5];
        this.btnPlayPause = (ImageView) views[6];
        this.btnPlayPauseLive = (ImageView) views[7];
        this.btnPlaybackSpeed = (ImageView) views[8];
        this.btnPlaylist = (ImageView) views[9];
        this.btnReload = (ImageView) views[10];
        this.btnRepeatOne = (ImageView) views[11];
        this.btnRotate = (ImageView) views[12];
        this.btnShare = (ImageView) views[13];
        this.btnVolume = (ImageView) views[14];
        this.containerView = (FrameLayout) views[15];
        this.exoProgress = (SeekBar) views[16];
        this.groupControl = (Group) views[17];
        this.ivAudioThumbnail = (ImageView) views[18];
        this.ivPlaylist = (ImageView) views[19];
        this.layoutAds = (FrameLayout) views[20];
        this.layoutAdsLandScape = (FrameLayout) views[21];
        this.layoutBottom = (LinearLayout) views[22];
        this.layoutButton = (LinearLayout) views[23];
        this.layoutControlLive = (LinearLayout) views[24];
        this.layoutDuration = (LinearLayout) views[25];
        this.layoutError = (LinearLayout) views[26];
        // The ad bindings arrive as separate arguments, which is why the indexes continue at 27
        // with layoutOptions instead of leaving slots for them.
        this.layoutNativeAds = layoutNativeAds;
        this.layoutNativeAdsLandScape = layoutNativeAdsLandScape;
        this.layoutOptions = (LinearLayout) views[27];
        this.layoutTop = (LinearLayout) views[28];
        this.progressBar = (ProgressBar) views[29];
        this.progressLive = (SeekBar) views[30];
        this.shimmerFrameLayoutTest = (ShimmerFrameLayout) views[31];
        this.shimmerFrameLayoutTestLandScape = (ShimmerFrameLayout) views[32];
        this.surfaceView = (ExpandableSurfaceView) views[33];
        this.tvDuration = (TextView) views[34];
        this.tvError = (TextView) views[35];
        this.tvFileName = (TextView) views[36];
        this.tvPlaySpeed = (TextView) views[37];
        this.tvPlaySpeedLive = (TextView) views[38];
        this.tvPosition = (TextView) views[39];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root, which bind needs as its search origin;
        // attaching to parent happens afterwards, only if asked.
        View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
        // Listed in field order minus the two ad includes. An id's position here is the index the
        // constructor reads, e.g. R.id.layout_options at position 27 becomes layoutOptions. Adding
        // or removing an id means shifting every later index in the constructor.
        int[] ids = {
                R.id.btn_back,
                R.id.btn_copy_link,
                R.id.btn_exit,
                R.id.btn_fast_forward,
                R.id.btn_fast_rewind,
                R.id.btn_info,
                R.id.btn_play_pause,
                R.id.btn_play_pause_live,
                R.id.btn_playback_speed,
                R.id.btn_playlist,
                R.id.btn_reload,
                R.id.btn_repeat_one,
                R.id.btn_rotate,
                R.id.btn_share,
                R.id.btn_volume,
                R.id.container_view,
                R.id.exo_progress,
                R.id.group_control,
                R.id.iv_audio_thumbnail,
                R.id.iv_playlist,
                R.id.layout_ads,
                R.id.layout_ads_land_scape,
                R.id.layout_bottom,
                R.id.layout_button,
                R.id.layout_control_live,
                R.id.layout_duration,
                R.id.layout_error,
                R.id.layout_options,
                R.id.layout_top,
                R.id.progress_bar,
                R.id.progress_live,
                R.id.shimmer_frame_layout_test,
                R.id.shimmer_frame_layout_test_land_scape,
                R.id.surface_view,
                R.id.tv_duration,
                R.id.tv_error,
                R.id.tv_file_name,
                R.id.tv_play_speed,
                R.id.tv_play_speed_live,
                R.id.tv_position
        };
        // Views are looked up in turn and the first missing one throws at once, naming its
        // resource, so no partial binding is built.
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself.
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
            }
        }
        // The ad includes are looked up only after all forty plain views were found.
        View nativeAds = ViewBindings.findChildViewById(rootView, R.id.layout_native_ads);
        View nativeAdsLandScape = ViewBindings.findChildViewById(rootView, R.id.layout_native_ads_land_scape);
        if (nativeAds == null || nativeAdsLandScape == null) {
            // When both includes are absent, only layout_native_ads is named, since it is checked
            // first.
            int id = nativeAds == null ? R.id.layout_native_ads : R.id.layout_native_ads_land_scape;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Each include is bound through NativeAdViewBinding before the constructor runs. The root
        // cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new FragmentMediaPlayerBinding((ConstraintLayout) rootView, views, NativeAdViewBinding.bind(nativeAds),
                NativeAdViewBinding.bind(nativeAdsLandScape));
    }
}
