/*
 * Shows a chosen video with a trimming timeline and turns the selected range into an audio export
 * screen. The player listener drives the loading, buffering, error and end-of-playback states, and
 * on the first non-zero duration sets up the timeline once. Dragging the timeline handles reloads
 * the player with a clipped file and can show a premium badge for selections over 30 000. The save
 * button checks VIP limits, recording state and free storage before it replaces this screen with
 * the export fragment. The hasError flag and the loading views also decide whether back opens the
 * exit dialog.
 */
package app.video.ui

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.alroren.bvr.MyApplication
import com.alroren.bvr.services.Camera2RecordingService
import com.alroren.bvr.views.TemplateVideoTimelineView
import com.alroren.bvr.views.VideoTimelineView
import com.alroren.camera.videorecorder.bvr.R
import app.binding.ConvertVideoToMp3Binding
import app.dialog.ConfirmDialog
import app.dialog.VipRequestDialog
import app.viewmodel.ConvertViewModel
import util.TimeFormatter
import app.util.ToastHelper
import app.view.ViewUtils
import config.AppConfig
import app.rating.Analytics
import app.debug.DebugFlags
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

class ConvertVideoToMp3Fragment : BaseVideoFragment<ConvertVideoToMp3Binding>() {
    companion object {
        private const val ZERO = 0
    }

    private val viewModel5: ConvertViewModel by activityViewModels()
    private val viewBinding: ConvertVideoToMp3Binding
        get() = binding as ConvertVideoToMp3Binding


    private val mainHandler = Handler(Looper.getMainLooper())
    private var trimStart = 0L
    private var trimEnd = -1L

    private var hasError = false
    private var surfaceScaleMode = 1
    private var confirmDialog: ConfirmDialog? = null
    private var secondaryDialog: VipRequestDialog? = null

    /**
     * Keeps the timeline setup to a single run, even though setupTimeline is called both from
     * setupViews and on every ready state.
     */
    private val timelineInitialized = AtomicBoolean(false)

    /**
     * Lateinit: it must be assigned in setupViews before setupTimeline or the save checks touch
     * it.
     */
    lateinit var mVideoTimelineView: TemplateVideoTimelineView

