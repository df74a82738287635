/*
 * Plays one local media file in a full-screen fragment: the view binding supplies the controls,
 * VideoPlayerView wraps the player, and this fragment receives the player's callbacks as
 * PlayerEventListener. setMediaItem loads a file, and it needs onViewCreated to have built
 * mediaPlayer first. Playback state callbacks then drive the play/pause icons, the buffering
 * spinner and a once-a-second progress poll held in a SerialDisposable. A shared main-thread
 * Handler hides the control group three seconds after each interaction. Pausing shows a native ad
 * in the layout for the current orientation, and onDestroyView abandons audio focus and releases
 * the player.
 */
package app.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.dialog.VolumeDialog
import util.TimeFormatter
import com.alroren.bvr.player.surface.ExpandableSurfaceView
import com.alroren.camera.videorecorder.bvr.R
import com.alroren.camera.videorecorder.bvr.databinding.FragmentMediaPlayerBinding
import app.player3.PlayerEventListener
import app.player3.VideoPlayerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

open class MediaPlayerFragment : Fragment(), PlayerEventListener {
    companion object
    /**
     * Holds the music stream level multiplied by volumeStep, so stream level 5 is stored as 20.
     * onViewCreated replaces the default of 10 before any control can read it.
     */
    private var volume: Int = 10
    /**
     * Scale factor between the stored volume and the stream level. Every write multiplies by it
     * and every read divides by it, so the two always round-trip exactly.
     */
    private val volumeStep = 4
    protected lateinit var binding: FragmentMediaPlayerBinding
    private lateinit var mediaPlayer: VideoPlayerView
    @JvmField
    protected var mediaItem: MediaFile? = null
    private lateinit var audioManager: AudioManager
    /**
     * Set when playback reaches the end state and cleared on the next ready state. While it is
     * set, the play button restarts from position 0 instead of toggling pause.
     */
    private var ended = false
    @JvmField
    protected var speedDialog: PlaybackSpeedDialog? = null
    @JvmField
    protected var volumeDialog: VolumeDialog? = null
    private var playbackSpeed: PlaybackSpeedDialog.PlaybackSpeed =
        PlaybackSpeedDialog.PlaybackSpeed("1.0x", 1.0f)
    /**
     * Holds at most one progress subscription. Calling set disposes the previous one, so set(null)
     * both stops polling and lets startUpdates subscribe again.
     */
    private val disposables = SerialDisposable()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so that removeCallbacks can cancel a pending hide before a new
     * one is posted and delays never stack.
     */
    private val hideControlsRunnable = Runnable {
        binding.groupControl.visibility = View.GONE
    }
    /**
     * Taken from the "play_when_ready" argument, defaulting to true, and copied into
     * mediaPlayer.active. setMediaItem uses that flag to decide whether a newly prepared item
     * starts on its own.
     */
    private var playWhenReady = true

    /**
     * Re-reads the system volume first so changes from hardware keys are picked up. If the dialog
     * is already on screen it is updated in place rather than shown a second time.
     */
    private fun showVolumeDialogOnClick() {
        syncVolume()
        if (volumeDialog?.isAdded == true) {
            volumeDialog?.updateVolume(volume / volumeStep)
            return
        }
        showVolumeDialog()

    }

