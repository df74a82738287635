package app.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.util.TimeFormatter
import com.bstech.exoplayer.surface.ExpandableSurfaceView
import com.alroren.camera.videorecorder.bvr.R
import o0.o0_2
import o0.r0_2
import o1.PlaybackException
import o1.e0_2
import app.binding2.MainScreenBinding
import x5.MediaFile
import app.player3.PlayerEventListener
import app.player3.VideoPlayerView
import java.io.File
import java.util.Objects
import kotlin.math.max
import kotlin.math.min

open class MediaPlayerFragment : Fragment(), PlayerEventListener {
    companion object
    /**
     * Holds the stream level times volumeStep; the dialog always receives volume / volumeStep,
     * which is the raw stream level again. E.g. level 5 is stored as 20.
     */
    private var volume: Int = 10
    private val volumeStep = 4
    private lateinit var binding: MainScreenBinding
    private lateinit var mediaPlayer: VideoPlayerView
    private var mediaItem: MediaFile? = null
    private lateinit var audioManager: AudioManager
    private var ended = false
    private var speedDialog: PlaybackSpeedDialog? = null
    private var volumeDialog: VolumeDialogFragment? = null
    private var optionsDialog: InfoDialog? = null
    private var playbackSpeed: PlaybackSpeedDialog.PlaybackSpeed =
        PlaybackSpeedDialog.PlaybackSpeed("1.0x", 1.0f)
    private val disposables = ne.b_2()
    private val handler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable = Runnable {
        binding.groupControl.visibility = View.GONE
    }
    private var playWhenReady = true

    private fun showVolumeDialogOnClick() {
        // Re-reads the stream first so a level changed with the hardware keys is reflected. An
        // open dialog is updated instead of stacking a second one.
        syncVolume()
        if (volumeDialog?.isAdded == true) {
            volumeDialog?.updateVolume(volume / volumeStep)
            return
        }
        showVolumeDialog()

    }