    /**
     * Playback states 2, 3 and 4 are the Media3 buffering, ready and ended states.
     */
    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            Log.d("tttt", "dwww $playbackState")
            when (playbackState) {
                2 -> {
                    runIfNotBusy {
                        updateIndicatorVisibility(true)
                        viewBinding.bufferProgress.isVisible = true
                    }
                }

                3 -> {
                    // A null player gives 0, which setupTimeline ignores, so the timeline can
                    // still be set up on a later ready state.
                    val duration = player?.duration ?: 0L
                    setupTimeline(duration)
                    consumePending {
                        viewBinding.bufferProgress.isVisible = false
                        viewBinding.layoutLoading.isVisible = false
                        viewBinding.durationTime.text = TimeFormatter.format(getVideoDuration())
                        updateIndicatorVisibility(isPlaying())
                    }
                }

                4 -> {
                    // Sets busy before pausing, so updateIndicatorVisibility keeps the play icon
                    // hidden while the end sequence runs.
                    busy.set(true)
                    pausePlayback()
                    // still loading when playback ended: the video could not be played
                    if (viewBinding.layoutLoading.isVisible && viewBinding.bufferProgress.isVisible) {
                        showErrorMessage(R.string.msg_video_error)
                        return
                    }
                    player?.let { videoPlayer ->
                        viewBinding.currentTime.setTimeText(videoPlayer.duration, "seekToZeroAtEnd 1")
                        updateProgressBar(videoPlayer.duration, videoPlayer.duration)
                        mainHandler.postDelayed({ seekTo(0L) }, 1000L)
                    }
                }
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // An unsupported size releases the player before the error shows, so playback does not
            // continue behind the message.
            if (!isSupportedResolution(videoSize.width, videoSize.height)) {
                releasePlayer()
                showHighResolutionError()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateIndicatorVisibility(isPlaying)
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            Log.d("tttt", "dwww onIsLoadingChanged $isLoading")
            if (!isLoading && !isPlaying() && hasActiveSubscription()) {
                pausePlayback()
            } else if (isLoading && !hasActiveSubscription()) {
                resumePlayback()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // While this flag is set, popBackStack does nothing; reloadVideo clears it.
            hasError = true
            showErrorMessage(R.string.msg_video_error)
        }
    }

    /**
     * Despite its name, this works as a progress callback: it updates the time text and seek bar
     * unless a seek-bar drag has set actionPending.
     */
    override fun onVideoSizeChanged(currentPosition: Int, duration: Int) {
        if (actionPending.get()) return
        viewBinding.currentTime.setTimeText(currentPosition.toLong(), "onUpdateProgress")
        updateProgressBar(currentPosition.toLong(), duration.toLong())
    }

    override fun showErrorMessage(@StringRes stringResId: Int) {
        viewBinding.layoutError.root.isVisible = true
        viewBinding.layoutError.root.findViewById<TextView>(R.id.tv_error)?.setText(stringResId)
        // The exit button on the error layout retries by rebuilding the player rather than leaving
        // the screen.
        viewBinding.layoutError.exitButton.setOnClickListener {
            reloadVideo()
        }
    }

    private fun setupTimeline(duration: Long) {
        // Zero durations are skipped without setting the flag, so the first call with a real
        // duration does the setup and every later call is a no-op.
        if (duration != 0L && !timelineInitialized.get()) {
            timelineInitialized.set(true)
            mVideoTimelineView.apply {
                setStepBySecond(false)
                setTemplateTime(1000L)
                clearFrames()
                setVideo(context, getVideoInfo().path, duration)
                setOnProgressChangeListener(object : VideoTimelineView.OnProgressChangeListener {
                    override fun onProgressChanged(isChanged: Boolean, progress: Long) {
                        viewBinding.durationTime.text = TimeFormatter.format(getVideoDuration())
                        if (isChanged) seekTo(progress)
                        // Badge rule: hidden when the config hides it or the user is premium;
                        // otherwise shown only when the selected play time exceeds 30 000, e.g. 45
                        // 000 shows it and 20 000 hides it.
                        if (AppConfig.shouldHideDiamond()) {
                            viewBinding.icDiamondBtn.isVisible = false
                        } else if (MyApplication.isPremium()) {
                            viewBinding.icDiamondBtn.isVisible = false
                        } else {
                            if (mVideoTimelineView.getPlayTime() > 30000f) {
                                viewBinding.icDiamondBtn.isVisible = true
                            } else {
                                viewBinding.icDiamondBtn.isVisible = false
                            }
                        }
                    }

                    override fun onTouchDown() {
                        pausePlayback()
                    }

                    override fun onTouchReleased() {
                        // Handle times are rounded to whole values before they are compared with
                        // the stored trim bounds.
                        val newStart = mVideoTimelineView.getLeftTime().roundToLong()
                        val newEnd = mVideoTimelineView.getRightTime().roundToLong()
                        player?.let { videoPlayer ->
                            if (trimStart == newStart && trimEnd == newEnd) {
                                seekTo(0L)
                                resumePlayback()
                            } else {
                                // Both bounds are clamped to the video duration, e.g. a right
                                // handle at 65 000 on a 60 000 video becomes 60 000.
                                trimStart =
                                    if (newStart > getVideoInfo().duration) getVideoInfo().duration else newStart
                                trimEnd =
                                    if (newEnd > getVideoInfo().duration) getVideoInfo().duration else newEnd
                                // The player is stopped before the clipped source is loaded, then
                                // told to play when ready before prepare, so it starts on its own
                                // once buffered.
                                videoPlayer.stop()
                                videoPlayer.loadClippedFile(getVideoInfo().path, trimStart, trimEnd, true)
                                videoPlayer.player?.setPlayWhenReady(true)
                                videoPlayer.prepare()
                            }
                        }

                    }
                })
            }
            // Sets the badge once at setup using the same rule as the progress listener, before
            // any handle has moved.
            if (AppConfig.shouldHideDiamond()) {
                viewBinding.icDiamondBtn.isVisible = false
            } else if (MyApplication.isPremium()) {
                viewBinding.icDiamondBtn.isVisible = false
            } else {
                if (mVideoTimelineView.getPlayTime() > 30000f) {
                    viewBinding.icDiamondBtn.isVisible = true
                } else {
                    viewBinding.icDiamondBtn.isVisible = false
                }
            }
        }
    }

    fun showSaveDialog() {
        pausePlayback()

        // Nothing is shown when checkVideoFileExists returns true.
        if (checkVideoFileExists()) return
        // A selection the diamond badge marks (over 30 s, free user) asks for VIP instead of saving.
        if (!AppConfig.shouldHideDiamond() && !MyApplication.isPremium() && mVideoTimelineView.getPlayTime() > 30000f) {
            val vipMessage = getString(R.string.mp3_free_limit)
            secondaryDialog = VipRequestDialog().apply { message = vipMessage }
            secondaryDialog?.show(childFragmentManager, "dialog_request_vip")
            return
        }

        confirmDialog?.apply {
            // Any earlier confirm dialog still attached is dismissed, so only one is shown at a
            // time.
            if (isAdded) dismiss()
        }
        val saveLabel = getString(R.string.save)
        val cancelLabel = getString(R.string.cancel)
        val question = getString(R.string.do_you_want_to_save_audio)
        val onConfirm: (Boolean) -> Unit = { isOk ->
            if (isOk) {
                // Even after the user confirms, saving is refused while the recording service
                // reports that it is recording.
                if (Camera2RecordingService.isRecording.get()) {
                    ToastHelper.show(context, R.string.this_function_cannot_be_used_while_recording_video)
                } else {
                    // The export range comes from the current handle positions, not from trimStart
                    // and trimEnd, so it matches what the timeline shows even if the player was
                    // never reloaded.
                    val startTime = mVideoTimelineView.getLeftTime().roundToLong()
                    val endTime = mVideoTimelineView.getRightTime().roundToLong()
                    val stat = StatFs(Environment.getDataDirectory().path)
                    // Free bytes are the block size times the available block count on the data
                    // partition.
                    val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
                    val mbAvailable = bytesAvailable / 1024
                    // free space and video size are both compared in KB
                    if (mbAvailable > (getVideoInfo().size / 1024)) {
                        val fragment = SavedFragment().apply {
                            arguments = Bundle().apply {
                                // The export screen gets function type 2 and the start and end
                                // times as its arguments.
                                putInt("com.export.key.FUNCTION_TYPE", 2)
                                putLong("com.export.key.START_TIME", startTime)
                                putLong("com.export.key.END_TIME", endTime)
                            }
                        }
                        // The export screen replaces this one in the activity holder, and an ad
                        // may show afterwards.
                        replaceFragment(R.id.holder_activity, fragment, null)
                        showAdIfNeeded()
                    } else {
                        Toast.makeText(context, R.string.storage_space_not_enough, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        confirmDialog = ConfirmDialog().apply {
            title = saveLabel
            message = cancelLabel
            confirmLabel = question
            iconRes = R.drawable.ic_native_save
            callback = onConfirm
        }

        confirmDialog?.show(childFragmentManager, "dialog_confirm")
    }

    private fun updateProgressBar(currentPosition: Long, duration: Long) {
        // Maps the position onto the seek bar's scale, e.g. 15 000 of 60 000 with a max of 1000
        // gives progress 250.
        viewBinding.seekBarProgress.progress =
            (seekBarMax * 1.0f * currentPosition / duration).toInt()
    }

    private fun updateIndicatorVisibility(isPlaying: Boolean) {
        // The play icon shows only when playback is paused and nothing has marked the screen busy.
        viewBinding.ivPlayPause.isVisible = !isPlaying && !busy.get()
    }

    private fun updateSurfaceSize() {
        context?.let {
            val metrics = it.resources.displayMetrics
            val size = Pair(metrics.widthPixels, metrics.heightPixels)
            // Scale mode 1 uses the screen width; any other mode value is passed through as the
            // width.
            viewBinding.surfaceView.setVideoSize(
                if (surfaceScaleMode == 1) size.first else surfaceScaleMode,
                size.second
            )
        }
    }

    private fun TextView.setTimeText(time: Long, tag: String) {
        text = TimeFormatter.format(time)
    }

    /**
     * A callable that reloads the video only when it is given true.
     */
    private class ConditionalRefreshAction(
        private val fragment: ConvertVideoToMp3Fragment
    ) : (Boolean) -> Unit {
        override fun invoke(shouldRefresh: Boolean) {
            if (shouldRefresh) fragment.reloadVideo()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConvertVideoToMp3Binding {
        return ConvertVideoToMp3Binding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // The player is created first, so its listener can fire once the view is set up.
        initPlayer(viewBinding.surfaceView, playerListener)
        lifecycleScope.launch {
            whenStarted {
                // Each premium emission checks the application-wide premium state, not the emitted
                // flag, and hides the banner and badge when premium.
                viewModel5.premiumFlow.collect { flag ->
                    if (MyApplication.isPremium()) {
                        viewBinding.bannerAdContainer.isVisible = false
                        viewBinding.icDiamondBtn.isVisible = false
                    }
                }
            }
        }
        viewBinding.iconBack.setOnClickListener { popBackStack() }
        val surfaceContainer = viewBinding.surfaceContainer
        // Posted so the surface is sized after layout; the banner callback below does the same
        // once the banner changes the space.
        surfaceContainer.post { updateSurfaceSize() }
        viewBinding.seekBarProgress.max = seekBarMax
        viewBinding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && null != seek) {
                    // While dragging, only the time text follows the thumb; the actual seek waits
                    // for the touch to end.
                    val duration = (getVideoDuration() * seek.progress.toLong()) / seek.max
                    viewBinding.currentTime.setTimeText(duration, "onProgressChanged")
                }
            }

            override fun onStartTrackingTouch(seek: SeekBar?) {
                // Blocks progress updates from moving the thumb while the user holds it.
                actionPending.set(true)
            }

            override fun onStopTrackingTouch(seek: SeekBar?) {
                actionPending.set(false)
                seek?.let {
                    // Converts the thumb to a position, e.g. progress 500 of 1000 on a 60 000
                    // video seeks to 30 000.
                    seekTo((getVideoDuration() * it.progress.toLong() * 1.0f / it.max).roundToLong())
                }
            }
        })

        viewBinding.nameVideoToMp3.text = getVideoInfo().name
        viewBinding.surfaceView.setOnClickListener { handleTapEvent() }

        mVideoTimelineView = viewBinding.timeLineView
        viewBinding.durationTime.text = TimeFormatter.format(getVideoDuration())
        // Uses the stored video duration; if it is 0, the first ready state does the setup with
        // the player's duration instead.
        setupTimeline(getVideoInfo().duration)
        ViewUtils.applyClickEffect(viewBinding.btnConvert)
        viewBinding.btnConvert.setOnClickListener {
            context?.let {
                showSaveDialog()
            }
        }

        showBannerWithCallback(viewBinding.bannerAdContainer) {
            surfaceContainer.post { updateSurfaceSize() }
        }

        Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("on_screen_convert_video_to_mp3", null)
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_convert_video_to_mp3")
        }
    }

    /** Builds and prepares the player again for the selected video, as the error layout's retry. */
    fun reloadVideo() {
        // The old player is released before a new one is built with the same listener, and the
        // error flag is cleared so back works again.
        releasePlayer()
        hasError = false
        viewBinding.layoutError.root.isVisible = false
        initPlayer(viewBinding.surfaceView, playerListener)
    }

    override fun onResume() {
        super.onResume()
        // With the app lock on, open save and VIP dialogs are dismissed when the screen comes
        // back.
        if (getLockPrefs().isLockEnabled) {
            secondaryDialog?.apply { if (isAdded) dismiss() }
            confirmDialog?.apply { if (isAdded) dismiss() }
        }
    }

    override fun popBackStack() {
        // Back is ignored while loading, while buffering or after a playback error; otherwise it
        // asks before leaving.
        if (!viewBinding.layoutLoading.isVisible
            && !viewBinding.bufferProgress.isVisible
            && !hasError) {
            showExitDialog()
        }
    }
}