    /**
     * Hides the buffering spinner and replaces the player with an error panel. Error codes in the
     * listed set get the network message, and any other code or a null error gets the generic one.
     * The panel's button closes the host activity.
     */
    override fun onPlayerError(error: PlaybackException?) {
        binding.progressBar.visibility = View.GONE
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

    /**
     * Handles only the ready, ended and buffering states. Any other state leaves the UI as it is.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // VideoPlayerView prepares its player before its constructor returns; that first change
        // (no media yet) arrives before mediaPlayer is assigned.
        if (!this::mediaPlayer.isInitialized) {
            return
        }
        when (state) {
            // ready
            3 -> {
                ended = false
                binding.tvDuration.text =
                    TimeFormatter.format(mediaPlayer.getDuration())
                updateProgress()
                binding.btnFastRewind.isEnabled = true
                binding.btnFastForward.isEnabled = true
                binding.progressBar.visibility = View.GONE
                // Ready also fires while paused, for example after a seek. Polling and auto-hide
                // therefore start only if the player is actually playing.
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
                // Cancels any pending hide so the controls stay visible once playback has ended.
                handler.removeCallbacks(hideControlsRunnable)
                // Shows the full duration as the position and fills the bar, because the last poll
                // may have run before the end.
                updateDurationText(mediaPlayer.getDuration())
                binding.exoProgress.setProgress(100)
                setPlayPauseIcon(
                    R.drawable.baseline_play_arrow_24
                )
                binding.groupControl.visibility = View.VISIBLE
                ended = true
            }

            // buffering
            2 -> {
                // The spinner is hidden again only by the ready state or by an error.
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirrors the player's play intent in the icon and starts or stops the one-second progress
     * poll. startUpdates and stopUpdates both check for an existing subscription, so repeated
     * calls are harmless.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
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


    /**
     * Hides the controls 3000 ms after the call. Callers remove any pending runnable first when
     * they need the timer restarted.
     */
    private fun scheduleHide() {
        handler.postDelayed(hideControlsRunnable, 3000)
    }

    /**
     * Needs binding and mediaPlayer, so it may only be called after onViewCreated. With a null
     * file it only refreshes the action buttons; otherwise path must be non-null or the !! throws.
     */
    fun setMediaItem(mediaFile: MediaFile?) {
        this.mediaItem = mediaFile
        mediaItem?.let {
            // Live items swap in the live control row and hide the seek buttons and the duration
            // row. updateProgress also shows fixed values for them.
            if (it.isLive) {
                binding.layoutControlLive.visibility = View.VISIBLE
                binding.layoutButton.visibility = View.GONE
                binding.layoutDuration.visibility = View.GONE
                binding.progressLive.isEnabled = false
            } else {
                binding.layoutControlLive.visibility = View.GONE
                binding.layoutButton.visibility = View.VISIBLE
                binding.layoutDuration.visibility = View.VISIBLE
            }
            // Stops whatever is loaded before the new source replaces it.
            mediaPlayer.player?.stop()
            val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSource.Factory(requireContext())
            ).createMediaSource(
                MediaItem.fromUri(
                    Uri.fromFile(File(it.path!!))
                )
            )
            mediaPlayer.player?.setMediaSource(
                mediaSource
            )
            mediaPlayer.player?.prepare()
            // request audio focus before playback starts
            mediaPlayer.audioFocusPlayer?.let { focus ->
                val manager = focus.audioManager
                // focus is already non-null inside let, so only a null audioManager can reach the
                // throw below.
                val request = focus
                if (manager == null) {
                    throw IllegalArgumentException("AudioManager must not be null")
                }
                if (request == null) {
                    throw IllegalArgumentException("AudioFocusRequestCompat must not be null")
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    request.requestFocus()
                } else {
                    request.requestFocus()
                }
            }
            // Starts playback automatically only if mediaPlayer.active was set from the
            // play_when_ready argument.
            mediaPlayer.player?.setPlayWhenReady(
                mediaPlayer.active
            )
            // Audio files show a static thumbnail over the empty video surface.
            if (it.isAudio) {
                binding.ivAudioThumbnail.visibility = View.VISIBLE
            } else {
                binding.ivAudioThumbnail.visibility = View.GONE
            }

        }
        updateControlsVisibility()
    }

    /**
     * Non-null means a progress subscription is running, because stopUpdates clears the slot with
     * set(null).
     */
    private fun hasActiveDisposable(): Boolean {
        return disposables.get() != null
    }

