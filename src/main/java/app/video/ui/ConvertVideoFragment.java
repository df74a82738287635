/*
 * Shows a video preview with custom play, seek and time controls, and lets the user pick a target
 * container format from a grid. On save it asks for confirmation in a dialog and then opens
 * SavedFragment with the chosen format. The base class owns the player (initPlayer, seekTo,
 * pausePlayback, isPlaying) and the shared busy and actionPending flags. This fragment's
 * Player.Listener turns player events into overlay visibility, error panels and a rewind at the
 * end. setupViews must run after inflateBinding has built the binding, because every listener and
 * view update reads getBinding().
 */
package app.video.ui;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConvertVideoBinding;
import app.binding.ExitFrameBinding;
import app.dialog.ConfirmDialog;
import app.disguise.ui.FormatAdapter;
import app.player2.PlayerControls;
import com.alroren.bvr.player.surface.ExpandableSurfaceView;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.debug.DebugFlags;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;
import ads.ui.BaseFragment;
import app.util.ToastHelper;
import com.alroren.bvr.services.Camera2RecordingService;
import app.rating.Analytics;
import util.TimeFormatter;
import app.viewmodel.ConvertViewModel;
import app.view.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public final class ConvertVideoFragment extends BaseVideoFragment<ConvertVideoBinding> {
    public static final int STATE_IDLE;
    /**
     * Main-thread handler that posts the delayed seek back to the start after playback ends.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty and is sent to SavedFragment as FORMAT_VIDEO when a save is confirmed.
     */
    public String currentName = "";
    /**
     * The last confirm dialog shown. It is kept so a new save request, or a resume with the lock
     * enabled, can dismiss it.
     */
    public ConfirmDialog dialog;
    /**
     * Container extensions offered in the format grid, in display order; the adapter receives this
     * list.
     */
    public ArrayList<String> formats;
    /**
     * Built on first access. That access needs an attached context because it calls
     * requireContext, and setupViews is the first reader.
     */
    public final kotlin.Lazy formatAdapter$delegate;
    /**
     * Starts at 1, the value for which updateSurfaceSize uses the full display width.
     */
    public int scaleMode;
    public final Player.Listener playerListener;
    /**
     * ConvertViewModel scoped to the host activity's ViewModelStore and factory, so it is shared
     * with other fragments of that activity rather than owned by this one.
     */
    public final kotlin.Lazy viewModel4$delegate = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new kotlin.jvm.functions.Function0() {
                @Override
                public final Object invoke() {
                    return ConvertVideoFragment.this.requireActivity().getViewModelStore();
                }
            }, new kotlin.jvm.functions.Function0() {
                @Override
                public final Object invoke() {
                    return ConvertVideoFragment.this.requireActivity().getDefaultViewModelCreationExtras();
                }
            }, new kotlin.jvm.functions.Function0() {
                @Override
                public final Object invoke() {
                    return ConvertVideoFragment.this.requireActivity().getDefaultViewModelProviderFactory();
                }
            });

    static {
        STATE_IDLE = 0;
    }

    public ConvertVideoFragment() {
        ArrayList<String> list = new ArrayList<>();
        list.add("avi");
        list.add("mp4");
        list.add("mkv");
        list.add("flv");
        list.add("3gp");
        list.add("mov");
        list.add("webm");
        this.formats = list;
        this.formatAdapter$delegate = (kotlin.Lazy) kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                ArrayList<String> formats = ConvertVideoFragment.this.formats;
                Context context = ConvertVideoFragment.this.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                return new FormatAdapter(formats, context, new FormatSelectAction(ConvertVideoFragment.this));
            }
        });
        this.scaleMode = 1;
        Executors.newCachedThreadPool();
        new Handler(Looper.getMainLooper());
        // Turns player callbacks into UI state; setupViews registers it with the player through
        // initPlayer.
        this.playerListener = new Player.Listener() {
            @Override
            public final void onIsLoadingChanged(boolean isLoading) {
                Log.d("tttt", "dwww onIsLoadingChanged " + isLoading);
                // The hasActiveSubscription checks stop a second start while a subscription runs,
                // and stop a stop when none runs. The subscription is stopped once loading ends
                // with nothing playing.
                if (!isLoading && !ConvertVideoFragment.this.isPlaying() && ConvertVideoFragment.this.hasActiveSubscription()) {
                    ConvertVideoFragment.this.stopSubscription();
                } else if (isLoading && !ConvertVideoFragment.this.hasActiveSubscription()) {
                    ConvertVideoFragment.this.startSubscription();
                }
            }

            @Override
            public final void onPlayerError(PlaybackException error) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                ConvertVideoFragment.this.showErrorMessage(R.string.msg_video_error);
            }

            @Override
            public final void onVideoSizeChanged(VideoSize videoSize) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                // A video whose size isSupportedResolution rejects is not played: the player is
                // released and a high-resolution error is shown instead.
                if (!ConvertVideoFragment.this.isSupportedResolution(videoSize.width, videoSize.height)) {
                    ConvertVideoFragment.this.releasePlayer();
                    ConvertVideoFragment.this.showHighResolutionError();
                }
            }

            @Override
            public final void onIsPlayingChanged(boolean isPlaying) {
                // Shows the play icon while paused and hides it while playing, unless busy is set.
                ConvertVideoFragment.setSurfaceVisibility(ConvertVideoFragment.this, isPlaying);
            }

            @Override
            public final void onPlaybackStateChanged(int state) {
                Log.d("tttt", "dwww " + state);
                final ConvertVideoFragment fragment = ConvertVideoFragment.this;
                // Media3 playback states: 2 is buffering, 3 is ready and 4 is ended; the idle
                // state falls to default and changes nothing.
                switch (state) {
                    case 2:
                        // Buffering: the block passed to runIfNotBusy refreshes the play icon and
                        // shows the buffer spinner.
                        fragment.runIfNotBusy(new kotlin.jvm.functions.Function0() {
                            @Override
                            public final Object invoke() {
                                ConvertVideoFragment.setSurfaceVisibility(fragment, true);
                                ((ConvertVideoBinding) fragment.getBinding()).bufferProgress.setVisibility(0);
                                return kotlin.Unit.INSTANCE;
                            }
                        });
                        break;
                    case 3:
                        // Ready: the block passed through consumePending hides both loading
                        // overlays. It fills in the total duration now that the player reports it,
                        // and syncs the play icon with the actual playing state.
                        fragment.consumePending(new kotlin.jvm.functions.Function0() {
                            @Override
                            public final Object invoke() {
                                ((ConvertVideoBinding) fragment.getBinding()).bufferProgress.setVisibility(8);
                                ((ConvertVideoBinding) fragment.getBinding()).layoutLoading.setVisibility(8);
                                ((ConvertVideoBinding) fragment.getBinding()).durationTime
                                        .setText(TimeFormatter.format(fragment.getVideoDuration()));
                                ConvertVideoFragment.setSurfaceVisibility(fragment, fragment.isPlaying());
                                return kotlin.Unit.INSTANCE;
                            }
                        });
                        break;
                    case 4:
                        // Ended: busy is set before pausing, so setSurfaceVisibility keeps the
                        // play icon hidden while the rewind is pending.
                        fragment.busy.set(true);
                        fragment.pausePlayback();
                        View layoutLoading = ((ConvertVideoBinding) fragment.getBinding()).layoutLoading;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutLoading, "binding.layoutLoading");
                        // The ready state hides both the loading frame and the buffer spinner. If
                        // both are still visible, ready was not reached since they were last
                        // shown, so an error is displayed and no rewind is scheduled.
                        if (layoutLoading.getVisibility() == 0) {
                            View bufferProgress = ((ConvertVideoBinding) fragment.getBinding()).bufferProgress;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bufferProgress, "binding.bufferProgress");
                            if (bufferProgress.getVisibility() == 0) {
                                fragment.showErrorMessage(R.string.msg_video_error);
                                return;
                            }
                        }
                        PlayerControls player = fragment.player;
                        if (player != null) {
                            TextView currentTimeTextView = ((ConvertVideoBinding) fragment.getBinding()).currentTime;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentTimeTextView, "binding.currentTime");
                            // Pins the label and seek bar to the end before the seek to 0 posted
                            // 100 ms later. For example, a 60000 ms video shows its full length
                            // and a full bar until the rewind.
                            fragment.showTime(currentTimeTextView, player.getDuration(), "seekToZeroAtEnd 1");
                            fragment.updateSeekBar(player.getDuration(), player.getDuration());
                            fragment.handler.postDelayed(() -> player.seek(0L), 100L);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Makes the play/pause icon visible (0) only when the video is not playing and busy is clear;
     * otherwise the icon is GONE (8). No other view is touched.
     */
    public static final void setSurfaceVisibility(ConvertVideoFragment fragment, boolean isPlaying) {
        ((ConvertVideoBinding) fragment.getBinding()).ivPlayPause
                .setVisibility(!isPlaying && !fragment.busy.get() ? 0 : 8);
    }

    /**
     * Progress tick from the base class. It is skipped while the user holds the seek bar
     * (actionPending), so the drag's own time label is not overwritten.
     */
    @Override
    public final void onVideoSizeChanged(int position, int duration) {
        if (actionPending.get()) {
            return;
        }
        TextView currentTimeTextView = ((ConvertVideoBinding) getBinding()).currentTime;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentTimeTextView, "binding.currentTime");
        long currentPosition = position;
        showTime(currentTimeTextView, currentPosition, "onUpdateProgress");
        updateSeekBar(currentPosition, duration);
    }

    /**
     * Makes the error panel visible with the given message and sets its exit button to pop the
     * activity's fragment back stack.
     */
    @Override
    public final void showErrorMessage(int messageRes) {
        ((ConvertVideoBinding) getBinding()).layoutError.rootView.setVisibility(0);
        ((TextView) ((ConvertVideoBinding) getBinding()).layoutError.rootView.findViewById(R.id.tv_error)).setText(messageRes);
        ((ConvertVideoBinding) getBinding()).layoutError.exitButton
                .setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
    }

    /**
     * Scales the position onto 0..pollIntervalMs, the maximum set in setupViews. With
     * pollIntervalMs 1000, position 15000 of 60000 gives 1000 × 15000 / 60000 = 250. The float
     * factor keeps the fraction from truncating to 0 before the division.
     */
    public final void updateSeekBar(long currentPosition, long duration) {
        ((ConvertVideoBinding) getBinding()).seekBarProgress
                .setProgress((int) (pollIntervalMs * 1.0F * currentPosition / duration));
    }

    /**
     * Sizes the surface view from the display metrics. With scaleMode 1 it gets the full screen
     * width and height in pixels.
     */
    public final void updateSurfaceSize() {
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        kotlin.Pair size = new kotlin.Pair<>(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        ExpandableSurfaceView surfaceView = ((ConvertVideoBinding) getBinding()).surfaceView;
        int width = this.scaleMode;
        if (width == 1) {
            width = ((Number) size.getFirst()).intValue();
        }
        surfaceView.setVideoSize(width, ((Number) size.getSecond()).intValue());
    }

    /**
     * Formats the time with TimeFormatter into the label; tag only labels the debug log line.
     */
    public final void showTime(TextView view, long time, String tag) {
        Log.d("tttt", "zzzz 1111 time=" + time + "  tag=" + tag);
        view.setText(TimeFormatter.format(time));
    }

    /**
     * Looks up each required child by ID and returns the binding. The id variable tracks the
     * lookup in progress, so the exception names the first missing view.
     */
    @Override
    public final ConvertVideoBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_convert_video, container, false);
        int id = R.id.banner_ad_container;
        FrameLayout bannerAdContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.banner_ad_container);
        if (bannerAdContainer != null) {
            id = R.id.btn_save_convert_video;
            AppCompatImageView btnSave = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_save_convert_video);
            if (btnSave != null) {
                id = R.id.bufferProgress;
                ProgressBar bufferProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bufferProgress);
                if (bufferProgress != null) {
                    id = R.id.current_time;
                    TextView currentTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.current_time);
                    if (currentTime != null) {
                        id = R.id.duration_time;
                        TextView durationTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.duration_time);
                        if (durationTime != null) {
                            id = R.id.icon_back;
                            ImageView iconBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon_back);
                            if (iconBack != null) {
                                id = R.id.iv_play_pause;
                                AppCompatImageView ivPlayPause = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_play_pause);
                                if (ivPlayPause != null) {
                                    id = R.id.layout_duration;
                                    // layout_duration and the text view further down must be
                                    // present, but they are not stored in the binding.
                                    if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_duration) != null) {
                                        id = R.id.layout_error;
                                        View layoutError = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_error);
                                        if (layoutError != null) {
                                            // The error panel is wrapped in its own
                                            // ExitFrameBinding, which showErrorMessage uses for
                                            // the root view and the exit button.
                                            ExitFrameBinding errorBinding = ExitFrameBinding.bind(layoutError);
                                            id = R.id.layout_loading;
                                            FrameLayout layoutLoading = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_loading);
                                            if (layoutLoading != null) {
                                                id = R.id.name_video;
                                                TextView nameVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name_video);
                                                if (nameVideo != null) {
                                                    id = R.id.rcv_layout_format;
                                                    RecyclerView rcvLayoutFormat = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                            R.id.rcv_layout_format);
                                                    if (rcvLayoutFormat != null) {
                                                        id = R.id.seek_bar_progress;
                                                        SeekBar seekBarProgress = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                                R.id.seek_bar_progress);
                                                        if (seekBarProgress != null) {
                                                            id = R.id.surface_container;
                                                            RelativeLayout surfaceContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                                    R.id.surface_container);
                                                            if (surfaceContainer != null) {
                                                                // These two IDs come from library R classes, so the
                                                                // lookups succeed only if the inflated layout uses
                                                                // those same IDs.
                                                                id = com.applovin.sdk.R.id.surface_view;
                                                                ExpandableSurfaceView surfaceView = (ExpandableSurfaceView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                                        com.applovin.sdk.R.id.surface_view);
                                                                if (surfaceView != null) {
                                                                    id = com.unity3d.ads.R.id.text;
                                                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                                            com.unity3d.ads.R.id.text) != null) {
                                                                        return new ConvertVideoBinding((ConstraintLayout) view,
                                                                                bannerAdContainer, btnSave, bufferProgress,
                                                                                currentTime, durationTime, iconBack,
                                                                                ivPlayPause, errorBinding, layoutLoading,
                                                                                nameVideo, rcvLayoutFormat, seekBarProgress,
                                                                                surfaceContainer, surfaceView);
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
        }
        // Reached when any lookup returned null; id then holds the ID of that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Creates the player on the surface view and attaches playerListener before the other
        // controls are wired.
        initPlayer(((ConvertVideoBinding) getBinding()).surfaceView, playerListener);
        // Runs InitConvertViewModelJob in the fragment's lifecycle scope, so it is cancelled when
        // that lifecycle is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new InitConvertViewModelJob(this).run(continuation));
        final RelativeLayout surfaceContainer = ((ConvertVideoBinding) getBinding()).surfaceContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(surfaceContainer, "binding.surfaceContainer");
        // Posted so the size is applied after the container has had a layout pass.
        surfaceContainer.post(this::updateSurfaceSize);
        ((ConvertVideoBinding) getBinding()).rcvLayoutFormat.setAdapter((FormatAdapter) formatAdapter$delegate.getValue());
        ((ConvertVideoBinding) getBinding()).rcvLayoutFormat
                .setLayoutManager(new GridLayoutManager(getActivity(), 2, 0, false));
        ((ConvertVideoBinding) getBinding()).seekBarProgress.setMax(pollIntervalMs);
        ((ConvertVideoBinding) getBinding()).seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label; programmatic progress from updateSeekBar is
                // ignored here. For example, progress 250 of max 1000 on a 60000 ms video shows
                // 15000 ms.
                if (fromUser && seekBar != null) {
                    ConvertVideoFragment fragment = ConvertVideoFragment.this;
                    long time = fragment.getVideoDuration() * progress / seekBar.getMax();
                    TextView currentTimeTextView = ((ConvertVideoBinding) fragment.getBinding()).currentTime;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentTimeTextView, "binding.currentTime");
                    fragment.showTime(currentTimeTextView, time, "onProgressChanged");
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, onVideoSizeChanged ignores progress ticks.
                ConvertVideoFragment.this.actionPending.set(true);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Clears the flag first, then seeks to the rounded millisecond position of the
                // released thumb. For example, progress 333 of 1000 on a 60000 ms video seeks to
                // 19980.
                ConvertVideoFragment.this.actionPending.set(false);
                if (seekBar != null) {
                    ConvertVideoFragment fragment = ConvertVideoFragment.this;
                    long progress = seekBar.getProgress();
                    fragment.seekTo(kotlin.math.MathKt.roundToInt((float) (fragment.getVideoDuration() * progress) / seekBar.getMax()));
                }
            }
        });
        AppCompatImageView saveButton = ((ConvertVideoBinding) getBinding()).btnSaveConvertVideo;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveButton, "binding.btnSaveConvertVideo");
        ViewUtils.applyClickEffect(saveButton);
        ((ConvertVideoBinding) getBinding()).btnSaveConvertVideo
                .setOnClickListener(v -> showSaveDialog());
        ((ConvertVideoBinding) getBinding()).nameVideo.setText(getVideoInfo().name);
        ((ConvertVideoBinding) getBinding()).surfaceView
                .setOnClickListener(v -> handleTapEvent());
        ((ConvertVideoBinding) getBinding()).iconBack
                .setOnClickListener(v -> popBackStack());
        ((ConvertVideoBinding) getBinding()).durationTime.setText(TimeFormatter.format(getVideoDuration()));
        FrameLayout bannerAdContainer = ((ConvertVideoBinding) getBinding()).bannerAdContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerAdContainer, "binding.bannerAdContainer");
        // Once the banner callback runs, the surface size is recomputed on a post to the same
        // container.
        showBannerWithCallback(bannerAdContainer, new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                View view = surfaceContainer;
                view.post(ConvertVideoFragment.this::updateSurfaceSize);
                return kotlin.Unit.INSTANCE;
            }
        });
        // Logs the screen event only when the shared analytics instance is set. The debug log line
        // is written separately, whenever logging is enabled.
        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_convert_video", (Bundle) null);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_convert_video");
        }
    }

    /**
     * Asks to save in the chosen format, then opens the result screen (type 3) unless a recording
     * runs or no more than 512 MB are free.
     */
    public final void showSaveDialog() {
        // Playback pauses even when checkVideoFileExists returns true and no dialog follows.
        pausePlayback();
        if (checkVideoFileExists()) {
            return;
        }
        // Dismisses an earlier dialog that is still attached, so this path never stacks two
        // confirm dialogs.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
        ConfirmDialog confirm = new ConfirmDialog();
        confirm.setTitle(getString(R.string.save));
        confirm.setMessage(getString(R.string.cancel));
        confirm.setConfirmLabel(getString(R.string.media_convert_video));
        confirm.iconRes = R.drawable.ic_native_save;
        confirm.callback = confirmed -> {
            if (confirmed) {
                // A running recording blocks the save, and the screen stays as it is.
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(getContext(), R.string.this_function_cannot_be_used_while_recording_video);
                    return kotlin.Unit.INSTANCE;
                }
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                // Free bytes on the data partition divided by 1048576 give whole MB, truncated.
                // For example, 512.9 MB free becomes 512, which is not above 512, so the
                // low-storage toast is shown.
                if ((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1048576 > 512) {
                    SavedFragment savedFragment = new SavedFragment();
                    Bundle bundle = new Bundle();
                    // SavedFragment reads the function type and the format from its arguments. The
                    // replacement and the ad check go through BaseFragment's default-argument
                    // helpers.
                    bundle.putInt("com.export.key.FUNCTION_TYPE", 3);
                    bundle.putString("com.export.key.FORMAT_VIDEO", currentName);
                    savedFragment.setArguments(bundle);
                    BaseFragment.replaceFragmentWithDefaults$default(this, 0, savedFragment, null, 5, null);
                    BaseFragment.showAdIfNeeded$default(this, null, 1, null);
                } else {
                    Toast.makeText(getContext(), R.string.storage_space_not_enough, Toast.LENGTH_LONG).show();
                }
            }
            return kotlin.Unit.INSTANCE;
        };
        // Stored so the next save request or onResume can dismiss it.
        dialog = confirm;
        confirm.show(getChildFragmentManager(), "dialog_confirm");
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the lock enabled, any confirm dialog still attached is dismissed when the fragment
        // resumes.
        if (getLockPrefs().isLockEnabled()) {
            ConfirmDialog dialog = this.dialog;
            if (dialog != null && dialog.isAdded()) {
                ConfirmDialog shownDialog = this.dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
            }
        }
    }
}
