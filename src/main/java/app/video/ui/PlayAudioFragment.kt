/*
 * Plays the one audio file held in AudioViewModel, with play/pause, seeking, a replay toggle, a
 * volume dialog and an error layout. setupViews picks StandardAudioPlayer when the file extension
 * is in a fixed list and FallbackAudioPlayer otherwise, then loads it with this fragment as its
 * listener. onPrepared sizes the seek bar, and onComplete either restarts or shows the finished
 * state. While playing, a main-looper Runnable reposts itself every 100 ms to sync the seek bar
 * and elapsed time. Play/pause, completion and onPause remove it. Volume is kept as the
 * STREAM_MUSIC step times volumeLevel and is edited through VolumeDialog.
 */
package app.video.ui

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.alroren.camera.videorecorder.bvr.databinding.FragmentPlayAudioBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import ads.ui.BaseFragment
import app.dialog.VolumeDialog
import app.player.AudioPlayer
import app.player.FallbackAudioPlayer
import app.player.StandardAudioPlayer
import app.rating.Analytics
import app.debug.DebugFlags
import app.util.LockAppPrefManager
import util.TimeFormatter
import app.view.animateAppearance
import app.media.AudioInfo
import app.viewmodel.AudioViewModel
import app.viewmodel.ConvertViewModel

/** The audio this screen plays: the one selected in the studio list. */
private val AudioViewModel.showAudioPlayer get() = object {
    // The !! throws when audioInfo is null, so an audio must already be selected before any view
    // setup reads it.
    val value: AudioInfo get() = audioInfo.value!!
}

/**
 * The fragment is its own AudioPlayer.Listener, so load() wires the player's onPrepared,
 * onComplete and onAudioError callbacks straight back into these views.
 */
class PlayAudioFragment : BaseFragment<FragmentPlayAudioBinding>(), AudioPlayer.Listener {
    /**
     * Read only for premiumFlow, whose emissions trigger hiding the banner.
     */
    private val bufferViewModel: ConvertViewModel by activityViewModels()

    private val dataViewModel: AudioViewModel by activityViewModels()

    /**
     * Bound to the main looper because progressUpdater writes to views.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var audioManager: AudioManager

    // Volume is tracked in steps of volumeLevel per system volume unit
    private val volumeLevel = 4
    /**
     * Scaled value: a system volume of 5 is stored as 20. The initial 10 is replaced in
     * setupViews.
     */
    private var currentVolumeLevel = 10
    private var volumeDialog: VolumeDialog? = null

