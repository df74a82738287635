/*
 * Lists the videos in the BVR folder under the public DCIM directory in a RecyclerView, once
 * storage access is present or is granted through a request button. loadVideoList scans that
 * folder on the IO dispatcher, takes duration and resolution from MediaStore or falls back to
 * VideoMetadataReader, and then refills the shared videoItems list on the main thread. The
 * AtomicBoolean loading flag stops scans from overlapping and holds back the incremental
 * NotifyVideoAdapterJob path while a scan runs. New files arrive through a DeviceEventManager
 * listener and an EventBus RecordFinishedEvent. Deletions go through a MediaStore delete request
 * whose result returns in onActivityResult.
 */
package app.video.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.IntentSender
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import ads.ui.BaseDialogFragment
import ads.ui.BaseFragment
import app.common.DeviceEventManager
import app.common.FileAddedListener
import app.util.LockAppPrefManager
import app.util.PermissionChecker
import app.common.RecordFinishedEvent
import app.common.VideoMetadataReader
import app.disguise.ui.ClickDispatcher
import app.disguise.ui.VideoAdapter
import app.media.VideoInfo
import app.nativead.NativeAdBinder
import app.rating.Analytics
import app.view.ViewUtils
import app.viewmodel.ConvertViewModel
import app.viewmodel.LockScreenViewModel
import viewmodel.VideoSelectionViewModel
import com.alroren.bvr.MyApplication
import com.alroren.bvr.services.Camera2RecordingService
import com.alroren.camera.videorecorder.bvr.R
import com.alroren.camera.videorecorder.bvr.databinding.FragmentVideoBinding
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragment : BaseFragment<FragmentVideoBinding>() {

    /**
     * Set by other classes while a lock menu or dialog is shown; onPause dismisses both when the
     * app lock is enabled.
     */
    @JvmField
    var lockPopup: androidx.appcompat.widget.PopupMenu? = null
    @JvmField
    var lockDialog: BaseDialogFragment<*>? = null
    private lateinit var lockAppPrefManager: LockAppPrefManager

    /**
     * This same list instance is handed to the adapter when the adapter is created, and this file
     * only changes it in place (clear, addAll, remove) before notifying the adapter.
     */
    @JvmField
    var videoItems: ArrayList<VideoInfo> = arrayListOf()

    /**
     * Both view models are scoped to the activity, so their state and events are shared with other
     * fragments of that activity.
     */
    val listViewModel: VideoSelectionViewModel by activityViewModels()
    val folderViewModel: LockScreenViewModel by activityViewModels()

    /**
     * Built on first use and needs requireContext(), so it must not be touched before the fragment
     * is attached.
     */
    private val videoAdapter: VideoAdapter by lazy {
        VideoAdapter(
            videoItems,
            requireContext(),
            VideoItemClickListener(this),
            VideoItemPopupAction(this)
        )
    }

    private val statusViewModel by activityViewModels<ConvertViewModel>()

    /**
     * True while a full folder scan runs: compareAndSet in loadVideoList lets only one scan
     * through, and loadVideosIfNeeded does nothing while the flag is set.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Receives the path of each added file. Calls are ignored while the fragment is not added.
     * Otherwise it builds a VideoInfo with duration 0 and an empty resolution when
     * VideoMetadataReader returns null, adds it to the selection view model and asks for an
     * adapter update. A null path throws at the non-null assertion.
     */
    private inner class DeviceListener : FileAddedListener {
        override fun onFileAdded(path: String?) {
            if (!isAdded) {
                return
            }
            val file = File(path!!)
            val retriever = VideoMetadataReader.readMetadata(file.path)
            listViewModel.addVideo(
                VideoInfo(
                    file.name,
                    retriever?.first ?: 0,
                    file.lastModified(),
                    file.path,
                    file.length(),
                    retriever?.second ?: ""
                )
            )
            loadVideosIfNeeded(true)
        }
    }

    private val deviceListener = DeviceListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than at construction because the context is only available once the
        // fragment is attached.
        lockAppPrefManager = LockAppPrefManager(context)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(inflater, container, false)
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun setupViews() {
        // The premium flow is collected only while the lifecycle is at least STARTED. Each
        // emission made while premium is active rebinds every row and hides the banner ad
        // container.
        lifecycleScope.launch {
            whenStarted {
                statusViewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        videoAdapter.notifyDataSetChanged()
                        binding.nativeAdsLikeBanner.adContainer.visibility = View.GONE
                    }
                }
            }
        }
        // Permissions that the request button asks for: API 34 and above add the partial "user
        // selected" grant to READ_MEDIA_VIDEO, API 33 asks for READ_MEDIA_VIDEO alone, and older
        // versions ask for external storage read and write.
        val readPermissions = if (Build.VERSION.SDK_INT >= 34) {
            arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        } else if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // With access already present the list loads at once; otherwise the request panel is
        // shown, and its button hands the permission array to ClickDispatcher.
        if (PermissionChecker.hasStoragePermission(requireContext())) {
            loadVideoList()
        } else {
            binding.layoutRequestPermission.visibility = View.VISIBLE
            ViewUtils.applyClickEffect(binding.requestPermission)
            binding.requestPermission.setOnClickListener(ClickDispatcher(this, readPermissions, 4))
        }
        // A true value reloads the list. On API 33 and above the permission is checked again
        // first, while older versions reload on the flag alone.
        folderViewModel.permissionGranted.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (PermissionChecker.hasStoragePermission(requireContext())) {
                        loadVideoList()
                    }
                } else {
                    if (refresh) {
                        loadVideoList()
                    }
                }
            }
        }

        // Pull-to-refresh reloads only when access is held. The swipe spinner stops at once
        // because loadVideoList shows its own progress bar.
        binding.refreshLayout.setOnRefreshListener {
            if (PermissionChecker.hasStoragePermission(requireContext())) {
                loadVideoList()
            }
            binding.refreshLayout.isRefreshing = false
        }
        // setupViews runs again when the view is recreated from the back stack, while the
        // fragment stays registered until onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // File-added callbacks and refreshVideos events both lead to loadVideosIfNeeded, which
        // does nothing for a false value or while a scan is running.
        DeviceEventManager.instance.addDeviceListener(deviceListener)
        folderViewModel.refreshVideos.observe(viewLifecycleOwner) {
            loadVideosIfNeeded(it)
        }
        Analytics.INSTANCE.logEvent("on_screen_video_studio")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1221 is the request code of the system delete request
        if (requestCode == 1221) {
            if (resultCode == Activity.RESULT_OK) {
                videoItems.remove(listViewModel.selectedVideo.value)
                updateEmptyView()
                videoAdapter.notifyDataSetChanged()
                folderViewModel.notifyVideoDeleted()
            }
        }
    }

    override fun onDetach() {
        // Paired with the isRegistered guard in setupViews, so a single registration lasts across
        // several view lifetimes until detach.
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Only when the app lock is enabled are the dialog, if it is attached, and the popup
        // dismissed on pause.
        if (lockAppPrefManager.isLockEnabled()) {
            if (lockDialog != null && lockDialog!!.isAdded) {
                lockDialog!!.dismiss()
            }
            if (lockPopup != null) {
                lockPopup!!.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun recordFinished(event: RecordFinishedEvent) {
        // EventBus delivers the event on the main thread. The job runs in lifecycleScope, so it is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            AddVideoJob(this@VideoFragment, event.path).run()
        }
    }

    /**
     * Shows the progress bar, scans on IO, then hides the bar back on the main dispatcher and
     * attaches the adapter and a fresh layout manager. When another scan already holds the loading
     * flag, this call skips the scan but still runs the steps that follow it.
     */
    fun loadVideoList() {
        lifecycleScope.launch {
            binding.layoutRequestPermission.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            withContext(Dispatchers.IO) {
                if (loading.compareAndSet(false, true)) {
                    // The folder is created if it is missing. listFiles returns null when the path
                    // is not a readable directory, and in that case the list ends up empty.
                    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                            File.separator + "BVR"
                    val file = File(path)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val videos = ArrayList<VideoInfo>()
                    file.listFiles()?.let { files ->
                        var cursor: Cursor? = null
                        for (f in files) {
                            // The .nomedia marker and subdirectories are skipped; only plain files
                            // become entries.
                            if (f.name == ".nomedia") {
                                continue
                            }
                            if (f.isFile) {
                                var info: Pair<Long, String>? = null
                                val filePath = f.path
                                val contentResolver = requireContext().contentResolver
                                val projection = arrayOf(
                                    MediaStore.Video.VideoColumns.DURATION,
                                    MediaStore.Video.VideoColumns.RESOLUTION,
                                    MediaStore.Video.VideoColumns.DATA
                                )
                                // Looks the file up by its absolute path in the MediaStore DATA
                                // column. From Android Q the VOLUME_EXTERNAL collection is
                                // queried, and before it the legacy external content URI.
                                val selection = "${MediaStore.Video.Media.DATA} = ?"
                                val selectionArgs = arrayOf(filePath)
                                val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"
                                val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                                } else {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                }

                                cursor = contentResolver.query(
                                    collection,
                                    projection,
                                    selection,
                                    selectionArgs,
                                    sortOrder
                                )
                                // Values are read only when moveToFirst finds a row. MediaStore
                                // stores DURATION in milliseconds, and RESOLUTION is read as a
                                // string.
                                cursor?.moveToFirst()
                                        ?.takeIf { it }
                                        ?.also {
                                            val duration = cursor!!.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
                                            val resolution = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION)
                                            info = Pair(cursor.getLong(duration), cursor.getString(resolution))

                                            cursor.close()
                                        }
                                cursor?.close()

                                // A file with no MediaStore row falls back to reading the file
                                // itself. If that also returns null, the entry gets duration 0 and
                                // an empty resolution.
                                if (info == null) {
                                    info = VideoMetadataReader.readMetadata(f.path)
                                }
                                // The file that is still being recorded is left out
                                if(f.name.toString() != Camera2RecordingService.currentFileName)
                                // This is the only statement governed by the file-name check
                                // above, so the metadata work still runs for the file being
                                // recorded.
                                videos.add(
                                    VideoInfo(
                                        f.name,
                                        info?.first ?: 0,
                                        f.lastModified(),
                                        f.path,
                                        f.length(),
                                        info?.second ?: ""
                                    )
                                )
                            }
                        }
                    }
                    // The list is cleared and refilled on the main thread, where the adapter reads
                    // it. Sorting follows VideoInfo's compareTo, and an empty scan leaves the list
                    // empty.
                    withContext(Dispatchers.Main) {
                        videoItems.clear()
                        if (videos.isNotEmpty()) {
                            videos.sort()
                            videoItems.addAll(videos)
                        }
                        videoAdapter.notifyDataSetChanged()
                    }
                    // The flag is released only after the main-thread refill returns, so
                    // incremental updates stay blocked until the list is complete.
                    loading.set(false)
                }
            }
            // Runs after withContext returns, back on lifecycleScope's main dispatcher, whether or
            // not this call did the scan.
            updateEmptyView()
            binding.progressBar.visibility = View.GONE
            binding.rcvListVideo.adapter = videoAdapter
            binding.rcvListVideo.layoutManager = LinearLayoutManager(activity)
            videoAdapter.notifyDataSetChanged()
        }
    }


    /**
     * For an empty list the placeholder is shown and a cached native ad is bound into the banner
     * container. For a non-empty list only the placeholder is hidden, and the ad container is left
     * as it is.
     */
    fun updateEmptyView() {
        if (videoItems.isEmpty()) {
            binding.emptyMedia.visibility = View.VISIBLE
            NativeAdBinder.populateNativeAdWithCache(
                context,
                binding.nativeAdsLikeBanner.adContainer,
                2
            )

        } else {
            binding.emptyMedia.visibility = View.GONE
        }

    }
    /**
     * Runs NotifyVideoAdapterJob only for a true value while no full scan is running. A false
     * value or a scan in progress drops the request.
     */
    private fun loadVideosIfNeeded(refresh: Boolean) {
        if(!loading.get() && refresh){
            lifecycleScope.launch {
                NotifyVideoAdapterJob(this@VideoFragment).run()
            }
        }
    }

    /**
     * Returns true only when the file exists, is writable and File.delete succeeds. A missing or
     * read-only file returns false without any delete attempt.
     */
    private fun deleteFile(path: String): Boolean {
        val file = File(path)
        if (file.exists()) {
            return if (file.canWrite()) {
                file.delete()
            } else false
        }
        return false
    }

    /**
     * Finds the MediaStore _ID for the path and starts the system delete confirmation with request
     * code 1221, which onActivityResult handles. MediaStore.createDeleteRequest is available from
     * API 30. If no row is found, the failure toast at the end is shown. A SendIntentException
     * shows the toast in the inner catch and returns. Other exceptions fall to the outer catch and
     * then to the final toast.
     */
    private fun deleteVideo(path: String) {
        try {
            val selection = MediaStore.Video.Media.DATA + " = ?"
            val selectionArgs = arrayOf(path)
            val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val cursor = context?.contentResolver?.query(
                collection,
                arrayOf(MediaStore.Video.Media._ID),
                selection,
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                    val uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id)
                    val urisToModify = listOf(uri)
                    val editPendingIntent = MediaStore.createDeleteRequest(
                        requireActivity().contentResolver,
                        urisToModify
                    )
                    startIntentSenderForResult(
                        editPendingIntent.intentSender,
                        1221,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                } catch (senderException: IntentSender.SendIntentException) {
                    senderException.printStackTrace()
                    Toast.makeText(context, getString(R.string.deleting_video_failed), Toast.LENGTH_SHORT).show()
                }
                cursor.close()
                return
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Toast.makeText(context, getString(R.string.deleting_video_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Static entry points that let callers holding a fragment reach its private delete helpers and
     * its adapter.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun deleteFile(fragment: VideoFragment, path: String) = fragment.deleteFile(path)

        @JvmStatic
        fun deleteVideo(fragment: VideoFragment, path: String) = fragment.deleteVideo(path)

        @JvmStatic
        fun getVideoAdapter(fragment: VideoFragment) = fragment.videoAdapter
    }
}
