/*
 * A screen that plays one audio track and lets the user pick a target format to save it in. The
 * track's AudioInfo comes from an AudioViewModel scoped to the host activity, and
 * ConvertViewModel, on the same scope, supplies the premium flow that hides the banner. setupViews
 * must run after inflateBinding. It picks a player by file extension, loads the track with this
 * fragment as its listener, and wires the seek bar, play/pause, save and back actions. While audio
 * plays, a ProgressUpdater repeats on the main handler every 100 ms. Pause, completion and exit
 * remove it, and onResume closes the open dialogs when app lock is on.
 */
package app.video.ui;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bumptech.glide.Glide;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.FlowLiveDataConversions;
import com.alroren.bvr.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ads.ui.BaseFragment;
import app.debug.DebugFlags;
import app.rating.Analytics;
import app.binding.ConvertAudioBinding;
import app.binding.ExitFrameBinding;
import app.dialog.ConfirmDialog;
import app.disguise.ui.FormatAdapter;
import app.media.AudioInfo;
import app.player.AudioPlayer;
import app.player.FallbackAudioPlayer;
import app.player.StandardAudioPlayer;
import app.util.LockAppPrefManager;
import util.TimeFormatter;
import app.viewmodel.AudioViewModel;
import app.viewmodel.ConvertViewModel;
import app.view.ViewUtils;

public final class ConvertAudioFragment extends BaseFragment implements AudioPlayer.Listener {
    /**
     * Despite its name, this holds the save-format confirmation dialog created by the save button.
     * onResume dismisses it when app lock is enabled.
     */
    public ConfirmDialog lockScreenDialog;
    /**
     * Set by popBackStack each time the exit confirmation is shown, so onResume can dismiss it
     * when app lock is enabled.
     */
    public ConfirmDialog exitDialog;

    /**
     * Extensions shown in the format grid. FormatAdapterInit reads this list when the adapter is
     * first needed.
     */
    public ArrayList<String> formatList;
    /**
     * Resolved on first getValue. The store, extras and factory come from the host activity, so
     * the instance is kept in the activity's ViewModelStore rather than this fragment's.
     */
    public final kotlin.Lazy convertViewModel;
    /**
     * Stays null until setupViews chooses a player. Null checks guard every later use except
     * getFormattedDuration, which requires it.
     */
    public AudioPlayer audioPlayer;
    public static final int INITIAL_INDEX = 0;

    public final kotlin.Lazy audioViewModel;
    public LockAppPrefManager lockAppPrefManager;
    public String outputPath;

    /**
     * Java runs the field initializers, including audioFormats further down, before this body.
     * audioFormats therefore already holds its eight entries when they are copied here.
     */
    public ConvertAudioFragment() {
        ArrayList<String> formats = new ArrayList<>();
        if (Build.VERSION.SDK_INT > 29) {
            formats.addAll(this.audioFormats);
        } else {
            formats.addAll(this.audioFormats);
        }
        this.formatList = formats;
        // Lazy because FormatAdapterInit calls requireContext. It must not be forced before the
        // fragment is attached, and setupViews is the first to read it.
        this.formatAdapter = (kotlin.Lazy) kotlin.LazyKt.lazy(new FormatAdapterInit());
        // Bound to the main looper so that ProgressUpdater runs on the UI thread and can touch
        // views.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.progressUpdater = new ProgressUpdater();
        // Same activity-scoped setup as audioViewModel. Only premiumFlow is read from it here.
        this.convertViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());
        this.outputPath = "";
        // setupViews reads audioInfo from this view model and expects a value there. A missing
        // AudioInfo would fail at the first field access.
        this.audioViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AudioViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    public final AudioViewModel getAudioViewModel() {
        return (AudioViewModel) this.audioViewModel.getValue();
    }

    /**
     * Formats the player's own duration. checkNotNull throws if this runs before setupViews has
     * assigned audioPlayer, and onPrepared, onComplete and setupViews all call it.
     */
    public final String getFormattedDuration() {
        AudioPlayer audioPlayer = this.audioPlayer;
        kotlin.jvm.internal.Intrinsics.checkNotNull(audioPlayer);
        return TimeFormatter.format(audioPlayer.duration());
    }