    /**
     * Runs the play/pause buttons. At the end it restarts from 0 and plays. While playing it
     * pauses and keeps the controls visible by cancelling the hide. Otherwise it resumes and hides
     * the ad container.
     */
    private fun handlePlaybackAds() {
        if (ended) {
            mediaPlayer.seekTo(0)
            mediaPlayer.player?.play()
            scheduleHide()
            return
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.player?.pause()
            handler.removeCallbacks(hideControlsRunnable)
            // Ads are shown only if the host activity implements AdsHost; otherwise pausing shows
            // nothing extra. The portrait and landscape layouts each have their own containers.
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
            mediaPlayer.player?.play()
            scheduleHide()
            // Only the container for the current orientation is hidden. onConfigurationChanged
            // hides the other one when the screen rotates.
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                binding.layoutAds.visibility = View.GONE
            } else {
                binding.layoutAdsLandScape.visibility = View.GONE
            }
        }
    }


    /**
     * On rotation it swaps the rotate icon, adjusts the system bars, and moves a visible ad to the
     * layout for the new orientation while paused. It then resizes the surface for the new display
     * bounds.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.btnRotate.setImageResource(R.drawable.baseline_zoom_in_map_24)
            // Landscape goes edge to edge with the system bars hidden. A swipe shows them
            // temporarily.
            activity?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(
                    window,
                    false
                )
                val root = binding.root
                val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, root)
                windowInsetsControllerCompat.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())


            }
            // While paused, the ad moves to the landscape container and the portrait one is
            // hidden.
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
            // Portrait restores window insets fitting and shows the system bars again through
            // hideSystemBars.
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
        adjustSurfaceSize(binding.surfaceView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMediaPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Tears down in the reverse order of setup: it abandons audio focus, broadcasts the close of
     * the audio-effect session, and only then stops and releases the player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // abandon audio focus and close the audio effect session
        mediaPlayer.audioFocusPlayer?.let { focus ->
            val manager = focus.audioManager
            val request = focus
            if (manager == null) {
                throw IllegalArgumentException("AudioManager must not be null")
            }
            if (request == null) {
                throw IllegalArgumentException("AudioFocusRequestCompat must not be null")
            }
            if (Build.VERSION.SDK_INT >= 26) {
                request.abandonFocus()
            } else {
                request.abandonFocus()
            }
            // The intent names the player's audio session and this app's package, so an equalizer
            // that opened that session can close it.
            val audioSessionId = focus.player.audioSessionId
            val intent = Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION")
            intent.putExtra("android.media.extra.AUDIO_SESSION", audioSessionId)
            intent.putExtra("android.media.extra.PACKAGE_NAME", focus.context.packageName)
            focus.context.sendBroadcast(intent)
        }
        // Detaches mediaPlayer as a listener before stop and release, so those calls no longer
        // reach it.
        mediaPlayer.player?.removeListener(mediaPlayer)
        mediaPlayer.player?.stop()
        // The surface callback is released before the player itself is released.
        if (mediaPlayer.surfaceCallback != null) {
            mediaPlayer.releaseSurfaceCallback()
        }
        mediaPlayer.player?.release()
        // Clearing both references turns any later player?. call on this object into a no-op. A
        // recreated view builds a new VideoPlayerView in onViewCreated.
        mediaPlayer.audioFocusPlayer = null
        mediaPlayer.player = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always pauses playback, and nothing here resumes it automatically.
        mediaPlayer.player?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending hide from touching the view after the fragment is stopped.
        handler.removeCallbacks(hideControlsRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Stream level times volumeStep; with stream level 0 the button shows the mute icon.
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
        // Tapping the video shows the controls and restarts the three-second hide timer.
        binding.containerView.setOnClickListener {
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
        // Requests the opposite orientation from the current one. The actual UI change happens in
        // onConfigurationChanged.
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
            mediaPlayer.player?.play()
        }

        // Seek buttons stay disabled until the first ready state enables them, because the player
        // has nothing to seek before then.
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
        // The bar works in percent. Dropping the thumb at 25 on a 200000 ms item seeks to 25 *
        // 200000 / 100 = 50000 ms. Multiplying before dividing keeps the precision.
        binding.exoProgress.setMax(100)
        binding.exoProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Seeking waits until the drag ends, so dragging alone does not move playback.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { sb ->
                    mediaPlayer.seekTo(sb.progress * mediaPlayer.getDuration() / 100)
                }
            }
        })

        playWhenReady = arguments?.getBoolean("play_when_ready", true) ?: true
        // All listeners are set before the player exists, and onPlaybackStateChanged ignores
        // callbacks that arrive before this assignment.
        mediaPlayer = VideoPlayerView(requireContext(), this, binding.surfaceView)
        mediaPlayer.active = playWhenReady
        // Posted so the surface is sized after the first layout pass, when display metrics and the
        // view are ready.
        binding.surfaceView.post { adjustSurfaceSize(binding.surfaceView) }


    }


    /**
     * Both the normal and live play buttons show the same state.
     */
    private fun setPlayPauseIcon(resId: Int) {
        binding.btnPlayPause.setImageResource(resId)
        binding.btnPlayPauseLive.setImageResource(resId)
    }

    /**
     * Creates a new dialog on each call, seeded with the current speed. Choosing the same speed
     * changes nothing. A different speed updates both labels and sets the player speed with the
     * pitch left at 1.
     */
    private fun showSpeedDialog() {
        val dialog = PlaybackSpeedDialog().apply {
            currentSpeed = playbackSpeed.speed
            onSpeedSelected = {
                if (it.speed != playbackSpeed.speed) {
                    playbackSpeed = it
                    binding.tvPlaySpeed.text = it.label
                    binding.tvPlaySpeedLive.text = it.label
                    mediaPlayer.player?.setPlaybackParameters(
                        PlaybackParameters(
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

    /**
     * Restores decor fitting and shows the system bars. onConfigurationChanged calls it when the
     * screen returns to portrait, and subclasses may override it.
     */
    open fun hideSystemBars() {
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(
                window,
                true
            )
            WindowInsetsControllerCompat(
                window,
                binding.root
            ).show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * The dialog works in stream levels. Its callback stores level × volumeStep and then divides
     * again, so choosing 6 stores 24 and sets the stream to 6. The icon switches to mute only at
     * 0.
     */
    private fun showVolumeDialog() {
        val currentVolume = volume / volumeStep
        val dialog = VolumeDialog().apply {
            this.currentVolume = currentVolume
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
        dialog.show(requireActivity().supportFragmentManager, VolumeDialog::class.java.simpleName)
    }

    /**
     * Emits every 1000 ms and delivers on the main thread to ProgressConsumer. The observer is
     * stored in the SerialDisposable, so only one poll runs at a time.
     */
    private fun startUpdates() {
        if (!hasActiveDisposable()) {
            // periodic progress updates delivered on the observing scheduler
            val source = Observable.interval(1000, TimeUnit.MILLISECONDS)
            val scheduler = AndroidSchedulers.mainThread()
            val bufferSize = Flowable.bufferSize()
            ObjectHelper.verifyPositive(bufferSize, "bufferSize")
            val observer = LambdaObserver<Long>(ProgressConsumer(this@MediaPlayerFragment), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            Objects.requireNonNull(observer, "observer is null")
            try {
                source.observeOn(scheduler, false, bufferSize).subscribe(observer)
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                RxJavaPlugins.onError(e)
                val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                npe.initCause(e)
                throw npe
            }
            // Stored only after subscribe returns. If subscribe throws, the slot stays empty and
            // the next call can try again.
            disposables.set(observer)

        }
    }

    /**
     * set(null) disposes the running subscription and empties the slot.
     */
    private fun stopUpdates() {
        if (hasActiveDisposable()) disposables.set(null)
    }

    /**
     * A null item or a null hideActions counts as not hidden, so the share, copy-link and info
     * buttons become visible.
     */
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

    /**
     * Portrait caps both surface bounds at the longer display side and landscape at the shorter
     * one. On a 1080×2400 display that gives 2400 in portrait and 1080 in landscape. A layout is
     * requested only when a bound actually changes.
     */
    private fun adjustSurfaceSize(videoSurface: ExpandableSurfaceView?) {
        // Does nothing once detached, because resources would not be available.
        if (isAdded) {
            val displayMetrics = resources.displayMetrics
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                val size = max(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels
                )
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

    /**
     * Reads the current stream level, stores it scaled by volumeStep, sets the matching icon, and
     * pushes the raw level to a dialog that is still attached.
     */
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
                dialog.updateVolume(currentVolume)
            }
        }
    }

    /**
     * Public, and also called from the ready state. Live items show zeroed times and a full bar
     * and return at once. Otherwise, position 30000 with duration 120000 gives 30000 * 100 /
     * 120000 = 25 percent.
     */
    fun updateProgress() {
        mediaItem?.let {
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

    /**
     * Despite its name, it writes the position label. Callers pass either the current position or,
     * at the end, the duration.
     */
    private fun updateDurationText(timeMs: Long) {
        binding.tvPosition.text = TimeFormatter.format(timeMs)
    }


}