    override fun onPlayerError(error: PlaybackException?) {
        binding.progressBar.visibility = View.GONE
        // Codes 2001 to 2004 get the network message. Every other code, and a null error, gets the
        // generic one.
        val errorTxt = when (error?.errorCode) {
            2001, 2002, 2003, 2004 -> getString(R.string.msg_network_connection_error)
            else -> getString(R.string.msg_cannot_play_video)
        }
        binding.layoutError.visibility = View.VISIBLE
        binding.tvError.text = errorTxt
        binding.btnExit.setOnClickListener {
            activity?.finish()
        }

    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            // ready
            3 -> {
                // Cleared here so a later play press resumes instead of restarting from zero.
                ended = false
                binding.tvDuration.text =
                    TimeFormatter.format(mediaPlayer.getDuration())
                updateProgress()
                // Seeking is enabled only once the player reports ready; onViewCreated starts both
                // buttons disabled.
                binding.btnFastRewind.isEnabled = true
                binding.btnFastForward.isEnabled = true
                binding.progressBar.visibility = View.GONE
                if (mediaPlayer.isPlaying()) {
                    startUpdates()
                    handler.removeCallbacks(hideControlsRunnable)
                    scheduleHide()
                    setPlayPauseIcon(
                        R.drawable.baseline_pause_24
                    )
                } else {
                    setPlayPauseIcon(
                        R.drawable.baseline_play_arrow_24
                    )
                }
            }

            // ended
            4 -> {
                stopUpdates()
                // The pending hide is cancelled so the controls stay visible at the end.
                handler.removeCallbacks(hideControlsRunnable)
                updateDurationText(mediaPlayer.getDuration())
                binding.exoProgress.setProgress(100)
                setPlayPauseIcon(
                    R.drawable.baseline_play_arrow_24
                )
                binding.groupControl.visibility = View.VISIBLE
                // handlePlaybackAds reads this to seek to 0 and restart instead of pausing.
                ended = true
            }

            // buffering
            2 -> {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        // Progress updates run only while playback is wanted, and stop with it.
        if (playWhenReady) {
            setPlayPauseIcon(
                R.drawable.baseline_pause_24
            )
            startUpdates()

        } else {
            setPlayPauseIcon(
                R.drawable.baseline_play_arrow_24
            )
            stopUpdates()

        }
    }


    private fun scheduleHide() {
        // Hides the controls after 3000 ms unless the runnable is removed first.
        handler.postDelayed(hideControlsRunnable, 3000)
    }

    fun setMediaItem(mediaFile: MediaFile?) {
        this.mediaItem = mediaFile
        mediaItem?.let {
            if (it.isLive) {
                binding.layoutControlLive.visibility = View.VISIBLE
                binding.layoutButton.visibility = View.GONE
                binding.layoutDuration.visibility = View.GONE
                binding.progressLive.isEnabled = false
            } else {
                binding.layoutControlLive.visibility = View.GONE
                binding.layoutButton.visibility = View.GONE
                binding.layoutDuration.visibility = View.VISIBLE
            }
            mediaPlayer.player?.P()
            val mediaSource = b2.v_2.b_2(
                t1.m_2.b_2()
            ).a(
                o1.v_2.a(
                    Uri.fromFile(File(it.path!!))
                )
            )
            mediaPlayer.player?.J(
                mediaSource
            )
            mediaPlayer.player?.D()
            // request audio focus before playback starts
            mediaPlayer.audioFocusPlayer?.let { focus ->
                val manager = focus.audioManager
                val request = focus.focusRequest
                // A focus holder without a manager or request is rejected with an exception rather
                // than skipped.
                if (manager == null) {
                    throw IllegalArgumentException("AudioManager must not be null")
                }
                if (request == null) {
                    throw IllegalArgumentException("AudioFocusRequestCompat must not be null")
                }
                // API 26 and later use the AudioFocusRequest object. Older levels use the
                // stream-based call.
                if (Build.VERSION.SDK_INT >= 26) {
                    n1.b_2.b(manager, request.f as AudioFocusRequest)
                } else {
                    manager.requestAudioFocus(request.b, request.d.a.a(), request.a)
                }
            }
            // Focus is requested before playback is allowed to start.
            mediaPlayer.player?.setPlayWhenReady(
                mediaPlayer.active
            )
            if (it.isAudio) {
                binding.ivAudioThumbnail.visibility = View.VISIBLE
            } else {
                binding.ivAudioThumbnail.visibility = View.GONE
            }

        }
        // Runs even when the item is null, and then shows the action buttons.
        updateControlsVisibility()
    }

    /**
     * True whenever the holder has an entry. startUpdates checks it so only one progress stream
     * runs; stopUpdates clears it by storing null.
     */
    private fun hasActiveDisposable(): Boolean {
        val d: ne.a? = disposables.b.get()
        return (if (d === qe.a.DISPOSED) qe.b_2.INSTANCE else d) != null
    }

    private fun handlePlaybackAds() {
        if (ended) {
            mediaPlayer.seekTo(0)
            mediaPlayer.player?.n()
            scheduleHide()
            return
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.player?.pause()
            handler.removeCallbacks(hideControlsRunnable)
            // The ad goes into the layout that matches the current orientation.
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                (activity as? AdsHost)?.showNativeAd(
                    binding.layoutAds,
                    binding.layoutNativeAds.nativeAdView,
                    binding.shimmerFrameLayoutTest
                )
            } else {
                (activity as? AdsHost)?.showNativeAd(
                    binding.layoutAdsLandScape,
                    binding.layoutNativeAdsLandScape.nativeAdView,
                    binding.shimmerFrameLayoutTestLandScape
                )
            }
        } else {
            mediaPlayer.player?.n()
            scheduleHide()
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // Resuming hides only the ad layout of the current orientation.
                binding.layoutAds.visibility = View.GONE
            } else {
                binding.layoutAdsLandScape.visibility = View.GONE
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.btnRotate.setImageResource(R.drawable.baseline_zoom_in_map_24)
            activity?.window?.let { window ->
                o0_2.a(
                    window,
                    false
                )
                val root = binding.root
                val sdk = Build.VERSION.SDK_INT
                // The insets controller is picked by API level: 30+, 26+, then older.
                val windowInsetsControllerCompat: r0_2.e_2 = if (sdk >= 30) {
                    r0_2.d_2(window)
                } else if (sdk >= 26) {
                    r0_2.c_2(window, root)
                } else {
                    r0_2.b_2(window, root)
                }
                windowInsetsControllerCompat.d()
                windowInsetsControllerCompat.a()


            }
            // While paused, the ad moves to the layout for the new orientation and the other one
            // is hidden.
            if (!mediaPlayer.isPlaying()) {
                binding.layoutAds.visibility = View.GONE
                (activity as? AdsHost)?.showNativeAd(
                    binding.layoutAdsLandScape,
                    binding.layoutNativeAdsLandScape.nativeAdView,
                    binding.shimmerFrameLayoutTestLandScape
                )
            }
        } else {
            binding.btnRotate.setImageResource(R.drawable.ic_zoom)
            hideSystemBars()
            if (!mediaPlayer.isPlaying()) {
                binding.layoutAdsLandScape.visibility = View.GONE
                (activity as? AdsHost)?.showNativeAd(
                    binding.layoutAds,
                    binding.layoutNativeAds.nativeAdView,
                    binding.shimmerFrameLayoutTest
                )
            }
        }
        // The surface cap depends on orientation, so it is recomputed after every change.
        adjustSurfaceSize(binding.surfaceView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // abandon audio focus and close the audio effect session
        mediaPlayer.audioFocusPlayer?.let { focus ->
            val manager = focus.audioManager
            val request = focus.focusRequest
            if (manager == null) {
                throw IllegalArgumentException("AudioManager must not be null")
            }
            if (request == null) {
                throw IllegalArgumentException("AudioFocusRequestCompat must not be null")
            }
            // The focus is abandoned in the same form it was requested in setMediaItem.
            if (Build.VERSION.SDK_INT >= 26) {
                n1.b_2.a(manager, request.f as AudioFocusRequest)
            } else {
                manager.abandonAudioFocus(request.b)
            }
            focus.player.g(focus)
            val audioSessionId = focus.player.audioSessionId
            // Standard audio-effect broadcast that ends the effect session for this player's audio
            // session id.
            val intent = Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION")
            intent.putExtra("android.media.extra.AUDIO_SESSION", audioSessionId)
            intent.putExtra("android.media.extra.PACKAGE_NAME", focus.context.packageName)
            focus.context.sendBroadcast(intent)
        }
        mediaPlayer.player?.F(mediaPlayer)
        mediaPlayer.player?.P()
        if (mediaPlayer.needsCleanup) {
            mediaPlayer.cleanup()
        }
        mediaPlayer.player?.E()
        // Both references are cleared, so later null-safe player calls on this view do nothing.
        mediaPlayer.audioFocusPlayer = null
        mediaPlayer.player = null
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.player?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Stops the hide runnable from touching the view while the fragment is stopped.
        handler.removeCallbacks(hideControlsRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Seeds the stored value from the current stream level, scaled by volumeStep.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * volumeStep
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (volume == 0) {
            binding.btnVolume.setImageResource(R.drawable.ic_player_volume_mute)
        }
        if (arguments?.getBoolean("has_playing_list") == true) {
            binding.ivPlaylist.visibility = View.GONE
        } else {
            binding.ivPlaylist.visibility = View.GONE

        }
        binding.containerView.setOnClickListener {
            // Cancels the pending hide so each tap restarts the 3000 ms countdown.
            handler.removeCallbacks(hideControlsRunnable)
            binding.groupControl.visibility = View.VISIBLE
            scheduleHide()

        }
        binding.btnRepeatOne.setOnClickListener {
        }
        binding.btnPlayPause.setOnClickListener {
            handlePlaybackAds()
        }
        binding.btnPlayPauseLive.setOnClickListener {
            handlePlaybackAds()
        }
        binding.btnRotate.setOnClickListener {
            activity?.requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }
        binding.btnVolume.setOnClickListener {
            showVolumeDialogOnClick()
        }

        binding.btnBack.setOnClickListener {
            activity?.finish()
        }
        binding.btnShare.setOnClickListener {
        }
        binding.btnCopyLink.setOnClickListener {
        }
        binding.btnInfo.setOnClickListener {
        }
        binding.btnReload.setOnClickListener {
            mediaPlayer.player?.n()
        }

        binding.btnFastRewind.isEnabled = false
        binding.btnFastForward.isEnabled = false

        binding.btnFastRewind.setOnClickListener {
            mediaPlayer.player?.seekBack()
        }
        binding.btnFastForward.setOnClickListener {
            mediaPlayer.player?.seekForward()
        }

        binding.btnPlaylist.setOnClickListener {
        }

        binding.btnPlaybackSpeed.setOnClickListener {
            showSpeedDialog()
        }

        binding.tvPlaySpeed.setOnClickListener {
            showSpeedDialog()
        }

        binding.tvPlaySpeedLive.setOnClickListener {
            showSpeedDialog()
        }
        binding.exoProgress.setMax(100)
        binding.exoProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { sb ->
                    mediaPlayer.seekTo(sb.progress * mediaPlayer.getDuration() / 100)
                }
            }
        })

