/*
 * Runs one export job through a bound ExportVideoService and then shows the resulting file, with
 * share buttons and, for audio output, a small player. setupViews reads the chosen video or audio
 * from activity-scoped view models and the job type and its parameters from the arguments, builds
 * a timestamped output path, and binds the service; onServiceConnected registers the fragment as
 * the export callback and starts the job with an intent whose extras depend on functionType.
 * Progress and finish reports come back through ExportCallback and are posted to the main looper.
 * canLeave, exportCancelled and bindRequested link back navigation, lifecycle callbacks and
 * service callbacks. onDestroyView always sends the stop action and unbinds.
 */
package app.video.ui

import ads.ui.BaseFragment
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.binding.FragmentSavedBinding
import app.dialog.ConfirmDialog
import app.export.ExportError
import app.util.DelayPrefManager
import app.prefs.DontShowDialogPrefManager
import app.util.LockAppPrefManager
import app.util.MediaScanHelper
import app.util.AppUtils
import app.common.VideoMetadataReader
import app.util.ShareHelper
import util.TimeFormatter
import app.util.ToastHelper
import app.media.AudioInfo
import app.media.CompressQuality
import app.media.VideoInfo
import app.player.AudioPlayer
import app.rating.Analytics
import app.debug.DebugFlags
import app.view.ViewUtils
import app.viewmodel.AudioViewModel
import app.viewmodel.ConvertViewModel
import app.viewmodel.LockScreenViewModel
import viewmodel.VideoSelectionViewModel
import com.alroren.bvr.MyApplication
import com.alroren.bvr.services.BaseExportService
import com.alroren.bvr.services.ExportVideoService
import com.alroren.camera.videorecorder.bvr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The fragment is its own export callback, set in onServiceConnected. It is also the player
 * listener, passed to AudioPlayer.load in initAudioPlayer, so onPrepared, onComplete and
 * onAudioError arrive here.
 */
