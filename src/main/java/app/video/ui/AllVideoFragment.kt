/*
 * Shows the device's videos in a three-column grid, grouped into albums by MediaStore bucket, with
 * a folder panel that slides in and out over the grid. loadData queries MediaStore on the IO
 * dispatcher, builds an "all videos" album followed by one album per bucket, then fills the albums
 * and videos lists on the main thread and notifies both adapters. Those two lists are the live
 * backing lists of the adapters, so they are only changed on the main thread and each change is
 * followed by notifyDataSetChanged. Back presses close the folder panel first and only leave the
 * screen when it is already hidden. A permission result with the matching request code reloads the
 * media.
 */
package app.video.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.ui.BaseFragment
import app.binding.ListLayoutBinding
import app.dialog.StoragePermissionDialog
import app.disguise.ui.AlbumAdapter2
import app.disguise.ui.AllVideoAdapter
import app.media.VideoFolderInfo
import app.media.VideoInfo
import app.rating.Analytics
import app.util.LockAppPrefManager
import app.util.IntentHelper
import app.viewmodel.ConvertViewModel
import app.viewmodel.LockScreenViewModel
import viewmodel.VideoSelectionViewModel
import app.debug.DebugFlags

/**
 * Builds the screen's binding by hand, shows the device's videos and albums, toggles the folder
 * panel, and reloads the media after a permission result.
 */
@SuppressLint("NotifyDataSetChanged")
class AllVideoFragment : BaseFragment<ListLayoutBinding>() {
    private var dialog: StoragePermissionDialog? = null
    /**
     * Assigned in onCreate and read in onResume, which always runs later, so the lateinit field is
     * set before it is used.
     */
    private lateinit var lockAppPrefManager: LockAppPrefManager
    val sharedViewModel: VideoSelectionViewModel by activityViewModels()
    val statusViewModel: ConvertViewModel by activityViewModels()
    val videoViewModel: LockScreenViewModel by activityViewModels()

    /**
     * Backing list of albumAdapter; after a load, index 0 is the combined album and the bucket
     * albums follow.
     */
    @JvmField val albums = ArrayList<VideoFolderInfo>()
    /**
     * Lazy because requireContext throws before the fragment is attached; it is first touched in
     * setupViews or loadData, both of which run once a view exists.
     */
    private val albumAdapter by lazy {
        AlbumAdapter2(albums, requireContext(), FolderSelectAction(this) as (Int) -> Unit)
    }

    private val videos = ArrayList<VideoInfo>()
    /**
     * Holds the same list object as videos, not a copy, so changes to videos show here as well.
     */
    @JvmField val mListVideoRecord = videos
    /**
     * Backing list is videos, which loadData fills from the first album, so the grid shows the
     * combined album after each load.
     */
    val videoAdapter by lazy {
        AllVideoAdapter(videos, requireContext(), VideoItemClickAction(this) as (Int) -> Unit)
    }
    /**
     * onActivityResult compares incoming request codes against this value, and only a match
     * triggers the reload.
     */
    @JvmField val permissionRequestCode = 1001

    companion object FACTORY {
        /**
         * The type goes into the arguments bundle under "function_type", so it survives the
         * fragment being recreated.
         */
        fun newInstance(functionType: Int): AllVideoFragment =
            AllVideoFragment().apply {
                arguments = bundleOf("function_type" to functionType)
            }
    }