    /**
     * Play posts this and pause removes it. Each run schedules the next, so one post keeps it
     * going until removeCallbacks.
     */
    private val progressUpdater = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            val currentPosition = player?.currentPosition() ?: DEFAULT_VALUE.toLong()
            // Progress is in the player's seek unit: whole seconds for FallbackAudioPlayer (a
            // position of 65 400 ms gives 65), milliseconds otherwise.
            binding.seekBarAudio.progress =
                if (player is FallbackAudioPlayer) (currentPosition / 1000).toInt() else currentPosition.toInt()
            binding.currentTime.text =
                TimeFormatter.format(player?.currentPosition() ?: 0L)
            // Refreshes ten times a second.
            handler.postDelayed(this, 100)
        }
    }
    private var player: AudioPlayer? = null

    /**
     * Flipped by the replay button and read only in onComplete.
     */
    private var shouldReplay = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentPlayAudioBinding {
        return FragmentPlayAudioBinding.inflate(inflater, parent, false)
    }

    @SuppressLint("ResourceAsColor")
    override fun setupViews() {
        // The collector is active only while the fragment is started. It checks
        // MyApplication.isPremium() on each emission rather than using the emitted value.
        lifecycleScope.launch {
            whenStarted {
                bufferViewModel.premiumFlow.collect {
                    if (MyApplication.isPremium()) {
                        binding.bannerAdContainer.isGone = true
                    }
                }
            }
        }
        // Album art comes from the media store's albumart URI plus the album id. The placeholder
        // shows when no art loads.
        Glide.with(requireContext()).asBitmap().override(200, 200).centerCrop().load(
            ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"),
                dataViewModel.showAudioPlayer.value.albumId
            )
        ).override(300, 300).centerCrop().placeholder(R.drawable.ic_audio2).into(binding.imgAudio)
        binding.replayMedia.animateAppearance()

        binding.replayMedia.setOnClickListener {
            shouldReplay = !shouldReplay
        }

        binding.iconBack.setOnClickListener {
            popBackStack()
        }

        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // For example, a system step of 3 becomes 12. A value of 0 shows the muted icon.
        currentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * volumeLevel
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (currentVolumeLevel == 0) {
            binding.volumePlayAudio.setImageResource(R.drawable.ic_volume_off)
        }

        binding.layoutError.exitButton.setOnClickListener {
            popBackStack()
        }

        val supportedAudioFormats =
            arrayOf("mp3", "aac", "flac", "wav", "ogg", "amr", "opus")

        // The match is exact and case-sensitive, so "MP3" or a file with no extension goes to
        // FallbackAudioPlayer.
        val shouldFormat =
            supportedAudioFormats.any {
                it == File(dataViewModel.showAudioPlayer.value.path).extension
            }
        player = if (shouldFormat) {
            StandardAudioPlayer()
        } else {
            FallbackAudioPlayer()
        }

        // Only IOException is caught here. It shows the error layout, whose exit button pops back.
        try {
            val filePath = dataViewModel.showAudioPlayer.value.path
            player?.load(filePath, this, requireContext())
        } catch (e: IOException) {
            e.printStackTrace()
            binding.layoutError.root.isVisible = true
        }

        // Taken from the stored metadata for now. onPrepared overwrites it with the player's own
        // duration.
        binding.durationTime.text =
            TimeFormatter.format(dataViewModel.showAudioPlayer.value.duration)

        binding.seekBarAudio.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Converts back from seek-bar units: fallback progress 65 seeks to 65 000 ms.
                    // Only user drags seek, so progressUpdater's own writes do not loop back into
                    // seekTo.
                    val positionMs = if (player is FallbackAudioPlayer) progress * 1000 else progress
                    player?.seekTo(positionMs)
                    binding.currentTime.text = TimeFormatter.format(positionMs.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.ivPlayPause.animateAppearance()
        // The icon and progressUpdater follow the player's state. Pausing removes the updater
        // before pausing, and playing starts it after play().
        binding.ivPlayPause.setOnClickListener {
            if (player?.isPlaying() == true) {
                handler.removeCallbacks(progressUpdater)
                binding.ivPlayPause.setImageResource(R.drawable.ic_play_audio_frag)
                player?.pause()
            } else {
                player?.play()
                binding.ivPlayPause.setImageResource(R.drawable.ic_pause_audio_frag)
                handler.post(progressUpdater)
            }
        }

        binding.nameAudio.text = dataViewModel.showAudioPlayer.value.name

        binding.volumePlayAudio.animateAppearance()

        binding.volumePlayAudio.setOnClickListener {
            updateVolume()
        }
        showBanner(binding.bannerAdContainer)
        Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("play_audio", null)
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent play_audio")
        }
    }

    /**
     * Pops immediately, then calls openPremium and showAdIfNeeded, in that order.
     */
    override fun popBackStack() {
        activity?.supportFragmentManager?.popBackStackImmediate()
        openPremium()
        showAdIfNeeded()
    }

    /**
     * The dialog works in system steps: a stored 20 is shown as 5. Its callback stores newVolume
     * times 4, sets STREAM_MUSIC with no flags, and switches between the muted and normal icons.
     */
    private fun showVolumeDialog() {
        val currentVolumeLevel = currentVolumeLevel / volumeLevel
        val volumeDialog = VolumeDialog().apply {
            currentVolume = currentVolumeLevel
            onVolumeChanged = { newVolume ->
                this@PlayAudioFragment.currentVolumeLevel = newVolume * volumeLevel
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    this@PlayAudioFragment.currentVolumeLevel / volumeLevel,
                    0
                )
                if (this@PlayAudioFragment.currentVolumeLevel / volumeLevel == 0) {
                    this@PlayAudioFragment.binding.volumePlayAudio.setImageResource(R.drawable.ic_volume_off)
                } else {
                    this@PlayAudioFragment.binding.volumePlayAudio.setImageResource(R.drawable.ic_volume)
                }
            }
        }
        this@PlayAudioFragment.volumeDialog = volumeDialog
        volumeDialog.show(requireActivity().supportFragmentManager, VolumeDialog::class.java.simpleName)
    }

    /**
     * Re-reads the system volume first, so changes made with hardware keys are picked up. It then
     * refreshes an open dialog, or opens a new one.
     */
    private fun updateVolume() {
        val newVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        currentVolumeLevel = volumeLevel * newVolumeLevel

        if (currentVolumeLevel == 0) {
            binding.volumePlayAudio.setImageResource(R.drawable.ic_volume_off)
        } else {
            binding.volumePlayAudio.setImageResource(R.drawable.ic_volume)
        }

        if (this@PlayAudioFragment.volumeDialog?.isAdded == true) {
            this@PlayAudioFragment.volumeDialog?.updateVolume(newVolumeLevel)
        }
        // Here currentVolumeLevel / volumeLevel equals newVolumeLevel, for example 5 * 4 / 4 = 5.
        if (this@PlayAudioFragment.volumeDialog?.isAdded == true) {
            this@PlayAudioFragment.volumeDialog?.updateVolume(currentVolumeLevel / volumeLevel)
        } else {
            showVolumeDialog()
        }
    }

    /**
     * Always rewinds to 0 and pauses first. With replay on, play() restarts from the start and the
     * updater keeps running. Otherwise the end state is shown with the seek bar full and the
     * updater stopped.
     */
    override fun onComplete() {
        player?.seekTo(0)
        player?.pause()
        if (shouldReplay) {
            player?.play()
        } else {
            binding.ivPlayPause.setImageResource(R.drawable.ic_play_audio_frag)
            binding.currentTime.text = TimeFormatter.format(player?.duration() ?: 0L)
            binding.seekBarAudio.progress = binding.seekBarAudio.max
            handler.removeCallbacks(progressUpdater)
        }
    }

    override fun onPrepared() {
        // maxProgress is in the same unit progressUpdater writes, so the seek bar's scale matches.
        binding.seekBarAudio.max = player?.maxProgress() ?: 0
        binding.durationTime.text = TimeFormatter.format(player?.duration() ?: 0L)
    }

    /**
     * Only shows a toast. The screen stays open.
     */
    override fun onAudioError() {
        Toast.makeText(context, getString(R.string.msg_audio_error), Toast.LENGTH_SHORT)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that onResume can query the lock setting.
        lockAppPrefManager = LockAppPrefManager(context)
    }

    private lateinit var lockAppPrefManager: LockAppPrefManager

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the player whenever the view goes away, including on back navigation.
        player?.stop()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only if playing and sets the play icon, so after returning the user must tap play
        // to resume.
        if (player?.isPlaying() == true) {
            handler.removeCallbacks(progressUpdater)
            binding.ivPlayPause.setImageResource(R.drawable.ic_play_audio_frag)
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // With the app lock enabled, an open volume dialog is dismissed on every resume.
        if (lockAppPrefManager.isLockEnabled()) {
            if (volumeDialog?.isAdded == true) {
                volumeDialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Position used by progressUpdater when there is no player.
         */
        private const val DEFAULT_VALUE = 0
    }
}