class SavedFragment : BaseFragment<FragmentSavedBinding>(),
    BaseExportService.ExportCallback,
    AudioPlayer.Listener {
    /**
     * Only premiumFlow is read from this model; each emission re-checks premium status to hide the
     * ad layout.
     */
    private val playerViewModel by activityViewModels<ConvertViewModel>()
    /**
     * Supplies the video picked on the previous screen and receives the new file through addVideo
     * when the user leaves after a finished export.
     */
    private val exportViewModel by activityViewModels<VideoSelectionViewModel>()
    /**
     * audioInfo is the input for the audio job type; savedAudio receives the output file's
     * description on leave.
     */
    private val audioViewModel by activityViewModels<AudioViewModel>()
    /**
     * Used to trigger refreshVideos and then reset when leaving after a finished export.
     */
    private val lockScreenViewModel by activityViewModels<LockScreenViewModel>()

    /**
     * These are static, so a format read from the arguments stays set for later instances of this
     * fragment. The defaults apply only until the first job of the matching type overwrites them.
     * An argument missing from the bundle yields "", which produces a name ending in a bare dot.
     */
    companion object {
        @JvmField
        var videoFormat = "mkv"
        @JvmField
        var audioFormat = "wav"
    }

    /**
     * Taken from selectedVideo in setupViews. Job types 0 to 3 dereference it with !! when the
     * service connects, so it must be non-null for them.
     */
    @JvmField
    var video: VideoInfo? = null
    /**
     * Only the else branch of the job switch uses it, and it dereferences it with !!, so audioInfo
     * must be set for any type other than 0 to 3.
     */
    private var audio: AudioInfo? = null
    /**
     * The duration getter and onPause dereference it with !!. It has to be set before onPrepared,
     * onComplete or progressUpdater run.
     */
    @JvmField
    var player: AudioPlayer? = null
    /**
     * Holds the service from its binder between onServiceConnected and disconnect or
     * onDestroyView.
     */
    private var exportService: BaseExportService? = null
    /**
     * True only when bindService was actually called, because context was non-null. onDestroyView
     * clears it before unbinding, so unbindService runs at most once.
     */
    private var bindRequested = false
    private lateinit var lockAppPrefManager: LockAppPrefManager
    @JvmField
    var confirmDialog: ConfirmDialog? = null
    @JvmField
    var dontShowDialogPrefManager: DontShowDialogPrefManager? = null
    @JvmField
    var delayPrefManager: DelayPrefManager? = null
    @JvmField
    var dialog: AlertDialog? = null

    /**
     * Selects which arguments are read, the output folder and extension, the thumbnail area, the
     * intent extras sent to the service, and which info is saved on leave. Any value other than 0
     * to 3 goes down the audio or else paths.
     */
    @JvmField
    var functionType = 0
    /**
     * This and the following -1 or 1f defaults stand in when an argument is absent, and they are
     * forwarded to the service unchanged.
     */
    private var videoWidth = -1
    private var videoHeight = -1
    private var compressQuality = CompressQuality.MEDIUM
    private var compressFactor = 1f
    private var startTime = -1L
    private var endTime = -1L

    /**
     * Set once in setupViews, before the service is bound. Sharing, playback, media scan and the
     * saved info all read this same path.
     */
    @JvmField
    var outputPath = ""

    //cho phép out vs dừng encode
    private var canLeave = true
    /**
     * Starts as video. onShareButtonClick switches it to audio for job types 2 and 4 and never
     * switches it back.
     */
    private var mimeType = "video/*"
    /**
     * Carries progress text updates and SaveResultTask. The stop dialog clears its whole queue
     * before leaving.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Formats the player's duration. It throws if player is null, since it uses !!.
     */
    val duration: String
        get() = TimeFormatter.format(
            player!!.duration()
        )

    /**
     * Returns the duration in milliseconds from the file's metadata. It returns 0 when the key is
     * missing, when the value isn't a number ("abc" gives toLongOrNull null, so 0) or when
     * setDataSource throws. The retriever is released in finally on every path.
     */
    fun extractDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            var duration: Long? = 0L
            retriever.setDataSource(path) // Đường dẫn đến file audio
            val durationString =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (durationString != null) {
                duration = (durationString.toLongOrNull())
            }


            return duration ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            return 0L
        } finally {
            retriever.release()
        }
    }

    fun getSaveViewModel(): LockScreenViewModel {
        return lockScreenViewModel
    }

    /**
     * The isAdded check keeps a dialog from being dismissed after the fragment has been detached.
     */
    fun dismissDialog() {
        if (isAdded && dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
    }

    /**
     * Inflates with attachToRoot false and binds to the result; attaching the view is left to the
     * caller.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSavedBinding {
        val view = inflater.inflate(
            R.layout.fragment_saved,
            container,
            false
        )

        return FragmentSavedBinding.bind(view)
    }

    override fun setupViews() {
        // whenStarted suspends the collection while the fragment is below STARTED. Only a premium
        // state hides the ads; nothing here makes them visible again.
        lifecycleScope.launch {
            whenStarted {

                playerViewModel.premiumFlow.collect {
                    if (MyApplication.isPremium()) {
                        binding.layoutAds.setVisibility(View.GONE)
                    }
                }
            }
        }

        lockAppPrefManager = LockAppPrefManager(context)

        //Check xem video hay audio
        video =
            exportViewModel.selectedVideo.getValue()
        audio =
            audioViewModel.audioInfo.getValue()
        // Without arguments, functionType stays 0 and the width, height and time fields keep their
        // -1 defaults.
        val bundle = getArguments()
        if (bundle != null) {
            functionType =
                bundle.getInt("com.export.key.FUNCTION_TYPE", 0)
            // Each type reads only its own keys. Type 3 writes the static videoFormat, and every
            // other unmatched type writes the static audioFormat.
            if (functionType == 0) {
                videoWidth =
                    bundle.getInt("com.export.key.VIDEO_WIDTH", -1)
                videoHeight =
                    bundle.getInt("com.export.key.VIDEO_HEIGHT", -1)
                compressFactor =
                    bundle.getFloat("com.export.key.COMPRESS_FACTOR", 1.0f)
            } else if (functionType == 1 || functionType == 2) {
                startTime =
                    bundle.getLong("com.export.key.START_TIME", -1L)
                endTime =
                    bundle.getLong("com.export.key.END_TIME", -1L)
            } else if (functionType == 3) {
                videoFormat =
                    bundle.getString("com.export.key.FORMAT_VIDEO", "")
            } else {
                audioFormat =
                    bundle.getString("com.export.key.FORMAT_AUDIO", "")
            }
        }
        //path file out
        if (functionType == 0 || functionType == 1) {
            val baseFolder =
                (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + File.separator) + "BVR"
            val folder = File(baseFolder)
            if (!folder.exists()) {
                folder.mkdirs()
            } //Lấy giờ để tạo tên file

            val sdf: java.text.DateFormat = SimpleDateFormat(
                "yyMMdd_HHmmss", Locale.getDefault()
            )
            val date = Date()
            outputPath = baseFolder + File.separator + "Video_" + sdf.format(date) + ".mp4"
        } else if (functionType == 2) {
            val baseFolder =
                (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    .getAbsolutePath() + File.separator) + "BVR"
            val folder = File(baseFolder)
            if (!folder.exists()) {
                folder.mkdirs()
            } //Lấy giờ để tạo tên file

            val sdf: java.text.DateFormat = SimpleDateFormat(
                "yyMMdd_HHmmss", Locale.getDefault()
            )
            val date = Date()
            outputPath = baseFolder + File.separator + "Audio_" + sdf.format(date) + ".mp3"
        } else if (functionType == 3) {
            // Copies the companion value into a local before it is concatenated into the name.
            val videoFormat =
                videoFormat
            val baseFolder =
                (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + File.separator) + "BVR"
            val folder = File(baseFolder)
            if (!folder.exists()) {
                folder.mkdirs()
            } //Lấy giờ để tạo tên file

            val sdf: java.text.DateFormat = java.text.SimpleDateFormat(
                "yyMMdd_HHmmss", Locale.getDefault()
            )
            val date = Date()
            outputPath = (baseFolder
                    + File.separator + "Video_" + sdf.format(date) + "." + videoFormat)
        } else {
            val audioFormat =
                audioFormat
            val baseFolder =
                (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    .getAbsolutePath() + File.separator) + "BVR"
            val folder = File(baseFolder)
            if (!folder.exists()) {
                folder.mkdirs()
            } //Lấy giờ để tạo tên file

            val sdf: java.text.DateFormat = SimpleDateFormat(
                "yyMMdd_HHmmss", Locale.getDefault()
            )
            val date = Date()
            outputPath = (baseFolder
                    + File.separator + "Audio_" + sdf.format(date) + "." + audioFormat)
        }


        //Check xem play player ở đâu
        if (functionType == 0 || functionType == 1 || functionType == 3 || functionType == 2) {
            //Get thumbnail
            Glide.with(this)
                .load(video?.path)
                .apply(RequestOptions().priority(Priority.IMMEDIATE))
                .into(binding.videoThumb)
        } else {
            binding.audioThumbContainer.visibility = View.VISIBLE
            binding.videoThumbContainer.visibility = View.GONE
        }
        val video =
            video

        binding.iconBack.setOnClickListener(ClickDispatcher(this, 0))
        binding.btnStopExport.setOnClickListener(StudioClickListener(this, 0))
        ViewUtils.applyClickEffect(binding.btnTiktok)
        binding.btnTiktok.setOnClickListener(SetRingtoneClickListener(this, 0))
        ViewUtils.applyClickEffect(binding.btnInstagram)
        binding.btnInstagram.setOnClickListener(ClickDispatcher(this, 1))
        ViewUtils.applyClickEffect(binding.btnWhatsapp)
        binding.btnWhatsapp.setOnClickListener(ToolbarClickListener(this, 1))
        ViewUtils.applyClickEffect(binding.btnMessenger)
        binding.btnMessenger.setOnClickListener(StudioClickListener(this, 1))
        ViewUtils.applyClickEffect(binding.btnFacebook)
        binding.btnFacebook.setOnClickListener(SetRingtoneClickListener(this, 1))
        ViewUtils.applyClickEffect(binding.btnTwitter)
        binding.btnTwitter.setOnClickListener(ClickDispatcher(this, 2))
        ViewUtils.applyClickEffect(binding.btnShare)
        binding.btnShare.setOnClickListener(ToolbarClickListener(this, 2))
        ViewUtils.applyClickEffect(binding.iconDone)
        binding.iconDone.setOnClickListener(StudioClickListener(this, 2))
        binding.layoutError.exitButton.setOnClickListener(ToolbarClickListener(this, 0))
        binding.setRingtone.isSelected = true


        // Snapshots the connection object so the same instance is bound here and unbound in
        // onDestroyView.
        val context = context
        val c: ServiceConnection = serviceConnection

        // The NONE action only binds and creates the service. The export itself starts in
        // onServiceConnected through a separate startService call.
        Intent(context, ExportVideoService::class.java)
            .setAction("com.action.NONE_ACTION")
            .also { intent -> context?.bindService(intent, c, Context.BIND_AUTO_CREATE) }
        bindRequested = context != null


        // Both optional binding views must exist before the native ad is requested.
        val shimmerLayout = binding.shimmerFrameLayoutTest
        if (shimmerLayout != null) {
            val nativeAdsLayout = binding.layoutNativeAds
            if (nativeAdsLayout != null) {
                val nativeAdView = nativeAdsLayout.nativeAdView
                loadAdmobNative(shimmerLayout, nativeAdView, true)
            }
        }


        Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("on_screen_save_video", null)
        // The debug log is written only when the logging flag is on.
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_save_video")
        }
    }

    /**
     * The labels are assigned to the dialog fields in the order shown. On confirm, pending
     * main-handler posts are removed so no queued progress or result task runs after leaving.
     * super.popBackStack skips this class's back handling, and onDestroyView then sends the stop
     * action.
     */
    fun showStopDialog() {
        val title = getString(R.string.stop)
        val negativeLabel = getString(R.string.cancel)
        val message = getString(R.string.do_you_want_to_stop_export_video)
        confirmDialog = ConfirmDialog().apply {
            this.title = title
            this.message = negativeLabel
            this.confirmLabel = message
            this.iconRes = R.drawable.ic_exit_dialog
            this.callback = { confirmed ->
                if (confirmed) {
                    mainHandler.removeCallbacksAndMessages(null)
                    super.popBackStack()
                }
            }
        }
        confirmDialog!!.show(childFragmentManager, "dialog_confirm")
    }

    /**
     * Shows the first success layout and hides the second.
     */
    fun showContent() {
        val mBinding = binding
        mBinding.layoutGreat1.visibility = View.VISIBLE
        mBinding.layoutGreat2.visibility = View.GONE
    }

    /**
     * The flag is set before the intent is sent, so onResume can send the stop action again if the
     * fragment comes back. Without a context, nothing is sent.
     */
    fun stopExportService() {
        exportCancelled.set(true)
        context?.let { ctx ->
            Intent(ctx, ExportVideoService::class.java)
                .setAction("com.action.StopExportVideo")
                .also { intent -> ctx.startService(intent) }
        }
    }


    /**
     * Shows the error layout and hides the rating layout.
     */
    fun showErrorLayout() {
        val mBinding = binding

        val mLayoutError =
            mBinding.layoutError
        mLayoutError.root.visibility = View.VISIBLE
        mBinding.layoutRate.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // When app lock is enabled, any open alert dialog is closed when the fragment resumes.
        if (lockAppPrefManager.isLockEnabled()) {
            dismissDialog()
        }
        // exportCancelled is never reset in this class. Once a stop has been sent, every later
        // resume sends the stop action again.
        if (exportCancelled.get()) {
            stopExportService()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupViews2() {
        val context = requireContext()

        Glide.with(context).asBitmap()
            .override(200, 200)
            .centerCrop()
            .load(
                ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    AppUtils.getAudioAlbum(context, outputPath)
                )
            )
            .override(300, 300)
            .centerCrop()
            .placeholder(R.drawable.ic_audio2)
            .into(binding.imgAudio)
        binding.ivPlay.visibility = View.GONE
        binding.thumb.visibility = View.GONE
        binding.layoutSaveAudio.visibility = View.VISIBLE
        binding.setRingtone.visibility = View.VISIBLE

        val outputFile = File(outputPath)

        // Set texts
        binding.nameAudio.setText(outputFile.getName())
        // The position starts at 00:00 and the total is read from the file's metadata, or 0 if it
        // can't be read.
        binding.durationAudio.setText("00:00/" + TimeFormatter.format(extractDuration(outputPath)))
        val result1 = TimeFormatter.format(extractDuration(outputPath))
        val result2 = Formatter.formatFileSize(context, outputFile.length())

        binding.infoAudio.setText("$result1 | $result2")

        binding.tvSaveLocation.text = String.format(
            "%s %s",
            getString(R.string.saved_to),
            outputPath
        )
    }

    /**
     * Shared between stopExportService, onResume and other callers; set only by stopExportService
     * here.
     */
    val exportCancelled: AtomicBoolean = AtomicBoolean(false)

    /**
     * On an IOException the error layout is shown and the method returns. No seek or play
     * listeners are attached in that case.
     */
    fun initAudioPlayer() {
        try {
            //Start play
            player?.load(
                outputPath, this,
                requireContext()
            )
        } catch (e: IOException) {
            e.printStackTrace()
            showErrorLayout()
            return
        }

        binding.seekBarAudio.setOnSeekBarChangeListener(SeekBarListener(this))
        ViewUtils.applyClickEffect(binding.btnPlayOrPauseAudio)
        binding.btnPlayOrPauseAudio.setOnClickListener(StudioClickListener(this, 4))
    }

    /**
     * Looks up the album id by matching the file path in the external audio table. If there is no
     * cursor or no row yet, -1 is stored. The cursor is closed in finally whether or not a row was
     * read.
     */
    fun saveAudioInfo() {
        val outputPath =
            outputPath
        val file = File(outputPath)

        val context2 = requireContext()
        val cursor2 = context2.contentResolver.query(
            MediaStore.Audio.Media.getContentUri("external"),
            arrayOf(MediaStore.Audio.Media.ALBUM_ID),
            MediaStore.Audio.Media.DATA + "=?",
            arrayOf(file.getPath()),
            null
        )
        val albumId: Long = if (cursor2 != null) {
            try {
                if (cursor2.moveToFirst()) {
                    cursor2.getLong(cursor2.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                } else {
                    -1L
                }
            } finally {
                cursor2.close()
            }
        } else {
            -1L
        }

        // Builds the saved entry from the output file: name, duration from metadata, modified
        // time, path and size in bytes.
        val newAudio = AudioInfo(
            albumId,
            file.getName(),
            extractDuration(file.getPath()),
            file.lastModified(),
            file.getPath(),
            file.length(),
        )
        // update replaces the whole state value with the new entry.
        audioViewModel.savedAudio.update { newAudio }
    }

    fun saveVideoInfo() {
        val outputPath =
            outputPath
        // The path comes from outputPath, so this describes the newly written file, not the input
        // video.
        val file = File(outputPath)

        val info =
            VideoMetadataReader.readMetadata(
                file.getPath()
            )

        // Duration comes from the first value and resolution from the second. A null result stores
        // 0 and an empty resolution.
        exportViewModel.addVideo(
            VideoInfo(
                file.name,
                info?.first ?: 0L,
                file.lastModified(),
                file.path,
                file.length(),
                info?.second ?: "",
            )
        )
    }

    /**
     * The MIME type follows the job type, not the file itself. Types 2 and 4 share as audio, and
     * every other type keeps video.
     */
    fun onShareButtonClick(view: View) {
        when (functionType) {
            4, 2 -> {
                // Share audio
                mimeType = "audio/*"
            }
        }
        when (view.id) {
            // Each direct-share branch probes the package with getPackageInfo, which throws
            // NameNotFoundException when it is absent. An installed app receives the file through
            // ShareHelper; otherwise a toast asks the user to install it.
            R.id.btn_facebook -> {
                val context = context
                val filePath = outputPath
                val selectedMimeType = mimeType
                if (context != null) {
                    val packageManager =
                        context.packageManager
                    var installed = false
                    try {
                        packageManager.getPackageInfo("com.facebook.katana", 0)
                        installed = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (installed) {
                        ShareHelper.shareToApp(
                            context,
                            "com.facebook.katana",
                            File(filePath),
                            selectedMimeType
                        )
                    } else {
                        ToastHelper.show(context, R.string.need_install_app)
                    }
                }
            }

            R.id.btn_instagram -> {
                val context = context
                val filePath = outputPath
                val selectedMimeType = mimeType
                if (context != null) {
                    val packageManager =
                        context.packageManager
                    var installed = false
                    try {
                        packageManager.getPackageInfo("com.instagram.android", 0)
                        installed = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (installed) {
                        ShareHelper.shareToApp(
                            context,
                            "com.instagram.android",
                            File(filePath),
                            selectedMimeType
                        )
                    } else {
                        ToastHelper.show(context, R.string.need_install_app)
                    }
                }
            }

            R.id.btn_messenger -> {
                val context = context
                val filePath = outputPath
                val selectedMimeType = mimeType
                if (context != null) {
                    val packageManager =
                        context.packageManager
                    var installed = false
                    try {
                        packageManager.getPackageInfo("com.facebook.orca", 0)
                        installed = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (installed) {
                        ShareHelper.shareToApp(
                            context,
                            "com.facebook.orca",
                            File(filePath),
                            selectedMimeType
                        )
                    } else {
                        ToastHelper.show(context, R.string.need_install_app)
                    }
                }
            }

            // The generic share offers the file to any app through a chooser. Both intents carry
            // NEW_TASK because they are started from a Context rather than from the activity.
            R.id.btn_share -> {
                val context = context
                val outputPath =
                    outputPath
                val mimeType = mimeType
                if (context != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (!TextUtils.isEmpty(null)) {
                        shareIntent.setPackage(null)
                    }
                    if (mimeType != null) {
                        shareIntent.type = mimeType
                    }
                    // The authority must match a FileProvider declared for this app. getUriForFile
                    // throws IllegalArgumentException for a file outside its configured paths.
                    val photoURI: Uri? = FileProvider.getUriForFile(
                        context,
                        "com.alroren.camera.videorecorder.bvr.provider",
                        File(outputPath)
                    )
                    if (photoURI != null) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    }
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.getString(R.string.share_to)
                        )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }

            // The two package names are tried in order, and the first installed one gets a chooser
            // limited to that package.
            R.id.btn_tiktok -> {
                val context = context
                val arrayOfTiktokPackageNames = arrayOf(
                    "com.zhiliaoapp.musically",
                    "com.ss.android.ugc.trill"
                )
                val filePath = outputPath
                val selectedMimeType = mimeType
                if (context != null) {
                    val packageManager =
                        context.packageManager
                    for (packageName in arrayOfTiktokPackageNames) {
                        var installed = false
                        try {
                            packageManager.getPackageInfo(packageName, 0)
                            installed = true
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        if (installed) {
                            val file = File(filePath)
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            if (!TextUtils.isEmpty(packageName)) {
                                shareIntent.setPackage(packageName)
                            }
                            if (selectedMimeType != null) {
                                shareIntent.type = selectedMimeType
                            }
                            val fileUri: Uri? = FileProvider.getUriForFile(
                                context,
                                "com.alroren.camera.videorecorder.bvr.provider",
                                file
                            )
                            if (fileUri != null) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                            }
                            context.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    context.getString(R.string.share_to)
                                )
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                            // Returns after the first match, so the toast below is shown only when
                            // neither package is installed.
                            return
                        }
                    }
                    ToastHelper.show(context, context.getString(R.string.need_install_app))
                }
            }

            R.id.btn_twitter -> {
                val context = context
                val filePath = outputPath
                val selectedMimeType = mimeType
                if (context != null) {
                    val packageManager =
                        context.packageManager
                    var installed = false
                    try {
                        packageManager.getPackageInfo("com.twitter.android", 0)
                        installed = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (installed) {
                        ShareHelper.shareToApp(
                            context,
                            "com.twitter.android",
                            File(filePath),
                            selectedMimeType
                        )
                    } else {
                        ToastHelper.show(context, R.string.need_install_app)
                    }
                }
            }

            R.id.btn_whatsapp -> {
                val context = context
                val filePath = outputPath
                val selectedMimeType = mimeType
                if (context != null) {
                    val packageManager =
                        context.packageManager
                    var installed = false
                    try {
                        packageManager.getPackageInfo("com.whatsapp", 0)
                        installed = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (installed) {
                        ShareHelper.shareToApp(
                            context,
                            "com.whatsapp",
                            File(filePath),
                            selectedMimeType
                        )
                    } else {
                        ToastHelper.show(context, R.string.need_install_app)
                    }
                }
            }

            else -> {}
        }
    }


    /**
     * A null context at this point would make Toast.makeText fail, so this relies on the fragment
     * still being attached.
     */
    override fun onAudioError() {
        Toast.makeText(
            context,
            getString(R.string.msg_audio_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Progress is clamped to 1 to 99, so 0 shows 1%, 57 shows 57% and 100 shows 99%. The final
     * state comes only from onFinished. The update is posted to the main looper before the view is
     * touched.
     */
    override fun onProgress(percent: Int) {
        val p = percent.coerceIn(1, 99)
        mainHandler.post { binding.tvPercent.text = "$p%" }
    }

    /**
     * The seek bar maximum comes from the player, or 0 when there is no player. progressUpdater
     * later sets progress in whole seconds.
     */
    override fun onPrepared() {
        val mBinding = binding
        mBinding.seekBarAudio.max = player?.maxProgress() ?: 0
        mBinding.durationAudio.setText("00:00/" + duration)
        val result1 = duration
        val result2 = Formatter.formatFileSize(context, File(outputPath).length())

        mBinding.infoAudio.setText("$result1 | $result2")
    }

    /**
     * Marks the service idle again, reversing the flag set in onServiceConnected. The media scan
     * runs only on success, and the result UI is left to SaveResultTask on the main looper.
     * canLeave turns false even on failure, so back then saves info and leaves instead of asking
     * to stop.
     */
    override fun onFinished(success: Boolean, showErrorDialog: Boolean, error: ExportError?) {
        BaseExportService.isIdle.compareAndSet(false, true)

        if (success) {
            context?.let { MediaScanHelper.scanFile(it, outputPath) }
        }

        mainHandler.post(
            SaveResultTask(
                this, success, showErrorDialog, error
            )
        )
        // Pairs with the set(true) done after the job is started.
        MyApplication.initialized.set(false)
        canLeave = false
    }

    @JvmField
    val progressUpdater: Runnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            binding.let { b ->
                b.durationAudio.setText("${TimeFormatter.format(player?.currentPosition() ?: 0L)}/$duration")
                b.seekBarAudio.progress = (((player?.currentPosition() ?: 0L) / 1000L).toInt())
            }
            uiHandler.postDelayed(this, 1000)
        }
    }


    /**
     * True between onServiceConnected and either onServiceDisconnected or onDestroyView.
     */
    @JvmField
    var serviceBound = AtomicBoolean(false)
    /**
     * Separate from mainHandler, so the stop dialog's queue clear does not stop progressUpdater.
     */
    @JvmField
    var uiHandler = Handler(Looper.getMainLooper())

    /**
     * Starting the job here guarantees the callback is registered before the service can report
     * progress.
     */
    @JvmField
    var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName,
            iBinder: IBinder,
        ) {
            // The cast requires the service to return BaseExportService.LocalBinder and throws
            // otherwise.
            exportService =
                (iBinder as BaseExportService.LocalBinder).service
            // Changes idle to busy only if the service was idle.
            BaseExportService.isIdle.compareAndSet(true, false)
            //Set callback
            exportService?.callback = this@SavedFragment
            serviceBound.set(true)
            //Start export service
            when (functionType) {
                // Sends quality, width, height and compress factor. Width and height may be -1
                // when the arguments did not provide them.
                0 -> {
                    val context = context
                    val video = video!!
                    val intent = Intent(context, ExportVideoService::class.java)
                    intent.setAction("com.action.ExportVideo")
                    intent.putExtra("export-function_type", 0)
                    intent.putExtra("export-input-video-path-extras", video.path)
                    intent.putExtra("export-input-video-duration-extras", video.duration)
                    intent.putExtra("export-output-path-extras", outputPath)
                    intent.putExtra("export-compress-quality-extras", compressQuality)
                    intent.putExtra("export-video-w-extras", videoWidth)
                    intent.putExtra("export-video-h-extras", videoHeight)
                    intent.putExtra("export-compress-factor-extras", compressFactor)
                    context?.startService(intent)
                }

                // Types 1 and 2 send the same start and end time extras and differ only in the
                // type value.
                1 -> {
                    val context = context
                    val video = video!!
                    val intent = Intent(context, ExportVideoService::class.java)
                    intent.setAction("com.action.ExportVideo")
                    intent.putExtra("export-function_type", 1)
                    intent.putExtra("export-input-video-path-extras", video.path)
                    intent.putExtra("export-input-video-duration-extras", video.duration)
                    intent.putExtra("export-output-path-extras", outputPath)
                    intent.putExtra("export-start-time-extras", startTime)
                    intent.putExtra("export-end-time-extras", endTime)
                    context?.startService(intent)
                }

                2 -> {
                    val context = context
                    val video = video!!
                    val intent = Intent(context, ExportVideoService::class.java)
                    intent.setAction("com.action.ExportVideo")
                    intent.putExtra("export-function_type", 2)
                    intent.putExtra("export-input-video-path-extras", video.path)
                    intent.putExtra("export-input-video-duration-extras", video.duration)
                    intent.putExtra("export-output-path-extras", outputPath)
                    intent.putExtra("export-start-time-extras", startTime)
                    intent.putExtra("export-end-time-extras", endTime)
                    context?.startService(intent)
                }

                // Sends no extra parameters. The output extension already carries videoFormat.
                3 -> {
                    val context = context
                    val video = video!!
                    val intent = Intent(context, ExportVideoService::class.java)
                    intent.setAction("com.action.ExportVideo")
                    intent.putExtra("export-function_type", 3)
                    intent.putExtra("export-input-video-path-extras", video.path)
                    intent.putExtra("export-input-video-duration-extras", video.duration)
                    intent.putExtra("export-output-path-extras", outputPath)
                    context?.startService(intent)
                }

                else -> {
                    val context = context
                    val audio = audio!!
                    val intent = Intent(context, ExportVideoService::class.java)
                    intent.setAction("com.action.ExportVideo")
                    intent.putExtra("export-function_type", 4)
                    intent.putExtra("export-input-video-path-extras", audio.path)
                    intent.putExtra("export-input-video-duration-extras", audio.duration)
                    intent.putExtra("export-output-path-extras", outputPath)
                    context?.startService(intent)
                }
            }
            MyApplication.initialized.set(true)
        }

        // The system calls this only when the service is lost unexpectedly, not on unbindService,
        // so onDestroyView clears the same fields itself.
        override fun onServiceDisconnected(name: ComponentName) {
            exportService = null
            serviceBound.set(false)
        }
    }

    /**
     * Both preference managers are created here from the attached context, before setupViews runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dontShowDialogPrefManager = DontShowDialogPrefManager(context)
        delayPrefManager = DelayPrefManager(context)
    }

    /**
     * Rewinds and pauses the player, resets the controls and stops the per-second updater.
     */
    override fun onComplete() {
        player?.seekTo(0)
        player?.pause()
        val mBinding = binding
        mBinding.btnPlayOrPauseAudio.setImageResource(R.drawable.ic_play_audio)
        mBinding.durationAudio.setText("00:00/" + this.duration)
        mBinding.seekBarAudio.progress = 0
        uiHandler.removeCallbacks(progressUpdater)
    }

    /**
     * Back first closes the rating layout if it is showing. During an export, back asks whether to
     * stop. After onFinished, back records the output file and then leaves.
     */
    override fun popBackStack() {
        val mBinding = binding
        if (mBinding.layoutRate.visibility == View.VISIBLE) {
            mBinding.layoutRate.visibility = View.GONE
        } else {
            if (canLeave) {
                showStopDialog()
            } else {
                when (functionType) {
                    // Video types add the file to the video list and ask for a refresh. The audio
                    // path stores the audio entry and notifies the audio folder model.
                    0, 1, 3 -> {
                        //Save video info
                        (this@SavedFragment).saveVideoInfo()
                        getSaveViewModel().refreshVideos.setValue(true)
                    }

                    else -> {
                        (this@SavedFragment).saveAudioInfo()
                        // Reads the activity-scoped instance directly from the delegate, so it is
                        // the same model the audio list screen uses.
                        activityViewModels<AudioFolderViewModel>().value.onAudioSaved()
                    }
                }
                // Resets the shared model after the flags are set and before leaving.
                getSaveViewModel().reset()
                super.popBackStack()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }


    override fun onPause() {
        super.onPause()
        // Playback is paused and the updater is removed, so no UI ticks run while the fragment is
        // paused.
        if (player != null && player!!.isPlaying()) {
            uiHandler.removeCallbacks(progressUpdater)
            val mBinding = binding
            mBinding.btnPlayOrPauseAudio.setImageResource(R.drawable.ic_play_audio)
            player!!.pause()
        }


        // When app lock is enabled, an open stop dialog is dismissed on pause.
        if (lockAppPrefManager.isLockEnabled()) {
            if (confirmDialog != null && confirmDialog!!.isAdded) {
                confirmDialog!!.dismiss()
            }
        }
    }


    override fun onDestroyView() {
        // Sends the stop action on every view teardown, including after a finished export.
        stopExportService()
        // Unbinds only when bindService was called. The fields are cleared here because unbinding
        // does not call onServiceDisconnected.
        if (bindRequested) {
            bindRequested = false
            context?.unbindService(serviceConnection)
            exportService = null
            serviceBound.set(false)
        }
        if (player != null) {
            player!!.stop()
        }
        super.onDestroyView()
    }
}