    /**
     * Looks up each required child in a fixed order; the first lookup that returns null leaves the
     * run block through return@run, and missingId still holds that view's id, so the exception
     * names the first missing view. If every lookup succeeds, the function returns from inside the
     * block and never reaches the throw.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListLayoutBinding {
        val root = inflater.inflate(R.layout.fragment_all_video, container, false)
        // id of the first required child view that is missing
        var missingId = R.id.banner_ad_container
        run {
            val bannerAdContainer =
                ViewBindings.findChildViewById<FrameLayout>(root, R.id.banner_ad_container) ?: return@run
            missingId = R.id.btn_request_per
            val btnRequestPer =
                ViewBindings.findChildViewById<TextView>(root, R.id.btn_request_per) ?: return@run
            missingId = R.id.bufferProgress
            val bufferProgress =
                ViewBindings.findChildViewById<ProgressBar>(root, R.id.bufferProgress) ?: return@run
            missingId = R.id.empty_media
            val emptyMedia =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.empty_media) ?: return@run
            missingId = R.id.exit
            val exit =
                ViewBindings.findChildViewById<RelativeLayout>(root, R.id.exit) ?: return@run
            // Casts the inflated root directly, so a root that is not a ConstraintLayout fails
            // with a ClassCastException and not with the missing-view message.
            val rootLayout = root as ConstraintLayout
            missingId = R.id.icon_back_all_video
            val iconBack =
                ViewBindings.findChildViewById<ImageView>(root, R.id.icon_back_all_video) ?: return@run
            missingId = R.id.layout_folder
            val layoutFolder =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.layout_folder) ?: return@run
            missingId = R.id.layout_request_per
            val layoutRequestPer =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.layout_request_per) ?: return@run
            missingId = R.id.rcv_all_video
            val rcvAllVideo =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.rcv_all_video) ?: return@run
            missingId = R.id.rcv_list_album
            val rcvListAlbum =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.rcv_list_album) ?: return@run
            missingId = R.id.show_all_album_video
            val showAllAlbumVideo =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.show_all_album_video) ?: return@run
            missingId = R.id.title
            // The title view is required to exist, but it is not passed to the binding.
            ViewBindings.findChildViewById<TextView>(root, R.id.title) ?: return@run
            missingId = R.id.tv_all_video
            val tvAllVideo =
                ViewBindings.findChildViewById<TextView>(root, R.id.tv_all_video) ?: return@run
            return ListLayoutBinding(
                rootLayout,
                bannerAdContainer,
                btnRequestPer,
                bufferProgress,
                emptyMedia,
                exit,
                iconBack,
                layoutFolder,
                layoutRequestPer,
                rcvAllVideo,
                rcvListAlbum,
                showAllAlbumVideo,
                tvAllVideo,
            )
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews() {
        // whenStarted suspends the collector whenever the lifecycle drops below STARTED. Each
        // emission checks MyApplication.premiumState, not the emitted value, before hiding the
        // banner container and redrawing the albums.
        lifecycleScope.launch {
            this@AllVideoFragment.whenStarted {
                statusViewModel.premiumFlow.collect {
                    if (MyApplication.premiumState.isPremium()) {
                        binding.frameLayout.visibility = View.GONE
                        albumAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        with(binding) {
            secondaryList.adapter = albumAdapter
            primaryList.adapter = videoAdapter
            primaryList.layoutManager = GridLayoutManager(activity, 3)
            iconImage.setOnClickListener { popBackStack() }
            toolbarLayout.setOnClickListener { showFolderLayout() }
            emptyLayout.setOnClickListener { showFolderLayout() }
            titleText.setOnClickListener { showFolderLayout() }
            // Shown only on API 34 and later while READ_MEDIA_VIDEO is not granted;
            // onActivityResult hides it once the permission is granted.
            footerLayout.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        && !IntentHelper.hasPermission(
                    requireContext(),Manifest.permission.READ_MEDIA_VIDEO)
        }
        // Loads the media before the banner is requested and before the screen-view event is
        // logged.
        loadData()
        showBannerAd(binding.frameLayout)

        val firebaseAnalytics: FirebaseAnalytics? = Analytics.AnalyticsHolder.INSTANCE.analytics
        firebaseAnalytics?.logEvent("on_screen_select_video", null)
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_select_video")
        }
    }
    /**
     * Back closes an open folder panel first; only when the panel is hidden does it call the base
     * back handling and then showAdIfNeeded.
     */
    override fun popBackStack() {
        val contentLayout =  binding.contentLayout
        if (contentLayout.isVisible) {
            hideFolderLayout()
        }else {
            super.popBackStack()
            showAdIfNeeded()
        }
    }
    /**
     * Acts as a toggle: on a hidden panel it makes the panel visible and animates translation to 0
     * and alpha to 1 over 150 ms, and on a visible panel it slides the panel out.
     */
    private fun showFolderLayout() {
        val  contentLayout = binding.contentLayout
        if (!contentLayout.isVisible) {
            contentLayout.visibility = View.VISIBLE
            binding.contentLayout.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(150)

                .start()
        } else {
            hideFolderLayout()
        }
    }
    /**
     * The panel stays VISIBLE until the slide_down animation ends, so while the animation runs
     * popBackStack and showFolderLayout still treat the panel as open.
     */
    fun hideFolderLayout() {
        val slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.contentLayout.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.contentLayout.startAnimation(slideDown)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        binding.emptyText.text = getString(R.string.all_video)
        videos.clear()
        albums.clear()
        albumAdapter.notifyDataSetChanged()
        videoAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            binding.progressBar.visibility = View.VISIBLE
            val folders = arrayListOf<VideoFolderInfo>()

            // The MediaStore query runs on the IO dispatcher, and results are gathered in local
            // collections so the adapters' lists are not touched from this thread.
            withContext(Dispatchers.IO) {
                val context = requireContext()
                val allVideos = arrayListOf<VideoInfo>()
                // mutableMapOf keeps insertion order, so bucket albums appear in the order each
                // bucket is first seen. Because rows come newest first, the bucket holding the
                // newest video comes first.
                val folderMap = mutableMapOf<String, ArrayList<VideoInfo>>()

                val projection = arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.RESOLUTION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATA
                )

                // API 29 and later query the external volume by name; older versions use the fixed
                // external content URI.
                val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                // Sorted by DATE_ADDED descending, so the combined list and each bucket list run
                // newest first. A null cursor skips the loop and gives the same result as no
                // videos.
                val cursor = context.contentResolver.query(
                    collection,
                    projection,
                    null,
                    null,
                    "${MediaStore.Video.Media.DATE_ADDED} DESC"
                )

                cursor?.use {

                    val nameColumn =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    val folderNameColumn = it.getColumnIndexOrThrow(
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                    )
                    val durationColumn =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    val dateColumn =
                        it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                    val dataColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    val resolutionColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)

                    while (it.moveToNext()) {
                        // A null bucket name is grouped under "Internal Storage" and a null
                        // display name becomes "unknown"; file path and resolution are passed on
                        // as read, nulls included.
                        val folderName = it.getString(folderNameColumn) ?: "Internal Storage"
                        val videoName = it.getString(nameColumn) ?: "unknown"
                        val duration = it.getLong(durationColumn)
                        val date = it.getLong(dateColumn)
                        val filePath = it.getString(dataColumn)
                        val size = it.getLong(sizeColumn)
                        val resolution = it.getString(resolutionColumn)


                        // This local videos is the bucket's list from folderMap and shadows the
                        // field. The same VideoInfo object is added to both that list and
                        // allVideos.
                        val videos = folderMap.getOrPut(folderName) { arrayListOf() }
                        val video = VideoInfo(videoName, duration,date,filePath,size,resolution)
                        videos.add(
                            video
                        )
                        allVideos.add(video)
                    }
                }

