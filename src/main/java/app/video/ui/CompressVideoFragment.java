/*
 * A video preview screen that offers compression: it plays the selected video, mirrors playback on
 * a seek bar and time labels, and on save either shows a VIP request or probes the file with
 * FFprobe and opens a CompressDialog. setupViews wires the views and then passes playerListener to
 * initPlayer. From then on, player callbacks write videoWidth/videoHeight and hasError, and
 * compressVideo and popBackStack read them later. The base-class flags busy and actionPending gate
 * the UI updates: busy hides the play/pause icon, and actionPending stops progress updates while
 * the user drags the seek bar.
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

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import app.binding.CompressVideoBinding;
import app.binding.ExitFrameBinding;
import config.AppConfig;
import app.debug.DebugFlags;
import app.convert.VideoCompressor;
import debug.FragmentResults;
import app.dialog.CompressDialog;
import app.dialog.VipRequestDialog;
import app.player2.PlayerControls;
import app.rating.Analytics;
import app.task.TaskExecutor;
import app.util.TaskCallback;
import util.TimeFormatter;
import app.util.ToastHelper;
import app.view.ViewUtils;
import app.viewmodel.ConvertViewModel;
import com.alroren.bvr.MyApplication;
import com.alroren.bvr.player.surface.ExpandableSurfaceView;
import com.alroren.bvr.services.BaseExportService;
import com.alroren.camera.videorecorder.bvr.R;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class CompressVideoFragment
        extends BaseVideoFragment {

    public static final int INITIAL_STATE = 0;

    /**
     * Keeps the most recently shown compress dialog so that a new probe result or onResume can
     * dismiss it first; it stays null until the first successful probe.
     */
    public CompressDialog compressDialog;
    /**
     * Set only by onPlayerError, and never cleared here; once it is true, popBackStack no longer
     * opens the exit dialog.
     */
    public boolean hasError;
    /**
     * Holds the VIP request dialog opened from the save button, so that onResume can dismiss it.
     */
    public VipRequestDialog trimDialog;

    /**
     * ConvertViewModel whose store, creation extras and factory all come from requireActivity(),
     * so it is scoped to the activity rather than to this fragment, and it is created lazily on
     * first access.
     */
    public final androidx.lifecycle.ViewModelLazy viewModel2 = (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new kotlin.jvm.functions.Function0() {
                public final Object invoke() {
                    return requireActivity().getViewModelStore();
                }
            }, new kotlin.jvm.functions.Function0() {
                public final Object invoke() {
                    return requireActivity().getDefaultViewModelCreationExtras();
                }
            }, new kotlin.jvm.functions.Function0() {
                public final Object invoke() {
                    return requireActivity().getDefaultViewModelProviderFactory();
                }
            });

    /**
     * Main-looper handler, used here only to post the delayed seek back to zero after playback
     * ends.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both dimensions stay -1 until the first onVideoSizeChanged callback; while they do,
     * compressVideo's 144-pixel check fails and shows the unable-to-compress toast.
     */
    public int videoWidth = -1;
    public int videoHeight = -1;

    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public final void onIsLoadingChanged(boolean isLoading) {
            FragmentResults.log("dwww onIsLoadingChanged " + isLoading);
            // When loading ends while nothing is playing, the progress subscription is stopped.
            // When loading starts with no active subscription, it is started.
            if (!isLoading && !isPlaying() && hasActiveSubscription()) {
                stopSubscription();
            } else if (isLoading && !hasActiveSubscription()) {
                startSubscription();
            }
        }

        @Override
        public final void onPlayerError(PlaybackException error) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
            hasError = true;
            showErrorMessage(com.alroren.camera.videorecorder.bvr.R.string.msg_video_error);
        }

        @Override
        public final void onVideoSizeChanged(VideoSize videoSize) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoSize, "videoSize");
            videoWidth = videoSize.width;
            videoHeight = videoSize.height;
            // When the size is rejected, the player is released before the high-resolution error
            // is shown, and the rejected size remains stored in videoWidth/videoHeight.
            final boolean supported = isSupportedResolution(videoWidth, videoHeight);

            if (!supported) {
                releasePlayer();
                showHighResolutionError();
            }
        }

        @Override
        public final void onIsPlayingChanged(boolean isPlaying) {
            // Passing the player's playing state shows the play/pause icon only when playback is
            // stopped and the fragment is not busy.
            setAdVisibility(CompressVideoFragment.this, isPlaying);
        }

        @Override
        public final void onPlaybackStateChanged(int state) {
            FragmentResults.log("dwww " + state);
            // playback states: 2 buffering, 3 ready, 4 ended
            if (state != 2) {
                if (state != 3) {
                    if (state == 4) {
                        // On reaching the end, busy is set first, which keeps the play/pause icon
                        // hidden through setAdVisibility.
                        busy.set(true);
                        pausePlayback();
                        View layoutLoading = ((CompressVideoBinding) getBinding()).layoutLoading;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutLoading, "binding.layoutLoading");
                        // A value of 0 is View.VISIBLE. If both the loading overlay and the buffer
                        // spinner are still showing, the video ended without ever reaching the
                        // ready state, and this is reported as a video error.
                        if (layoutLoading.getVisibility() == 0) {
                            ProgressBar progressBar = ((CompressVideoBinding) getBinding()).bufferProgress;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "binding.bufferProgress");
                            if (progressBar.getVisibility() == 0) {
                                showErrorMessage(com.alroren.camera.videorecorder.bvr.R.string.msg_video_error);
                                return;
                            }
                        }
                        final PlayerControls player1 = player;
                        if (player1 != null) {
                            TextView textView = ((CompressVideoBinding) getBinding()).currentTime;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "binding.currentTime");
                            // The label and the bar are forced to the full duration, so the end of
                            // the video reads as complete.
                            updateTimeText(textView, player1.getDuration(), "seekToZeroAtEnd 1");
                            updateProgressBar(player1.getDuration(), player1.getDuration());
                            // The seek to 0 is posted 100 ms later, so the full-length label and
                            // bar are drawn before the player moves back to the start.
                            mainHandler.postDelayed(() -> player1.seek(0L), 100L);
                        }
                    }

                } else {
                    // In the ready state, the spinner and loading overlay are hidden and the
                    // duration label is filled. The block is handed to runIfNotBusy, so whether it
                    // runs depends on that base-class method and the busy flag.
                    runIfNotBusy(new kotlin.jvm.functions.Function0() {
                        public final Object invoke() {
                            CompressVideoFragment fragment = CompressVideoFragment.this;
                            ((CompressVideoBinding) fragment.getBinding()).bufferProgress.setVisibility(View.GONE);
                            ((CompressVideoBinding) fragment.getBinding()).layoutLoading.setVisibility(View.GONE);
                            ((CompressVideoBinding) fragment.getBinding()).durationTime.setText(TimeFormatter.format(fragment.getVideoDuration()));
                            setAdVisibility(fragment, fragment.isPlaying());
                            return kotlin.Unit.INSTANCE;
                        }
                    });
                }
            } else {
                // In the buffering state, the block goes through consumePending. Passing true to
                // setAdVisibility hides the play/pause icon while the spinner is shown.
                consumePending(new kotlin.jvm.functions.Function0() {
                    public final Object invoke() {
                        CompressVideoFragment fragment = CompressVideoFragment.this;
                        setAdVisibility(fragment, true);
                        ((CompressVideoBinding) fragment.getBinding()).bufferProgress.setVisibility(View.VISIBLE);
                        return kotlin.Unit.INSTANCE;
                    }
                });
            }
        }
    };

    /**
     * When this is 1, updateSurfaceSize uses the full display width and height; for any other
     * value, scaleMode itself is used as the width.
     */
    public int scaleMode = 1;

    /**
     * Runs the FFprobe media query in compressVideo away from the caller's thread.
     */
    public final TaskExecutor asyncRunner = new TaskExecutor();

    /**
     * Sets visibility 0 (VISIBLE) or 8 (GONE) on the play/pause icon. For example, paused and not
     * busy gives visible, while playing or busy gives gone.
     */
    public static final void setAdVisibility(CompressVideoFragment fragment, boolean playing) {
        ((CompressVideoBinding) fragment.getBinding()).ivPlayPause.setVisibility(!playing && !fragment.busy.get() ? 0 : 8);
    }

    /**
     * Progress callback from the base class: the first argument is the current position and the
     * second is the total, both in the same time unit. It returns early while actionPending is
     * set, so a seek bar drag is not overwritten by playback updates.
     */
    @Override
    public final void onVideoSizeChanged(int position, int progress) {
        if (actionPending.get()) return;
        final TextView textView = ((CompressVideoBinding) this.getBinding()).currentTime;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "binding.currentTime");
        long time = (long) position;
        updateTimeText(textView, time, "onUpdateProgress");
        updateProgressBar(time, (long) progress);
    }

    /**
     * Shows the shared error overlay with the given message. Its exit button pops the activity's
     * fragment back stack directly, so it bypasses this fragment's popBackStack override and its
     * exit dialog.
     */
    @Override
    public final void showErrorMessage(int resId) {
        ((CompressVideoBinding) getBinding()).errorBinding.rootView.setVisibility(View.VISIBLE);
        ((TextView) ((CompressVideoBinding) getBinding()).errorBinding.rootView.findViewById(R.id.tv_error)).setText(resId);
        ((CompressVideoBinding) getBinding()).errorBinding.exitButton.setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
    }

    /**
     * Pauses playback first. It stops if checkVideoFileExists returns true, or if
     * BaseExportService.isIdle is not set (showing a wait toast). Otherwise it reads media info
     * off the UI thread.
     */
    public final void compressVideo() {
        // Playback is paused before any check, so the video stops even when the method returns
        // early.
        pausePlayback();
        if (checkVideoFileExists()) {
            return;
        }
        if (!BaseExportService.isIdle.get()) {
            ToastHelper.show(requireContext(), com.alroren.camera.videorecorder.bvr.R.string.please_wait_a_few_minutes);
            return;
        }
        // The result callback receives the probe result and any failure together; either one may
        // be null.
        final TaskExecutor bAsyncTask = asyncRunner;
        String path = getVideoInfo().path;
        kotlin.jvm.functions.Function2 onMediaInfo = new kotlin.jvm.functions.Function2() {
            public final Object invoke(Object result, Object failure) {
                MediaInformation mediaInfo = (MediaInformation) result;
                Exception error = (Exception) failure;

                // If the fragment is no longer added when the probe finishes, all UI work is
                // skipped, because getChildFragmentManager and the toasts need an attached
                // fragment.
                if (isAdded()) {
                    FragmentResults.log("zzzz mediaInfo=" + mediaInfo);
                    if (mediaInfo != null) {
                        long bitrate = VideoCompressor.BitrateReader.readBitrate(mediaInfo);
                        String durationText = mediaInfo.getDuration();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(durationText, "mediaInfo.duration");
                        // FFprobe reports duration as a decimal string of seconds, and it is
                        // stored as a float in the dialog arguments.
                        float time = Float.parseFloat(durationText);

                        // videos smaller than 144 pixels on a side are not compressed further
                        if (videoWidth >= 144 && videoHeight >= 144) {
                            // Any earlier dialog is dismissed, so repeated saves do not stack two
                            // compress dialogs.
                            if (compressDialog != null && compressDialog.isAdded()) {
                                compressDialog.dismiss();
                            }

                            String savePath = getVideoInfo().path;
                            int videoWidthArg = videoWidth;
                            int videoHeightArg = videoHeight;
                            CompressionFactorHandler compressCb = new CompressionFactorHandler(CompressVideoFragment.this);
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savePath, "path");
                            CompressDialog dialog = new CompressDialog();
                            // The dialog reports factor changes back to this fragment through
                            // CompressionFactorHandler. Every input it needs travels in the
                            // argument bundle under the compress.save keys.
                            dialog.onFactorChanged = compressCb;
                            Bundle bundle = new Bundle();
                            bundle.putString("compress.save.path", savePath);
                            bundle.putLong("compress.save.bitrate", bitrate);
                            bundle.putFloat("compress.save.duration", time);
                            bundle.putInt("compress.save.width", videoWidthArg);
                            bundle.putInt("compress.save.height", videoHeightArg);
                            dialog.setArguments(bundle);
                            compressDialog = dialog;
                            dialog.show(getChildFragmentManager(), "DialogCompress");
                            // Returning here skips the failure handling below. On the too-small
                            // path, mediaInfo is non-null, so only the unable-to-compress toast
                            // appears, and a stack trace is printed if an error came with it.
                            return kotlin.Unit.INSTANCE;
                        }
                        ToastHelper.show(getContext(), com.alroren.camera.videorecorder.bvr.R.string.unable_to_compress_anymore);
                    }

                    if (error != null) {
                        error.printStackTrace();
                    }

                    // Whenever no info arrives, a generic toast is shown. An exception is also
                    // printed.
                    if (mediaInfo == null) {
                        ToastHelper.show(getContext(), com.alroren.camera.videorecorder.bvr.R.string.error_occurred);
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
        };
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bAsyncTask, "bAsyncTask");
        // When the video info has no path, no probe runs and no callback fires, so the tap
        // produces no visible feedback.
        if (path != null) {
            bAsyncTask.execute(() -> FFprobeKit.getMediaInformation(path).getMediaInformation(), new TaskCallback(onMediaInfo));
        }
    }

    /**
     * The seek bar max is also pollIntervalMs (set in setupViews), so progress = max × time /
     * total. For example, 30000 of 60000 fills half the bar. The 1.0f factor forces float
     * division; a zero total gives Infinity or NaN, which the int cast turns into
     * Integer.MAX_VALUE or 0.
     */
    public final void updateProgressBar(long timeMillis, long totalDuration) {
        ((CompressVideoBinding) getBinding()).seekBar.setProgress((int) (pollIntervalMs * 1.0f * timeMillis / totalDuration));
    }

    /**
     * Sizes the surface from display metrics, not from the container's measured size. For example,
     * on a 1080×2340 display with scaleMode 1, setVideoSize(1080, 2340) is called.
     */
    public final void updateSurfaceSize() {
        final Context context = this.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        final int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        final kotlin.Pair screenSize = new kotlin.Pair<>(displayWidth, displayHeight);
        if (scaleMode == 1) {
            ((CompressVideoBinding) getBinding()).surfaceView.setVideoSize(((Number) screenSize.getFirst()).intValue(), ((Number) screenSize.getSecond()).intValue());
        } else {
            ((CompressVideoBinding) getBinding()).surfaceView.setVideoSize(scaleMode, ((Number) screenSize.getSecond()).intValue());
        }
    }

    /**
     * The tag is used only in the log line; the label always shows the formatted time.
     */
    public final void updateTimeText(android.widget.TextView $this$updateTimeText, long time, String tag) {
        FragmentResults.log("zzzz 1111 time=" + time + "  tag=" + tag);
        $this$updateTimeText.setText(TimeFormatter.format(time));
    }

    /**
     * Looks up each required child in a fixed order. Before each lookup, i is set to that view's
     * ID, so when a lookup returns null, the exception names the first view that is absent from
     * the layout.
     */
    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_compress_video, container, false);

        int i = R.id.banner_ad_container;
        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.banner_ad_container);
        if (frameLayout != null) {
            i = R.id.btn_save_compress;
            AppCompatImageView saveCompress = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.btn_save_compress);
            if (saveCompress != null) {
                i = R.id.bufferProgress;
                ProgressBar bufferProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.bufferProgress);
                if (bufferProgress != null) {
                    i = R.id.current_time;
                    TextView currentTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.current_time);
                    if (currentTime != null) {
                        i = R.id.duration_time;
                        TextView durationTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.duration_time);
                        if (durationTime != null) {
                            i = R.id.ic_diamond_btn;
                            ImageView icDiamondBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.ic_diamond_btn);
                            if (icDiamondBtn != null) {
                                i = R.id.icon_back;
                                ImageView iconBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.icon_back);
                                if (iconBack != null) {
                                    i = R.id.iv_play_pause;
                                    AppCompatImageView ivPlayPause = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.iv_play_pause);
                                    if (ivPlayPause != null) {
                                        i = R.id.layout_duration;
                                        LinearLayout layoutDuration = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.layout_duration);
                                        if (layoutDuration != null) {
                                            i = R.id.layout_error;
                                            View layoutError = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.layout_error);
                                            if (layoutError != null) {
                                                // The error area is an included layout, so it is
                                                // bound as its own ExitFrameBinding, which
                                                // showErrorMessage later uses.
                                                ExitFrameBinding errorLayoutBinding = ExitFrameBinding.bind(layoutError);
                                                i = R.id.layout_loading;
                                                FrameLayout layoutLoading = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.layout_loading);
                                                if (layoutLoading != null) {
                                                    i = R.id.name_video;
                                                    TextView nameVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.name_video);
                                                    if (nameVideo != null) {
                                                        i = R.id.seek_bar_progress;
                                                        SeekBar seekBarProgress = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.seek_bar_progress);
                                                        if (seekBarProgress != null) {
                                                            i = R.id.surface_container;
                                                            RelativeLayout surfaceContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.surface_container);
                                                            if (surfaceContainer != null) {
                                                                i = com.applovin.sdk.R.id.surface_view;
                                                                ExpandableSurfaceView surfaceView = (ExpandableSurfaceView) androidx.viewbinding.ViewBindings.findChildViewById(root, com.applovin.sdk.R.id.surface_view);
                                                                if (surfaceView != null) {
                                                                    return new CompressVideoBinding((ConstraintLayout) root, frameLayout, saveCompress, bufferProgress, currentTime, durationTime, icDiamondBtn, iconBack, ivPlayPause, errorLayoutBinding, layoutLoading, nameVideo, seekBarProgress, surfaceContainer, surfaceView);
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
        // getResourceName returns the full package:id/name form for the ID that failed.
        String resourceId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @Override
    public final void setupViews() {
        // Starts CompressVideoObserver in the fragment's lifecycleScope, so the coroutine is
        // cancelled when that lifecycle is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new CompressVideoObserver(this).run(continuation));
        final RelativeLayout surfaceContainer = ((CompressVideoBinding) getBinding()).surfaceContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(surfaceContainer, "binding.surfaceContainer");
        // The size update is posted to the container so that it runs after the view is attached
        // and laid out.
        surfaceContainer.post(this::updateSurfaceSize);
        ((CompressVideoBinding) getBinding()).seekBar.setMax(pollIntervalMs);
        ((CompressVideoBinding) getBinding()).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && seekBar != null) {
                    // During a drag, only the time label changes; the product is computed in long
                    // to avoid int overflow. For example, with duration 120000, progress 250 and
                    // max 1000, the label shows 30000.
                    final long seekPosition = (long)getVideoDuration() * (long)progress / (long)seekBar.getMax();
                    final TextView textView = ((CompressVideoBinding) getBinding()).currentTime;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "binding.currentTime");
                    updateTimeText(textView, seekPosition, "onProgressChanged");
                }

            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Setting actionPending makes onVideoSizeChanged ignore player progress until the
                // drag ends.
                actionPending.set(true);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                actionPending.set(false);
                if (seekBar != null) {
                    long progress = seekBar.getProgress();
                    // The real seek happens only on release, rounded to the nearest unit. Using
                    // the numbers above, 120000 × 250 / 1000 = 30000.
                    seekTo(kotlin.math.MathKt.roundToInt((float) (getVideoDuration() * progress) / seekBar.getMax()));
                }

            }
        });
        ((CompressVideoBinding) getBinding()).nameVideo.setText(getVideoInfo().name);
        ((CompressVideoBinding) getBinding()).surfaceView.setOnClickListener(v -> handleTapEvent());
        ((CompressVideoBinding) getBinding()).iconBack.setOnClickListener(v -> popBackStack());
        AppCompatImageView btnSaveCompress = ((CompressVideoBinding) getBinding()).saveButton;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(btnSaveCompress, "binding.btnSaveCompress");
        ViewUtils.setupButton(btnSaveCompress);
        // Where the diamond shows (a free user's video over one minute), save asks for VIP
        // instead of compressing.
        ((CompressVideoBinding) getBinding()).saveButton.setOnClickListener(v -> {
            // The diamond's visibility alone decides the path: 0 (VISIBLE) opens the VIP dialog,
            // and any other value goes straight to compressVideo.
            if (((CompressVideoBinding) getBinding()).diamondButton.getVisibility() == 0) {
                pausePlayback();
                trimDialog = new VipRequestDialog();
                trimDialog.message = getString(R.string.premium_benefits);
                trimDialog.show(getChildFragmentManager(), "dialog_vip");
            } else {
                compressVideo();
            }
        });
        // Premium users never see the diamond. Free users see it only for videos longer than 60000
        // ms, so a 90-second video shows it and a 45-second one does not.
        if (MyApplication.Companion.isPremium()) {
            ((CompressVideoBinding) getBinding()).diamondButton.setVisibility(8);
        } else if (getVideoDuration() > 60000L) {
            ((CompressVideoBinding) getBinding()).diamondButton.setVisibility(0);
        } else {
            ((CompressVideoBinding) getBinding()).diamondButton.setVisibility(8);
        }

        // This config check runs last and hides the diamond whatever was decided above, which also
        // lets save compress directly.
        if (AppConfig.shouldHideDiamond()) {
            ((CompressVideoBinding) getBinding()).diamondButton.setVisibility(8);
        }

        ((CompressVideoBinding) getBinding()).durationTime.setText(TimeFormatter.format(getVideoDuration()));
        // Player callbacks start only after this call, so every view the listener touches is
        // already set up.
        initPlayer(((CompressVideoBinding) getBinding()).surfaceView, playerListener);
        FrameLayout bannerAdContainer = ((CompressVideoBinding) getBinding()).bannerAdContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerAdContainer, "binding.bannerAdContainer");
        // The surface size is recalculated once more after the banner callback runs.
        this.showBannerWithCallback(bannerAdContainer, new kotlin.jvm.functions.Function0() {
            public final Object invoke() {
                surfaceContainer.post(CompressVideoFragment.this::updateSurfaceSize);
                return kotlin.Unit.INSTANCE;
            }
        });
        FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
        // The event is logged only if the analytics holder has been initialised.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_compress_video", (Bundle) null);
        }
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_compress_video");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the lock preference is on, both dialogs are closed on resume, so neither is still
        // open when the fragment returns.
        if (getLockPrefs().isLockEnabled()) {
            if (compressDialog != null && compressDialog.isAdded()) {
                compressDialog.dismiss();
            }

            if (trimDialog != null && trimDialog.isAdded()) {
                trimDialog.dismiss();
            }
        }

    }

    /**
     * Back does nothing while the loading overlay or the buffer spinner is visible, or after a
     * player error. In any other case it opens the exit dialog; after an error, leaving is through
     * the error overlay's exit button.
     */
    @Override
    public final void popBackStack() {
        boolean state;
        if (((CompressVideoBinding) this.getBinding()).layoutLoading.getVisibility() == 0) {
            state = true;
        } else {
            state = false;
        }

        if (!state) {
            ProgressBar progressBar = ((CompressVideoBinding) this.getBinding()).bufferProgress;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "binding.bufferProgress");
            int visibility = progressBar.getVisibility();
            if (visibility == 0) {
                state = true;
            } else {
                state = false;
            }
            if (!state) {
                if (!hasError) {
                    showExitDialog();
                }

                return;
            }
        }

        return;
    }
}