    public final Handler mainHandler;
    public final ProgressUpdater progressUpdater;

    public final kotlin.Lazy formatAdapter;

    /**
     * Eight extensions copied into formatList by the constructor.
     */
    public ArrayList<String> audioFormats = (ArrayList<String>) kotlin.collections.CollectionsKt.arrayListOf(new String[]{"wav", "mp3", "aac", "flac", "ogg", "opus", "amr", "oga"});

    @Override
    public final void onAudioError() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.getContext(), this.getString(R.string.msg_audio_error), 0).show();
    }

    @Override
    public final void onPrepared() {
        // Sizes the seek bar from the player once it is ready, falling back to 0 when no player
        // exists. It also replaces the duration text with the player's value.
        ProgressBar seekBar = ((ConvertAudioBinding) this.getBinding()).seekBar;
        AudioPlayer player = this.audioPlayer;
        seekBar.setMax(player != null ? player.maxProgress() : 0);
        ((ConvertAudioBinding) this.getBinding()).durationText.setText(this.getFormattedDuration());
    }

    @Override
    public final ConvertAudioBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the fragment machinery attaches the root view later.
        View view = inflater.inflate(R.layout.fragment_convert_audio, container, false);
        // Always holds the id of the view being looked up. If a lookup returns null, the exception
        // at the end names that view; for example, a layout without btn_play_pause fails with that
        // id's resource name.
        int missingId = R.id.banner_ad_container;
        FrameLayout bannerAdContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.banner_ad_container);
        if (bannerAdContainer != null) {
            missingId = R.id.btn_play_pause;
            ImageFilterView playPauseButton = (ImageFilterView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_play_pause);
            if (playPauseButton != null) {
                missingId = R.id.btn_save_convert_audio;
                AppCompatImageView saveButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_save_convert_audio);
                if (saveButton != null) {
                    missingId = R.id.bufferProgress;
                    // bufferProgress, layout_duration and the text view are only checked for
                    // presence and are not passed to the binding.
                    if ((ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bufferProgress) != null) {
                        missingId = R.id.current_time;
                        TextView currentTimeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.current_time);
                        if (currentTimeText != null) {
                            missingId = R.id.duration_time;
                            TextView durationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.duration_time);
                            if (durationText != null) {
                                missingId = R.id.icon_back;
                                ImageView backIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon_back);
                                if (backIcon != null) {
                                    missingId = R.id.img_audio;
                                    ShapeableImageView audioImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_audio);
                                    if (audioImage != null) {
                                        missingId = R.id.layout_duration;
                                        if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_duration) != null) {
                                            missingId = R.id.layout_error;
                                            View errorView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_error);
                                            if (errorView != null) {
                                                // The error layout is wrapped in its own nested
                                                // binding, which gives access to its exitButton.
                                                ExitFrameBinding errorBinding = ExitFrameBinding.bind(errorView);
                                                missingId = R.id.layout_loading;
                                                FrameLayout loadingLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_loading);
                                                if (loadingLayout != null) {
                                                    missingId = R.id.name_audio;
                                                    TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name_audio);
                                                    if (nameText != null) {
                                                        missingId = R.id.rcv_layout_format;
                                                        RecyclerView formatList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rcv_layout_format);
                                                        if (formatList != null) {
                                                            missingId = R.id.seek_bar_audio;
                                                            SeekBar seekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.seek_bar_audio);
                                                            if (seekBar != null) {
                                                                missingId = com.unity3d.ads.R.id.text;
                                                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text) != null) {
                                                                    // Reached only when every lookup succeeded. The root
                                                                    // must be a ConstraintLayout for this cast.
                                                                    return new ConvertAudioBinding((ConstraintLayout) view, bannerAdContainer, playPauseButton, saveButton, currentTimeText, durationText, backIcon, audioImage, errorBinding, loadingLayout, nameText, formatList, seekBar);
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
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Premium hides the banner; the emitted value is ignored and premiumState decides.
        FlowLiveDataConversions.asLiveData(((ConvertViewModel) this.convertViewModel.getValue()).premiumFlow).observe(getViewLifecycleOwner(), premium -> {
            if (MyApplication.premiumState.isPremium()) {
                ((ConvertAudioBinding) this.getBinding()).bannerAdContainer.setVisibility(View.GONE);
            }
        });
        // Album art of the track, with a default icon when none is found
        Glide.with(this.requireContext()).asBitmap().override(200, 200).centerCrop().load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), ((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).albumId)).override(300, 300).centerCrop().placeholder(R.drawable.ic_audio2).into(((ConvertAudioBinding) this.getBinding()).audioImage);

        ((ConvertAudioBinding) this.getBinding()).formatList.setAdapter((FormatAdapter) this.formatAdapter.getValue());
        ((ConvertAudioBinding) this.getBinding()).formatList.setLayoutManager(new GridLayoutManager(this.getActivity(), 2, 0, false));
        ((ConvertAudioBinding) this.getBinding()).backIcon.setOnClickListener(v -> popBackStack());
        ((ConvertAudioBinding) this.getBinding()).nameText.setText(((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).name);
        ((ConvertAudioBinding) this.getBinding()).errorBinding.exitButton.setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        // Extensions handled by the compressed-audio player
        String[] compressedFormats = new String[]{"mp3", "aac", "flac", "wav", "ogg", "amr", "opus"};
        // Set when the track's extension is in compressedFormats. It chooses StandardAudioPlayer;
        // otherwise FallbackAudioPlayer is used.
        boolean usesCompressedPlayer = false;

        // Compares each of the 7 entries with the file extension, which is the text after the last
        // dot, using case-sensitive equality. For example, song.mp3 gives mp3 and matches, while
        // song.MP3 or song.m4a match nothing and get the fallback player.
        for (int index = 0; index < 7; ++index) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(compressedFormats[index], kotlin.io.FilesKt.getExtension(new File(((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).path)))) {
                usesCompressedPlayer = true;
                break;
            }
        }

        AudioPlayer player;
        if (usesCompressedPlayer) {
            player = new StandardAudioPlayer();
        } else {
            player = new FallbackAudioPlayer();
        }

        // Stored before load because load receives this fragment as listener. A listener callback
        // such as onPrepared reads audioPlayer through getFormattedDuration, which throws if the
        // field is still null.
        this.audioPlayer = player;

        try {
            String path = ((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).path;
            Context context = this.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            player.load(path, this, context);
            // Starting and then pausing at once leaves the player paused, so audible playback
            // begins only from the play/pause button.
            AudioPlayer current = this.audioPlayer;
            if (current != null) {
                current.play();
            }

            current = this.audioPlayer;
            if (current != null) {
                current.pause();
            }
        } catch (IOException e) {
            // On a load failure the error layout is made visible (0 is View.VISIBLE), and its exit
            // button pops the activity back stack.
            e.printStackTrace();
            ((ConvertAudioBinding) this.getBinding()).errorBinding.getRoot().setVisibility(0);
        }

        // Shows the duration stored in AudioInfo first. A few steps later it is overwritten by the
        // player's own duration through getFormattedDuration.
        TextView durationText = ((ConvertAudioBinding) this.getBinding()).durationText;
        String duration = TimeFormatter.format(((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).duration);
        durationText.setText(duration);
        ((ConvertAudioBinding) this.getBinding()).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls from ProgressUpdater and
                // onComplete arrive with fromUser false, so they do not feed back into seeking.
                // The time label treats progress as seconds, so progress 75 shows 75000 ms.
                if (fromUser) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(audioPlayer, new FallbackAudioPlayer())) {
                        AudioPlayer audioPlayer = ConvertAudioFragment.this.audioPlayer;
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(progress * 1000);
                        }
                    } else {
                        AudioPlayer audioPlayer = ConvertAudioFragment.this.audioPlayer;
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(progress);
                        }
                    }

                    ((ConvertAudioBinding) ConvertAudioFragment.this.getBinding()).currentTimeText.setText(TimeFormatter.format(progress * 1000L));
                }

            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((ConvertAudioBinding) this.getBinding()).durationText.setText(this.getFormattedDuration());
        ((ConvertAudioBinding) this.getBinding()).playPauseButton.setOnClickListener(v -> {
            // Toggles playback; the progress refresh runs only while playing.
            AudioPlayer current = this.audioPlayer;
            // With no player, neither branch runs and the click does nothing.
            if (current != null && current.isPlaying()) {
                current.pause();
                // Removing the callback stops the 100 ms refresh loop, so the seek bar stays where
                // playback paused.
                this.mainHandler.removeCallbacks(this.progressUpdater);
                ((ConvertAudioBinding) this.getBinding()).playPauseButton.setImageResource(R.drawable.ic_play_audio);
            } else if (current != null) {
                current.play();
                // post runs one refresh immediately, and each run then reposts itself every 100
                // ms.
                this.mainHandler.post(this.progressUpdater);
                ((ConvertAudioBinding) this.getBinding()).playPauseButton.setImageResource(R.drawable.ic_pause_audio);
            }
        });
        AppCompatImageView saveButton = ((ConvertAudioBinding) this.getBinding()).saveButton;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveButton, "binding.btnSaveConvertAudio");
        ViewUtils.applyClickEffect(saveButton);
        ((ConvertAudioBinding) this.getBinding()).saveButton.setOnClickListener(v -> {
            // Asks to save in the chosen format; ExportFormatAction opens the result screen.
            ConfirmDialog confirm = new ConfirmDialog();
            confirm.setTitle(getString(R.string.save));
            confirm.setMessage(getString(R.string.cancel));
            confirm.setConfirmLabel(getString(R.string.media_convert_audio));
            confirm.iconRes = R.drawable.ic_native_save;
            confirm.callback = new ExportFormatAction(this);
            // Kept in lockScreenDialog so that onResume can dismiss it when app lock is on. It is
            // shown with the tag dialog_confirm.
            this.lockScreenDialog = confirm;
            confirm.show(getChildFragmentManager(), "dialog_confirm");
        });
        ((ConvertAudioBinding) this.getBinding()).nameText.setText(((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).name);
        FrameLayout bannerAdContainer = ((ConvertAudioBinding) this.getBinding()).bannerAdContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerAdContainer, "binding.bannerAdContainer");
        this.showBannerAd(bannerAdContainer);
        // The analytics instance may be null, and the screen event is logged only when it exists.
        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_convert_audio", (Bundle) null);
        }

        boolean loggingEnabled;
        // The debug line is written only when the logging flag is set.
        if (DebugFlags.loggingEnabled.get()) {
            loggingEnabled = true;
        } else {
            loggingEnabled = false;
        }

        if (loggingEnabled) {
            Log.d("tttt", "firebase logEvent on_screen_convert_audio");
        }
    }

    @Override
    public final void onComplete() {
        // On completion the player is rewound to 0 and paused, so the next play starts from the
        // beginning.
        AudioPlayer player = this.audioPlayer;
        if (player != null) {
            player.seekTo(0);
        }

        player = this.audioPlayer;
        if (player != null) {
            player.pause();
        }

        ((ConvertAudioBinding) this.getBinding()).playPauseButton.setImageResource(R.drawable.ic_play_audio);
        ((ConvertAudioBinding) this.getBinding()).currentTimeText.setText(this.getFormattedDuration());
        ((ConvertAudioBinding) this.getBinding()).seekBar.setProgress(((ConvertAudioBinding) this.getBinding()).seekBar.getMax());
        // The refresh loop is stopped last. A later run would otherwise overwrite the full seek
        // bar and duration text with the rewound position.
        this.mainHandler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onResume depends on it. The fragment lifecycle runs onCreate before
        // onResume, so the uninitialized branch there is not reached in normal use.
        LockAppPrefManager prefManager = new LockAppPrefManager(this.getContext());
        this.lockAppPrefManager = prefManager;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AudioPlayer player = this.audioPlayer;
        if (player != null) {
            player.stop();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        AudioPlayer player = this.audioPlayer;
        // Acts only when audio is playing. It stops the refresh loop, resets the button icon and
        // pauses, so playback does not continue while the screen is paused.
        boolean playing = player != null && player.isPlaying();
        if (playing) {
            this.mainHandler.removeCallbacks(this.progressUpdater);
            ((ConvertAudioBinding) this.getBinding()).playPauseButton.setImageResource(R.drawable.ic_play_audio);
            player = this.audioPlayer;
            if (player != null) {
                player.pause();
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        LockAppPrefManager prefManager = this.lockAppPrefManager;
        // If the field is unset, the Kotlin uninitialized-property exception is thrown.
        if (prefManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
            throw null;
        } else if (prefManager.isLockEnabled()) {
            Fragment dialogFragment = this.lockScreenDialog;
            boolean shown = true;
            boolean lockDialogAdded;
            if (dialogFragment != null && dialogFragment.isAdded()) {
                lockDialogAdded = true;
            } else {
                lockDialogAdded = false;
            }

            if (lockDialogAdded) {
                DialogFragment lockDialog = this.lockScreenDialog;
                if (lockDialog != null) {
                    lockDialog.dismiss();
                }
            }

            dialogFragment = this.exitDialog;
            boolean exitDialogAdded;
            if (dialogFragment != null && dialogFragment.isAdded()) {
                exitDialogAdded = shown;
            } else {
                exitDialogAdded = false;
            }

            if (exitDialogAdded) {
                DialogFragment exit = this.exitDialog;
                if (exit != null) {
                    exit.dismiss();
                }
            }

        }
    }

    @Override
    public final void popBackStack() {
        AudioPlayer player = this.audioPlayer;
        // Playback is paused and the refresh loop stopped before the exit confirmation appears, so
        // audio does not run behind the dialog.
        boolean playing = player != null && player.isPlaying();
        if (playing) {
            player = this.audioPlayer;
            if (player != null) {
                player.pause();
            }

            this.mainHandler.removeCallbacks(this.progressUpdater);
            ((ConvertAudioBinding) this.getBinding()).playPauseButton.setImageResource(R.drawable.ic_play_audio);
        }

        String exitText = this.getString(R.string.exit);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exitText, "getString(R.string.exit)");
        String cancelText = this.getString(com.ironsource.sdk.mediation.R.string.cancel);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
        String message = this.getString(R.string.are_you_sure_to_exit);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.are_you_sure_to_exit)");
        // Confirming leaves the screen, with an ad for users who are not premium.
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> action = confirmed -> {
            if (confirmed) {
                requireActivity().getSupportFragmentManager().popBackStack();
                // In Kotlin's $default convention, mask 1 makes the first parameter take its
                // default value, so the null passed there is replaced.
                BaseFragment.showAdIfNeeded$default(this, null, 1, null);
            }
            return kotlin.Unit.INSTANCE;
        };
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(exitText);
        dialog.setMessage(cancelText);
        dialog.setConfirmLabel(message);
        dialog.iconRes = R.drawable.ic_native_back;
        dialog.callback = action;
        this.exitDialog = dialog;
        // Stored in exitDialog so onResume can find and dismiss it, and shown with the tag
        // dialog_exit.
        dialog.show(this.getChildFragmentManager(), "dialog_exit");
    }

    // Refreshes the seek bar and elapsed time while audio plays
    public final class ProgressUpdater implements Runnable {

        @Override
        public final void run() {
            // The seek bar works in seconds and the label in milliseconds. A position of 83500 ms
            // sets progress 83 and formats 83500 for the text, and with no player both read 0.
            AudioPlayer player = audioPlayer;
            int position;
            if (player != null) {
                position = (int) player.currentPosition();
            } else {
                position = 0;
            }

            ((ConvertAudioBinding) getBinding()).seekBar.setProgress(position / 1000);
            TextView currentTimeText = ((ConvertAudioBinding) getBinding()).currentTimeText;
            AudioPlayer current = audioPlayer;
            currentTimeText.setText(TimeFormatter.format(current != null ? current.currentPosition() : 0L));
            // Reposts itself every 100 ms until removeCallbacks is called by the pause, completion
            // or exit paths.
            mainHandler.postDelayed(this, 100L);
        }
    }

    private final class FormatAdapterInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FormatAdapterInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Builds the format grid adapter from formatList on first use. SelectFormatAction
            // receives this fragment to handle a chosen format.
            ArrayList<String> formats = ConvertAudioFragment.this.formatList;
            Context context = requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            return new FormatAdapter(formats, context, new SelectFormatAction(ConvertAudioFragment.this));
        }
    }
}
