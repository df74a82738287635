/*
 * Binds the views of the fragment_play_audio layout into typed final fields, so the audio player
 * screen reaches them without repeated id lookups. inflate builds the view tree without attaching
 * it, adds it to the parent only when asked, and hands the new root to bind. bind looks up each
 * child by id in a fixed order and stops at the first one that is missing, throwing an exception
 * that names that id. The error area is wrapped in an ExitFrameBinding rather than held as a plain
 * view. getRoot returns the ConstraintLayout that bind cast the root to.
 */
package com.alroren.camera.videorecorder.bvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ExitFrameBinding;
import com.alroren.camera.videorecorder.bvr.R;

/**
 * Binding for layout fragment_play_audio, written by hand in the form view binding generates.
 */
public final class FragmentPlayAudioBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout bannerAdContainer;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final TextView durationTime;
    @NonNull
    public final ImageView iconBack;
    @NonNull
    public final ImageView imgAudio;
    @NonNull
    public final ImageView ivPlayPause;
    /**
     * A nested binding over the error area, built in bind by calling ExitFrameBinding.bind on the
     * found view, so its children are reached through this object instead of by their own lookups.
     */
    @NonNull
    public final ExitFrameBinding layoutError;
    @NonNull
    public final TextView nameAudio;
    @NonNull
    public final ImageView replayMedia;
    @NonNull
    public final SeekBar seekBarAudio;
    @NonNull
    public final ImageView volumePlayAudio;

    /**
     * Stores the views as given, with no checks of its own; bind is the path that guarantees every
     * argument was found under the same root.
     */
    public FragmentPlayAudioBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout bannerAdContainer,
            @NonNull TextView currentTime, @NonNull TextView durationTime, @NonNull ImageView iconBack,
            @NonNull ImageView imgAudio, @NonNull ImageView ivPlayPause, @NonNull ExitFrameBinding layoutError,
            @NonNull TextView nameAudio, @NonNull ImageView replayMedia, @NonNull SeekBar seekBarAudio,
            @NonNull ImageView volumePlayAudio) {
        this.root = root;
        this.bannerAdContainer = bannerAdContainer;
        this.currentTime = currentTime;
        this.durationTime = durationTime;
        this.iconBack = iconBack;
        this.imgAudio = imgAudio;
        this.ivPlayPause = ivPlayPause;
        this.layoutError = layoutError;
        this.nameAudio = nameAudio;
        this.replayMedia = replayMedia;
        this.seekBarAudio = seekBarAudio;
        this.volumePlayAudio = volumePlayAudio;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPlayAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false so that it returns the inflated layout root; with
        // true it would return the parent, and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.fragment_play_audio, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, even though the parameter allows
            // null; with false the parent only supplies layout parameters to the inflater.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayAudioBinding bind(@NonNull View rootView) {
        // id always holds the last id searched for, so when a lookup fails the exception at the
        // end can name the view that was missing.
        int id = R.id.banner_ad_container;
        FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerAdContainer != null) {
            id = R.id.current_time;
            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime != null) {
                id = R.id.duration_time;
                TextView durationTime = ViewBindings.findChildViewById(rootView, id);
                if (durationTime != null) {
                    id = R.id.icon_back;
                    ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
                    if (iconBack != null) {
                        id = R.id.img_audio;
                        ImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
                        if (imgAudio != null) {
                            id = R.id.iv_play_pause;
                            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
                            if (ivPlayPause != null) {
                                id = R.id.layout_error;
                                // This lookup is typed as a plain View because it is turned
                                // straight into a nested binding; that binding is built before
                                // name_audio is searched for.
                                View layoutError = ViewBindings.findChildViewById(rootView, id);
                                if (layoutError != null) {
                                    ExitFrameBinding layoutErrorBinding = ExitFrameBinding.bind(layoutError);
                                    id = R.id.name_audio;
                                    TextView nameAudio = ViewBindings.findChildViewById(rootView, id);
                                    if (nameAudio != null) {
                                        id = R.id.replay_media;
                                        ImageView replayMedia = ViewBindings.findChildViewById(rootView, id);
                                        if (replayMedia != null) {
                                            id = R.id.seek_bar_audio;
                                            SeekBar seekBarAudio = ViewBindings.findChildViewById(rootView, id);
                                            if (seekBarAudio != null) {
                                                id = R.id.volume_play_audio;
                                                ImageView volumePlayAudio = ViewBindings.findChildViewById(rootView, id);
                                                if (volumePlayAudio != null) {
                                                    // Reached only when every lookup above returned a
                                                    // view; the cast requires the layout root to be a
                                                    // ConstraintLayout and throws ClassCastException
                                                    // otherwise.
                                                    return new FragmentPlayAudioBinding((ConstraintLayout) rootView,
                                                            bannerAdContainer, currentTime, durationTime, iconBack,
                                                            imgAudio, ivPlayPause, layoutErrorBinding, nameAudio,
                                                            replayMedia, seekBarAudio, volumePlayAudio);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if duration_time is missing, id
        // is still R.id.duration_time, and the message ends with the full resource name in the
        // package:id/duration_time form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