        // When the argument is absent, playback starts as soon as it is ready.
        playWhenReady = arguments?.getBoolean("play_when_ready", true) ?: true
        // Created after the listeners are wired. The lambdas only read mediaPlayer when they run,
        // after this assignment.
        mediaPlayer = VideoPlayerView(requireContext(), this, binding.surfaceView)
        mediaPlayer.active = playWhenReady
        // Posted so the surface is sized after the first layout pass.
        binding.surfaceView.post { adjustSurfaceSize(binding.surfaceView) }


    }


    private fun setPlayPauseIcon(resId: Int) {
        binding.btnPlayPause.setImageResource(resId)
        binding.btnPlayPauseLive.setImageResource(resId)
    }

    private fun showSpeedDialog() {
        val dialog = PlaybackSpeedDialog().apply {
            currentSpeed = playbackSpeed.speed
            onSpeedSelected = {
                if (it.speed != playbackSpeed.speed) {
                    playbackSpeed = it
                    binding.tvPlaySpeed.text = it.label
                    binding.tvPlaySpeedLive.text = it.label
                    mediaPlayer.player?.K(
                        e0_2(
                            it.speed,
                            1f
                        )
                    )
                }
            }
        }
        speedDialog = dialog
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    open fun hideSystemBars() {
        activity?.window?.let { window ->
            o0_2.a(
                window,
                true
            )
            r0_2(
                window,
                binding.root
            ).a.e(7)
        }
    }

    private fun showVolumeDialog() {
        val currentVolume = volume / volumeStep
        val dialog = VolumeDialogFragment().apply {
            volume = currentVolume
            onVolumeChanged = { it: Int ->
                this@MediaPlayerFragment.volume = it * volumeStep
                val level = this@MediaPlayerFragment.volume / volumeStep
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
                if (level == 0) {
                    this@MediaPlayerFragment.binding.btnVolume.setImageResource(R.drawable.ic_player_volume_mute)
                } else {
                    this@MediaPlayerFragment.binding.btnVolume.setImageResource(R.drawable.ic_player_volume)

                }

            }
        }
        volumeDialog = dialog
        dialog.show(requireActivity().supportFragmentManager, VolumeDialogFragment::class.java.simpleName)
    }

    private fun startUpdates() {
        if (!hasActiveDisposable()) {
            // periodic progress updates delivered on the observing scheduler
            val source = me.b_2.i(le.b_2.a())
            val scheduler = le.b_2.a()
            val bufferSize = me.a.a
            y.d_2.u(bufferSize, "bufferSize")
            val observer = se.e_2<Long>(ProgressConsumer<Long>(this@MediaPlayerFragment), xf.e0_2.b)
            Objects.requireNonNull(observer, "observer is null")
            // Only a NullPointerException leaves this block. Any other failure is reported and
            // then rethrown wrapped in one, with the original as its cause.
            try {
                val worker = scheduler.a()
                source.a(te.o_2(observer, worker, false, bufferSize))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                af.f.v(e)
                xe.a.a(e)
                val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                npe.initCause(e)
                throw npe
            }
            // Kept in the holder so stopUpdates and hasActiveDisposable can find it.
            disposables.b(observer)

        }
    }

    private fun stopUpdates() {
        if (hasActiveDisposable()) disposables.b(null)
    }

    open fun updateControlsVisibility() {
        if (mediaItem?.hideActions == true) {
            binding.btnShare.visibility = View.GONE
            binding.btnCopyLink.visibility = View.GONE
            binding.btnInfo.visibility = View.GONE
        } else {
            binding.btnShare.visibility = View.VISIBLE
            binding.btnCopyLink.visibility = View.VISIBLE
            binding.btnInfo.visibility = View.VISIBLE
        }
    }

    private fun adjustSurfaceSize(videoSurface: ExpandableSurfaceView?) {
        // Guarded because it also runs from a posted callback, which may fire after the fragment
        // is detached.
        if (isAdded) {
            val displayMetrics = resources.displayMetrics
            // Portrait caps the surface by the larger screen side, landscape by the smaller. On a
            // 1080x2400 screen that is 2400 and 1080.
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                val size = max(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels
                )
                // A new layout is requested only when the cap actually changes.
                if (videoSurface != null && (videoSurface.maxWidth != size || videoSurface.maxHeight != size)) {
                    videoSurface.maxWidth = size
                    videoSurface.maxHeight = size
                    videoSurface.requestLayout()
                }
            } else {
                val size = min(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels
                )
                if (videoSurface != null && (videoSurface.maxWidth != size || videoSurface.maxHeight != size)) {
                    videoSurface.maxWidth = size
                    videoSurface.maxHeight = size
                    videoSurface.requestLayout()
                }
            }
        }
    }

    private fun syncVolume() {
        val currentVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC)
        this.volume = currentVolume * volumeStep

        if (this.volume == 0) {
            binding.btnVolume.setImageResource(R.drawable.ic_player_volume_mute)
        } else {
            binding.btnVolume.setImageResource(R.drawable.ic_player_volume)
        }

        volumeDialog?.let { dialog ->
            if (dialog.isAdded) {
                // Raw stream level, the same scale the dialog was opened with.
                dialog.updateVolume(currentVolume)
            }
        }
    }

    private fun updateProgress() {
        mediaItem?.let {
            // Live items have no usable position, so both times read 00:00 and the bar is shown
            // full.
            if (it.isLive) {
                binding.tvPosition.text = "00:00"
                binding.tvDuration.text = "00:00"
                binding.exoProgress.progress = 100
                return
            }
            updateDurationText(
                mediaPlayer.getCurrentPosition()
            )
            binding.exoProgress.setProgress(
                (mediaPlayer.getCurrentPosition() * 100.0f / mediaPlayer.getDuration()).toInt()
            )
        }
    }

    private fun updateDurationText(timeMs: Long) {
        binding.tvPosition.text = TimeFormatter.format(timeMs)
    }


}