                // Example: rows A (Camera), B (Download), C (Camera), newest first, give folders
                // [all: A,B,C], [Camera: A,C], [Download: B]. With no rows, no album is created,
                // not even the combined one.
                if (allVideos.isNotEmpty()) {
                    folders.add(
                        VideoFolderInfo(
                            context.getString(R.string.all_video),
                            allVideos
                        )
                    )
                    folderMap.forEach { (name, list) -> folders.add(VideoFolderInfo(name,list)) }
                }
            }
            // The lists the adapters read are filled on the main thread.
            albums.addAll(folders)

            // albums[0] is the combined album whenever albums is non-empty, so the grid lists
            // every video found.
            if (albums.isNotEmpty()) videos.addAll(albums[0].videoList)

            binding.progressBar.visibility = View.GONE
            if (videos.isEmpty()) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE

            }else{
                binding.headerLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
            }
            albumAdapter.notifyDataSetChanged()
            videoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * MediaMetadataRetriever.release in the finally block runs whether setDataSource succeeds or
     * throws.
     */
    fun isValidVideo(file: String): Boolean {
        val retriever = MediaMetadataRetriever()
        var isValid = true
        try {
            try {
                retriever.setDataSource(file)
                // The result is false only when the file opens but reports no audio track; an
                // exception is printed and leaves the result true.
                if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == null) {
                    isValid = false
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    retriever.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            retriever.release()
        }
        return isValid
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are passed to the base class only. With a match, the media is
        // reloaded and reload is called whether or not any permission was granted; the footer is
        // hidden and audio is loaded only for the permissions that were granted.
        if (requestCode == permissionRequestCode) {
            if (IntentHelper.hasPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO)) {
                binding.footerLayout.visibility = View.GONE
            }
            if (IntentHelper.hasPermission(requireContext(), Manifest.permission.READ_MEDIA_AUDIO)) {
                videoViewModel.loadAudio()
            }
            loadData()
            videoViewModel.reload()
        }
    }
    /**
     * Builds the lock preference manager with the current context, which onResume needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockAppPrefManager = LockAppPrefManager(context)
    }

    override fun onResume() {
        super.onResume()
        // While the lock setting is enabled, a storage dialog that is still added is dismissed
        // each time the fragment resumes.
        if (lockAppPrefManager.isEnabled()) {
            if (dialog != null && dialog?.isAdded == true) {
                dialog?.dismiss()
            }
        }
    }

}
