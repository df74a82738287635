/*
 * Builds a view holder for the video-to-mp3 screen by inflating its layout and looking each view
 * up by id. inflate always inflates detached, adds the root itself when asked, and then passes the
 * root to bind, which runs the private constructor. The constructor casts the root to
 * ConstraintLayout and fills each field with findViewById. No lookup is checked, so an id absent
 * from the layout leaves its field null despite @NonNull, and the failure appears only when that
 * field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;
import com.alroren.bvr.views.TemplateVideoTimelineView;
import com.alroren.camera.videorecorder.bvr.R;

/** Binding for fragment_convert_video_to_mp3 (ConvertVideoToMp3Fragment), written by hand. */
public final class ConvertVideoToMp3Binding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView iconBack;
    @NonNull public final TextView nameVideoToMp3;
    @NonNull public final FrameLayout surfaceContainer;
    @NonNull public final ExpandableSurfaceView surfaceView;
    @NonNull public final ImageView ivPlayPause;
    @NonNull public final ProgressBar bufferProgress;
    @NonNull public final View layoutLoading;
    @NonNull public final TextView currentTime;
    @NonNull public final TextView durationTime;
    @NonNull public final SeekBar seekBarProgress;
    @NonNull public final TemplateVideoTimelineView timeLineView;
    @NonNull public final ImageView icDiamondBtn;
    @NonNull public final TextView btnConvert;
    @NonNull public final FrameLayout bannerAdContainer;
    @NonNull public final ExitFrameBinding layoutError;

    private ConvertVideoToMp3Binding(View root) {
        // This cast runs before any lookup. A layout whose top view is not a ConstraintLayout
        // throws ClassCastException before any field is set.
        this.rootView = (ConstraintLayout) root;
        this.iconBack = root.findViewById(R.id.icon_back);
        this.nameVideoToMp3 = root.findViewById(R.id.name_video_to_mp3);
        this.surfaceContainer = root.findViewById(R.id.surface_container);
        this.surfaceView = root.findViewById(R.id.surface_view);
        this.ivPlayPause = root.findViewById(R.id.iv_play_pause);
        this.bufferProgress = root.findViewById(R.id.buffer_progress);
        // layoutLoading is kept as a plain View, so only View methods such as setVisibility apply
        // without a cast.
        this.layoutLoading = root.findViewById(R.id.layout_loading);
        this.currentTime = root.findViewById(R.id.current_time);
        this.durationTime = root.findViewById(R.id.duration_time);
        this.seekBarProgress = root.findViewById(R.id.seek_bar_progress);
        this.timeLineView = root.findViewById(R.id.time_line_view);
        this.icDiamondBtn = root.findViewById(R.id.ic_diamond_btn);
        this.btnConvert = root.findViewById(R.id.btn_convert);
        this.bannerAdContainer = root.findViewById(R.id.banner_ad_container);
        // The include's root is found through layout_error and wrapped by ExitFrameBinding.bind.
        // Its views are reached through layoutError, not through fields here.
        this.layoutError = ExitFrameBinding.bind(root.findViewById(R.id.layout_error));
    }

    @NonNull
    public static ConvertVideoToMp3Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with a parent but unattached still takes layout params from that parent, and
        // the add then happens explicitly.
        View root = inflater.inflate(R.layout.fragment_convert_video_to_mp3, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ConvertVideoToMp3Binding bind(@NonNull View root) {
        // bind does no lookup of its own; all the lookups and the root cast happen in the
        // constructor.
        return new ConvertVideoToMp3Binding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
