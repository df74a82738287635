/*
 * Wraps the saved/export result screen: share buttons, video and audio thumbnails, an audio player
 * row, a rating prompt, progress and share panels, and nested bindings for the error and native-ad
 * includes. inflate inflates the layout detached, optionally attaches it, and passes the root to
 * bind, which only runs the private constructor. The constructor looks each id up with
 * findViewById, in declaration order. Nothing is checked, so a missing id leaves a null field
 * despite @NonNull, and the failure surfaces only when that field is used. The root is never cast,
 * so any view type may top the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for fragment_saved (SavedFragment and its listeners), written by hand with the names the
 * layout ids give. SettingsScreenBinding holds the same views under generic names.
 */
public final class FragmentSavedBinding implements ViewBinding {
    @NonNull public final View rootView;
    /**
     * Fields typed View, such as this one, the thumbnail containers, the social buttons, thumb and
     * the panels, expose only View methods. Callers needing a subclass must cast, and the field
     * type does not constrain what the layout places under the id.
     */
    @NonNull public final View layoutAds;
    @NonNull public final ImageView videoThumb;
    @NonNull public final View audioThumbContainer;
    @NonNull public final View videoThumbContainer;
    @NonNull public final ImageView iconBack;
    @NonNull public final TextView btnStopExport;
    @NonNull public final View btnTiktok;
    @NonNull public final View btnInstagram;
    @NonNull public final View btnWhatsapp;
    @NonNull public final View btnMessenger;
    @NonNull public final View btnFacebook;
    @NonNull public final View btnTwitter;
    @NonNull public final View btnShare;
    @NonNull public final ImageView iconDone;
    @NonNull public final Button setRingtone;
    @NonNull public final ShimmerFrameLayout shimmerFrameLayoutTest;
    @NonNull public final ImageView imgAudio;
    @NonNull public final ImageView ivPlay;
    @NonNull public final View thumb;
    @NonNull public final View layoutSaveAudio;
    @NonNull public final TextView nameAudio;
    @NonNull public final TextView durationAudio;
    @NonNull public final TextView infoAudio;
    @NonNull public final TextView tvSaveLocation;
    @NonNull public final TextView tvPercent;
    @NonNull public final SeekBar seekBarAudio;
    @NonNull public final ImageView btnPlayOrPauseAudio;
    @NonNull public final View layoutGreat1;
    @NonNull public final View layoutGreat2;
    @NonNull public final View layoutRate;
    @NonNull public final Button btnAgree;
    @NonNull public final Button btnRating;
    @NonNull public final TextView noThank;
    @NonNull public final TextView later;
    @NonNull public final View layoutProgress;
    @NonNull public final View layoutShare;
    @NonNull public final ExitFrameBinding layoutError;
    @NonNull public final NativeAdViewBinding layoutNativeAds;

    /**
     * Each typed field carries an implicit cast from findViewById's generic result. A view of the
     * wrong class under an id, such as a non-Button at set_ringtone, throws ClassCastException
     * during construction, while a missing id only yields null.
     */
    private FragmentSavedBinding(View root) {
        this.rootView = root;
        this.layoutAds = root.findViewById(R.id.layout_ads);
        this.videoThumb = root.findViewById(R.id.video_thumb);
        this.audioThumbContainer = root.findViewById(R.id.audio_thumb_container);
        this.videoThumbContainer = root.findViewById(R.id.video_thumb_container);
        this.iconBack = root.findViewById(R.id.icon_back);
        this.btnStopExport = root.findViewById(R.id.btn_stop_export);
        this.btnTiktok = root.findViewById(R.id.btn_tiktok);
        this.btnInstagram = root.findViewById(R.id.btn_instagram);
        this.btnWhatsapp = root.findViewById(R.id.btn_whatsapp);
        this.btnMessenger = root.findViewById(R.id.btn_messenger);
        this.btnFacebook = root.findViewById(R.id.btn_facebook);
        this.btnTwitter = root.findViewById(R.id.btn_twitter);
        this.btnShare = root.findViewById(R.id.btn_share);
        this.iconDone = root.findViewById(R.id.icon_done);
        this.setRingtone = root.findViewById(R.id.set_ringtone);
        this.shimmerFrameLayoutTest = root.findViewById(R.id.shimmer_frame_layout_test);
        this.imgAudio = root.findViewById(R.id.img_audio);
        this.ivPlay = root.findViewById(R.id.iv_play);
        this.thumb = root.findViewById(R.id.thumb);
        this.layoutSaveAudio = root.findViewById(R.id.layout_save_audio);
        this.nameAudio = root.findViewById(R.id.name_audio);
        this.durationAudio = root.findViewById(R.id.duration_audio);
        this.infoAudio = root.findViewById(R.id.info_audio);
        this.tvSaveLocation = root.findViewById(R.id.tv_save_location);
        this.tvPercent = root.findViewById(R.id.tv_percent);
        this.seekBarAudio = root.findViewById(R.id.seek_bar_audio);
        this.btnPlayOrPauseAudio = root.findViewById(R.id.btn_play_or_pause_audio);
        this.layoutGreat1 = root.findViewById(R.id.layout_great1);
        this.layoutGreat2 = root.findViewById(R.id.layout_great2);
        this.layoutRate = root.findViewById(R.id.layout_rate);
        this.btnAgree = root.findViewById(R.id.btn_agree);
        this.btnRating = root.findViewById(R.id.btn_rating);
        this.noThank = root.findViewById(R.id.no_thank);
        this.later = root.findViewById(R.id.later);
        this.layoutProgress = root.findViewById(R.id.layout_progress);
        this.layoutShare = root.findViewById(R.id.layout_share);
        // Both include bindings are built from the include roots that findViewById returns. What
        // happens when an include is absent, and null is passed, is decided by
        // ExitFrameBinding.bind and NativeAdViewBinding.bind.
        this.layoutError = ExitFrameBinding.bind(root.findViewById(R.id.layout_error));
        this.layoutNativeAds = NativeAdViewBinding.bind(root.findViewById(R.id.layout_native_ads));
    }

    @NonNull
    public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but unattached still gives the root that parent's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_saved, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSavedBinding bind(@NonNull View root) {
        // Calling bind twice on one root builds two separate holders that point to the same views.
        return new FragmentSavedBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root exactly as passed; no cast is ever applied to it.
        return rootView;
    }
}
