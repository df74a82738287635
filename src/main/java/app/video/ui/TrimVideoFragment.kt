/*
 * Shows a single video with a player, a seek bar and a two-handle timeline, and lets the user pick
 * a sub-range and export it. Player callbacks from playerListener drive the loading, error and
 * play/pause views, and build the timeline once a non-zero duration is known. Releasing a timeline
 * handle stores the range in clipStartTime and clipEndTime and reloads the player clipped to it.
 * The save button reads the handle positions again and hands them to SavedFragment as arguments.
 * The busy and actionPending flags from the base class are shared between the player callbacks and
 * the seek-bar drag handling.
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
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import app.binding.FragmentTrimVideoBinding
import config.AppConfig
import app.dialog.ConfirmDialog
import app.rating.Analytics
import app.debug.DebugFlags
import util.TimeFormatter
import app.util.ToastHelper
import app.viewmodel.ConvertViewModel
import app.view.ViewUtils
import com.alroren.bvr.MyApplication
import com.alroren.bvr.services.BaseExportService
import com.alroren.bvr.services.Camera2RecordingService
import com.alroren.bvr.views.VideoTimelineView
import com.alroren.bvr.views.TemplateVideoTimelineView
import com.alroren.camera.videorecorder.bvr.R
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

class TrimVideoFragment : BaseVideoFragment<FragmentTrimVideoBinding>() {

    private lateinit var mVideoTimelineView: TemplateVideoTimelineView
    private var clipStartTime = 0L
    /**
     * -1 marks that no clip has been applied yet, so the first handle release with a real right
     * edge always counts as a new range.
     */
    private var clipEndTime = -1L
    private var confirmDialog: ConfirmDialog? = null
    private val viewModel: ConvertViewModel by activityViewModels()
    /**
     * Set once the player reports an error and never cleared here; popBackStack reads it to ignore
     * back presses.
     */
    private var hasPlaybackError = false
    private var scaleMode = 1
    /**
     * One-shot guard so the timeline is built only once, even though both setupViews and
     * STATE_READY call setupTimeline.
     */
    private val isTimelineReady = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTrimVideoBinding {
        return FragmentTrimVideoBinding.inflate(inflater, container, false)
    }

    private val playerListener = object : Player.Listener {

        override fun onIsLoadingChanged(isLoading: Boolean) {
            Log.d("tttt", "dwww onIsLoadingChanged $isLoading")
            // When loading stops while paused and a subscription is active, playback is paused.
            // When loading starts without a subscription, playback is resumed.
            if (!isLoading && !isPlaying() && hasActiveSubscription()) {
                pausePlayback()
            } else if (isLoading && !hasActiveSubscription()) {
                resumePlayback()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            showErrorMessage(R.string.msg_video_error)
            hasPlaybackError = true
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // A resolution that isSupportedResolution rejects releases the player before the error
            // is shown, so no further frames are decoded.
            if (!isSupportedResolution(videoSize.width, videoSize.height)) {
                releasePlayer()
                showHighResolutionError()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateOverlayVisibility(isPlaying)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Log.d("tttt", "dwww $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    consumePending {
                        updateOverlayVisibility(true)
                        binding.bufferProgress.isVisible = true
                    }
                }

                Player.STATE_READY -> {
                    // A null player gives 0, which setupTimeline ignores, so the timeline waits
                    // for a later ready state or the stored duration.
                    val duration = player?.duration ?: 0L
                    setupTimeline(duration)
                    runIfNotBusy {
                        binding.bufferProgress.isVisible = false
                        binding.layoutLoading.isVisible = false
                        binding.durationTime.text = TimeFormatter.format(getVideoDuration())
                        updateOverlayVisibility(isPlaying())
                    }
                }

                Player.STATE_ENDED -> {
                    // busy stays set after the end, which keeps the play/pause button hidden
                    // through updateOverlayVisibility.
                    busy.set(true)
                    pausePlayback()

                    // Both loading views still visible at the end means no frame was ever ready,
                    // so this is treated as a failed video and the seek back to the start is
                    // skipped.
                    if (binding.layoutLoading.isVisible && binding.bufferProgress.isVisible) {
                        showErrorMessage(R.string.msg_video_error)
                        return
                    }

                    player?.let { safePlayer ->
                        binding.currentTime.setTimeText(
                            safePlayer.duration,
                            "seekToZeroAtEnd 1"
                        )
                        updateSeekBar(safePlayer.duration, safePlayer.duration)

                        // The end position stays on screen for one second before the player and
                        // the time label return to 0.
                        mainHandler.postDelayed({
                            safePlayer.seek(0L)
                            binding.currentTime.setTimeText(0L)
                        }, 1000L)

                    }
                }
            }
        }

    }

    // The play/pause button is hidden while playing or after playback has ended.
    private fun updateOverlayVisibility(isPlaying: Boolean) {
        binding.ivPlayPause.isVisible = !(isPlaying || busy.get())
    }


    /**
     * Per-tick progress callback. It is skipped while the seek bar is being dragged, so the player
     * position does not overwrite the thumb under the finger.
     */
    override fun onVideoSizeChanged(position: Int, duration: Int) {
        if (actionPending.get()) return
        val currentPosition = position.toLong()
        binding.currentTime.setTimeText(currentPosition, "onUpdateProgress")
        updateSeekBar(currentPosition, duration.toLong())
    }

    override fun showErrorMessage(messageRes: Int) {
        binding.layoutError.root.isVisible = true
        binding.layoutError.root.findViewById<TextView>(R.id.tv_error)?.setText(messageRes)
        // The exit button pops the activity back stack directly and bypasses this fragment's
        // popBackStack override, which ignores back presses after an error.
        binding.layoutError.exitButton.setOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
    }


    private fun setupTimeline(duration: Long) {
        // A zero duration is treated as not yet known. Returning here before the flag is set lets
        // a later call with a real duration still build the timeline.
        if (duration == 0L) return
        if (isTimelineReady.get()) return
        isTimelineReady.set(true)
        mVideoTimelineView.apply {
            setStepBySecond(false)
            setTemplateTime(1000L)
            clearFrames()

            // The duration passed in comes either from the stored video info or from the player,
            // whichever arrives first with a non-zero value.
            setVideo(context, getVideoInfo().path, duration)
            setOnProgressChangeListener(object : VideoTimelineView.OnProgressChangeListener {
                override fun onProgressChanged(fromUser: Boolean, time: Long) {

                    binding.durationTime.text = TimeFormatter.format(getVideoDuration())
                    if (fromUser) {
                        seekTo(time)
                    }
                    // The diamond badge is shown only when it is not hidden by config, the user is
                    // not premium, and the selected play time exceeds 30000.
                    if (AppConfig.shouldHideDiamond()) {
                        binding.icDiamondBtn.isVisible = false
                    } else if (MyApplication.premiumState.isPremium()) {
                        binding.icDiamondBtn.isVisible = false
                    } else if (playTime > 30000f) {
                        binding.icDiamondBtn.isVisible = true
                    } else {
                        binding.icDiamondBtn.isVisible = false
                    }
                }

                override fun onTouchDown() {
                    pausePlayback()
                }

                override fun onTouchReleased() {
                    // Handle positions are floats and are rounded so they compare exactly with the
                    // stored clip bounds.
                    val currentLeftTime = mVideoTimelineView.leftTime.roundToLong()
                    val currentRightTime = mVideoTimelineView.rightTime.roundToLong()

                    player?.let { safePlayer ->
                        val isSameClippingRange =
                            clipStartTime == currentLeftTime && clipEndTime == currentRightTime
                        // An unchanged range only rewinds and rechecks the file, without reloading
                        // the player.
                        if (isSameClippingRange) {
                            seekTo(0)
                            checkVideoFileExists()
                        } else {
                            // Both handles are capped at the stored video duration, so the clip
                            // never extends past the end of the file.
                            // A duration of 0 is unknown and caps nothing.
                            clipStartTime =
                                if (getVideoInfo().duration > 0L && currentLeftTime > getVideoInfo().duration) {
                                    getVideoInfo().duration
                                } else {
                                    currentLeftTime
                                }
                            clipEndTime =
                                if (getVideoInfo().duration > 0L && currentRightTime > getVideoInfo().duration) {
                                    getVideoInfo().duration
                                } else {
                                    currentRightTime
                                }

                            // The player is stopped before the clipped source is loaded, so the
                            // old source does not keep playing.
                            safePlayer.stop()
                            val fileName: String = getVideoInfo().path
                            // FLV files are still loaded with the range but with the last flag
                            // false, and the user is told that a clipped preview is not supported.
                            if (fileName.endsWith(
                                    ".flv",
                                    true /* ignoreCase */
                                )
                            ) {
                                safePlayer.loadClippedFile(
                                    getVideoInfo().path,
                                    clipStartTime,
                                    clipEndTime,
                                    false
                                )
                                Toast.makeText(
                                    this@TrimVideoFragment.context,
                                    getString(R.string.not_support_clipping_preview),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                safePlayer.loadClippedFile(
                                    getVideoInfo().path,
                                    clipStartTime,
                                    clipEndTime,
                                    true
                                )
                            }

                            // Playback is set to start as soon as the new source is ready, then
                            // prepare starts loading it.
                            safePlayer
                                .player
                                ?.playWhenReady = true
                            safePlayer.prepare()
                        }
                    }

                }

            })
            // The same diamond rule as in onProgressChanged, applied once at build time so the
            // badge is correct before the first progress event.
            if (AppConfig.shouldHideDiamond()) {
                binding.icDiamondBtn.isVisible = false
            } else if (MyApplication.premiumState.isPremium()) {
                binding.icDiamondBtn.isVisible = false
            } else if (playTime > 30000f) {
                binding.icDiamondBtn.isVisible = true
            } else {
                binding.icDiamondBtn.isVisible = false
            }
        }
    }


    private fun showSaveDialog() {
        // The order of checks matters: a missing file, a running export and a range under 1000
        // each stop the dialog from opening, and each of the last two shows a toast.
        pausePlayback()
        if (checkVideoFileExists()) return
        if (!BaseExportService.isIdle.get()) {
            ToastHelper.show(requireContext(), R.string.please_wait_a_few_minutes)
            return
        }
        if (mVideoTimelineView.playTime.roundToLong() < 1000L) {
            ToastHelper.show(context, R.string.duration_must_be_greater_than_zero)
            return
        }
        val existingDialog = confirmDialog
        // Any dialog still attached is dismissed first, so only one confirm dialog is shown at a
        // time.
        if (existingDialog != null && existingDialog.isAdded) {
            confirmDialog?.dismiss()
        }
        val title = getString(R.string.save)
        val message = getString(R.string.cancel)
        val confirmLabel = getString(R.string.msg_save_trim_video)
        confirmDialog = ConfirmDialog().apply {
            this.title = title
            this.message = message
            this.confirmLabel = confirmLabel
            iconRes = R.drawable.ic_native_save
            callback = { confirmed ->
                if (confirmed) {
                    // Recording is checked when the user confirms, not when the dialog opens, so a
                    // recording started in between still blocks the export.
                    if (Camera2RecordingService.isRecording.get()) {
                        ToastHelper.show(
                            this@TrimVideoFragment.context,
                            R.string.this_function_cannot_be_used_while_recording_video
                        )
                    } else {
                        // The range is read again from the timeline at confirm time rather than
                        // from clipStartTime and clipEndTime. The two can differ if the handles
                        // were moved without a release.
                        val startTime = mVideoTimelineView.leftTime.roundToLong()
                        val endTime = mVideoTimelineView.rightTime.roundToLong()
                        val rootDir = Environment.getDataDirectory().path
                        val stat = StatFs(rootDir)
                        val blockSize = stat.blockSizeLong
                        val availableBlocks = stat.availableBlocksLong
                        // Free space in MB; exporting needs more than 512 MB.
                        val availableDiskSize = (availableBlocks * blockSize) / 1024 / 1024
                        if (availableDiskSize > 512) {
                            val exportFragment = SavedFragment().apply {
                                val bundle = Bundle()
                                // These keys and the function type 1 are what SavedFragment
                                // receives as its arguments.
                                bundle.putInt("com.export.key.FUNCTION_TYPE", 1)
                                bundle.putLong("com.export.key.START_TIME", startTime)
                                bundle.putLong("com.export.key.END_TIME", endTime)
                                arguments = bundle
                            }
                            this@TrimVideoFragment.replaceFragment(R.id.holder_activity, exportFragment, null)
                            this@TrimVideoFragment.showAdIfNeeded()
                        } else {
                            Toast.makeText(
                                this@TrimVideoFragment.context,
                                R.string.storage_space_not_enough,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }


        confirmDialog?.show(childFragmentManager, "dialog_confirm")
    }

    private fun updateSeekBar(position: Long, duration: Long) {
        // Maps a time onto the seek bar scale in float. For example, position 15000 of 60000 with
        // seekBarMax 1000 gives 250.
        binding.seekBarProgress.progress =
            (seekBarMax * 1.0f * position / duration).toInt()
    }

    private fun updateSurfaceSize() {
        // Returns without resizing when the fragment has no context.
        val windowManager =
            context?.resources?.displayMetrics?.widthPixels ?: return
        val windowManagerHeight =
            context?.resources?.displayMetrics?.heightPixels ?: return
        // With scaleMode 1 the screen width is used; any other value is passed as the width
        // itself.
        binding.surfaceView.setVideoSize(if (scaleMode == 1) windowManager else scaleMode, windowManagerHeight)
    }


    /**
     * tagId is accepted but not used; only the formatted time is shown.
     */
    private fun TextView.setTimeText(time: Long, tagId: String? = null) {
        text = TimeFormatter.format(time)
    }

    override fun setupViews() {
        // The listener is registered here, before the timeline view is assigned further down in
        // this method.
        initPlayer(binding.surfaceView, playerListener)
        lifecycleScope.launch {
            whenStarted {
                // Each premium emission hides the banner and diamond badge once the user is
                // premium. Collection runs only while the fragment is at least started.
                viewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        binding.bannerAdContainer.isVisible = false
                        binding.icDiamondBtn.isVisible = false
                    }
                }
            }
        }
        binding.iconBack.setOnClickListener { popBackStack() }
        // Posted so the size is applied after the container has been laid out.
        binding.surfaceContainer.post {
            updateSurfaceSize()
        }
        binding.seekBarProgress.max = seekBarMax
        binding.seekBarProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && seekBar != null) {
                    // Uses integer math for the live label. For example, duration 60000, progress
                    // 250 and max 1000 give 15000.
                    val timeMs = getVideoDuration() * seekBar.progress.toLong() / seekBar.max
                    binding.currentTime.setTimeText(timeMs, "onProgressChanged")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Set for the whole drag so the progress callback stops updating the label and
                // seek bar.
                actionPending.set(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                actionPending.set(false)
                if (seekBar != null) {
                    val progress = seekBar.progress.toLong()
                    // The final seek is rounded in float rather than truncated, so it can land one
                    // millisecond later than the live label showed.
                    val timeMs = ((getVideoDuration() * progress).toFloat() / seekBar.max).roundToLong()
                    seekTo(timeMs)
                }
            }
        })
        binding.nameVideo.text = getVideoInfo().name
        binding.surfaceView.setOnClickListener { handleTapEvent() }

        // setupTimeline and the timeline listeners read this lateinit field, so it must be
        // assigned before setupTimeline is called below.
        mVideoTimelineView = binding.timeLineView
        binding.durationTime.text = TimeFormatter.format(getVideoDuration())
        // Builds the timeline right away when the stored duration is known. Otherwise STATE_READY
        // builds it later from the player duration.
        setupTimeline(getVideoInfo().duration)

        ViewUtils.applyClickEffect(binding.btnSaveTrim)
        binding.btnSaveTrim.setOnClickListener { showSaveDialog() }

        // The banner changes the space available to the surface, so its callback posts another
        // resize.
        showBannerWithCallback(binding.bannerAdContainer) {
            binding.surfaceContainer.post {
                updateSurfaceSize()
            }
        }
        Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("on_screen_trim_video", null)
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_trim_video")
        }

    }

    override fun onResume() {
        super.onResume()
        // A confirm dialog left open is dismissed on every resume, so it never outlives a return
        // from another screen.
        if (confirmDialog != null && confirmDialog!!.isAdded) {
            confirmDialog?.dismiss()
        }
    }


    override fun popBackStack() {
        // Back presses do nothing while loading or buffering views are visible or after a playback
        // error. Otherwise the exit confirmation is shown.
        if (binding.layoutLoading.isVisible || binding.bufferProgress.isVisible || hasPlaybackError) {

        } else {
            showExitDialog()
        }
    }
}
