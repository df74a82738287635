/*
 * Lists the audio files in a "BVR" folder under the public Music directory, asks for storage or
 * audio permission when it is missing, and lets rows be deleted through MediaStore.
 * loadAudioFolder scans the folder on the IO dispatcher into a temporary list, then refills
 * audioList, which the lazily built adapter shares, and updates the empty state. A delete goes
 * through a system confirmation whose result returns to onActivityResult; that removes the entry
 * held in audioViewModel's audioInfo and notifies the folder view model.
 * AudioPermissionResultConsumer reloads the list when permission is granted and logs the outcome.
 */
package app.video.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.IntentSender
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import app.disguise.ui.AudioActionClickListener
import app.disguise.ui.AudioListAdapter
import app.media.AudioInfo
import app.nativead.NativeAdBinder
import app.media.queryDurationVideo
import app.permission.hasPermission
import app.permission.openAppSettings
import app.rating.Analytics
import app.debug.DebugFlags
import app.util.AppUtils
import app.util.LockAppPrefManager
import app.view.ViewUtils
import ads.ui.BaseDialogFragment
import ads.ui.BaseFragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.viewmodel.AudioViewModel
import app.viewmodel.ConvertViewModel
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.alroren.camera.videorecorder.bvr.databinding.FragmentAudioBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tbruyelle.rxpermissions3.Permission
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class AudioFragment : BaseFragment<FragmentAudioBinding>() {
    /**
     * Scoped to the activity, so other fragments in it see the same instance; it is public because
     * AudioPermissionResultConsumer calls onPermissionGranted on it.
     */
    val folderViewModel by activityViewModels<AudioFolderViewModel>()

    val audioViewModel by activityViewModels<AudioViewModel>()

    /**
     * Only its premiumFlow is used here, as a signal to re-check premium status.
     */
    private val permissionViewModel by activityViewModels<ConvertViewModel>()

    /**
     * The adapter keeps this same instance, so it is changed in place (clear, addAll, remove) and
     * each change is followed by a notify call.
     */
    @JvmField
    val audioList: ArrayList<AudioInfo> = arrayListOf()

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first touched
     * from setupViews or loadAudioFolder.
     */
    val adapter by lazy {
        AudioListAdapter(
            audioList,
            requireContext(),
            AudioItemClickAction(this),
            AudioItemMenuAction(this)
        )
    }
    /**
     * Kept so onResume can dismiss an open popup menu when the app lock is enabled; null when
     * there is none.
     */
    @JvmField
    var toolbarHolder: PopupMenu? = null;

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentAudioBinding = FragmentAudioBinding.inflate(inflater, container, false)

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews() {
        lifecycleScope.launch {
            // Collection pauses while the fragment is below STARTED. Each emission re-reads
            // MyApplication.isPremium instead of using the emitted value, so a non-premium
            // emission changes nothing.
            whenStarted {
                permissionViewModel.premiumFlow.collect {
                    if (MyApplication.isPremium()) {

                        adapter.notifyDataSetChanged()
                        binding.nativeAdsLikeBanner.adContainer.visibility = View.GONE

                    }
                }
            }
        }



        // From Android 13 the granular READ_MEDIA_AUDIO permission applies; older versions need
        // the read and write storage pair.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        // Loads at once when every permission in the array is held; otherwise it shows the request
        // layout and wires its button to AudioActionClickListener.
        if (requireContext().hasPermission(*permission)) {
            loadAudioFolder()
        } else {
            binding.layoutRequestPermission.visibility = View.VISIBLE
            ViewUtils.applyClickEffect(binding.requestPermission)

            binding.requestPermission.setOnClickListener(
                AudioActionClickListener(
                    this, permission, 2
                )
            )
        }

        binding.refreshLayout.setOnRefreshListener(
            AudioFragmentSwipeRefreshListener(this, permission)
        )

        // On Android 13+ permission is checked again before loading; on older versions a true
        // event is enough to load.
        folderViewModel.onUserGrantPermissionEvent.observe(viewLifecycleOwner) {
            if (it) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (requireContext().hasPermission(*permission)) loadAudioFolder()
                } else if (it) {
                    loadAudioFolder()
                }
            }
        }


        folderViewModel.onMsgEvent.observe(viewLifecycleOwner) {
            if (it) {
                lifecycleScope.launch(block = AudioNotifyCoroutine(this@AudioFragment))
            }
        }
        Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("on_screen_audio_studio", null)
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_audio_studio")
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun loadAudioFolder() {
        // lifecycleScope runs on the main thread, so the view changes before and after withContext
        // are made on the UI thread.
        lifecycleScope.launch {
            binding.layoutRequestPermission.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            // Filled off the main thread so the list the adapter reads is not touched while the
            // scan runs.
            val tempAudios: ArrayList<AudioInfo> = arrayListOf()

            withContext(Dispatchers.IO) {
                val folderPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                        .absolutePath + File.separator + "BVR"
                val willReturnFolder = File(folderPath)

                if (!willReturnFolder.exists()) {
                    willReturnFolder.mkdirs()
                }

                // listFiles returns null if the path is not a readable directory; the scan then
                // adds nothing and the list ends up empty.
                val listAudios = File(folderPath).listFiles()

                listAudios?.also { tempListAudios ->
                    for (audio in tempListAudios) {
                        if (audio.isFile) {
                            // If the fragment detaches during the scan, context is null and
                            // `continue` skips this file. A duration of 0 from queryDurationVideo
                            // is treated as missing.
                            var duration = (context ?: continue).queryDurationVideo(audio.path)

                            // Fall back to the file's own metadata when MediaStore has no duration
                            if (duration == 0L) {
                                // Any exception from setDataSource or extraction leaves duration
                                // at 0; release in finally frees the retriever on both paths.
                                MediaMetadataRetriever().also { retriever ->
                                    try {
                                        retriever.setDataSource(audio.path)

                                        // The key yields milliseconds as text, e.g. "183000"
                                        // becomes 183000L; a null or non-numeric value becomes 0.
                                        duration =
                                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                                ?.toLongOrNull() ?: 0
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        retriever.release()
                                    }
                                }
                            }

                            context?.also { tempContext ->
                                tempAudios.add(
                                    AudioInfo(
                                        AppUtils.getAudioAlbum(
                                            tempContext,
                                            audio.path
                                        ),
                                        audio.name,
                                        duration,
                                        audio.lastModified(),
                                        audio.path,
                                        audio.length()
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Cleared on every load, so a folder that is empty or unreadable shows an empty list
            // rather than stale rows.
            audioList.clear()

            if (tempAudios.isNotEmpty()) {
                // Ordering comes from AudioInfo's own compareTo.
                tempAudios.sort()
                audioList.addAll(tempAudios)
            }

            updateEmptyState()
            binding.progressBar.visibility = View.GONE

            // The adapter and a new LinearLayoutManager are attached on each load, after the data
            // is in place.
            binding.rcvListVideo.adapter = adapter
            binding.rcvListVideo.layoutManager =
                LinearLayoutManager(activity)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1221 is the request code of the MediaStore delete confirmation
        if (requestCode == 1221 && resultCode == Activity.RESULT_OK) {
            // Removes by equality with the view model's current value; if that is null or not in
            // the list, the list is unchanged.
            audioList.remove(audioViewModel.audioInfo.value)
            updateEmptyState()
            adapter.notifyDataSetChanged()
            folderViewModel.onAudioDeleted()
        }
    }

    /**
     * Finds the MediaStore row whose _data column equals the path, then asks the user to confirm
     * deleting its content Uri on the external volume. No file is deleted here; success is handled
     * in onActivityResult.
     */
    fun deleteAudioFromMediaStore(path: String) {
        try {
            val resolver = context?.contentResolver
            val columns = arrayOf(MediaStore.Audio.Media._ID)
            if (resolver != null) {
                val cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns, "_data = ?", arrayOf(path), null
                )
                // With no matching row the cursor is closed and control falls through to the
                // failure toast at the end.
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        val idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
                        val audioId = cursor.getLong(idColumn)
                        val idsToDelete = mutableListOf<Uri>()
                        idsToDelete.add(
                            ContentUris.withAppendedId(
                                MediaStore.Audio.Media.getContentUri(
                                    MediaStore.VOLUME_EXTERNAL
                                ), audioId
                            )
                        )
                        // The request carries a single Uri; its result is delivered to
                        // onActivityResult under the same request code.
                        val intentSender = MediaStore.createDeleteRequest(
                            requireActivity().contentResolver,
                            idsToDelete
                        ).intentSender
                        startIntentSenderForResult(
                            intentSender,
                            1221,
                            null,
                            0,
                            0,
                            0,
                            null
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        Toast.makeText(context, getString(R.string.deleting_audio_failed), Toast.LENGTH_SHORT).show()
                    }
                    cursor.close()
                    // Returning skips the final toast. When sending fails, the catch block has
                    // already shown the same toast.
                    return
                }
                cursor?.close()
            }
        } catch (e: Exception) {
            // Any other failure, such as the query throwing, also ends at the failure toast below.
            e.printStackTrace()
            e.printStackTrace()
        }
        Toast.makeText(context, getString(R.string.deleting_audio_failed), Toast.LENGTH_SHORT).show()
    }
    fun updateEmptyState() {
      // An empty list shows the placeholder and fills the banner container with a native ad; a
      // non-empty list only hides the placeholder and leaves the ad container as it is.
      if(audioList.isEmpty())
      {
          binding.emptyMedia.visibility = View.VISIBLE
          NativeAdBinder.populateNativeAdWithCache(context, binding.nativeAdsLikeBanner.adContainer, 2)

      }
        else{
          binding.emptyMedia.visibility = View.GONE
      }
    }
    /**
     * Returns false when the file is missing or not writable; otherwise it returns File.delete's
     * result.
     */
    fun deleteFile(path: String): Boolean {
        val file = File(path)
        return if (file.exists() && file.canWrite()) {
            // File exists and is writable, delete it
            file.delete()
        } else {
            false
        }
    }
    /**
     * Set in onCreate, which runs before onResume reads it.
     */
    lateinit var lockAppPrefManager: LockAppPrefManager
    var dialogFragmentRef: BaseDialogFragment<*>? = null
    var dialogRef: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockAppPrefManager = LockAppPrefManager(context)
    }

    override fun onResume() {
        super.onResume()
        // When the app lock is enabled, each tracked UI piece is dismissed: the dialog fragment
        // only if added, the alert dialog only if showing, and the popup menu if present.
        if (lockAppPrefManager.isLockEnabled()) {
            dialogFragmentRef?.let { frag ->
                if (frag.isAdded) frag.dismiss()
            }
            dialogRef?.let { dlg -> if (dlg.isShowing) dlg.dismiss() }

            toolbarHolder?.let { it.dismiss() }
        }
    }


    /**
     * Static wrappers for Java callers; each one delegates to the given fragment instance.
     */
    companion object {
        const val NO_FLAGS = 0x00000000

        @JvmStatic
        fun deleteFile(fragment: AudioFragment, path: String) = fragment.deleteFile(path)

        @JvmStatic
        fun deleteAudioFromMediaStore(fragment: AudioFragment, path: String) = fragment.deleteAudioFromMediaStore(path)

        @JvmStatic
        fun getAdapter(fragment: AudioFragment) = fragment.adapter
    }


}

/**
 * Called with each permission result; it holds the fragment so it can reload the list and reach
 * its view model.
 */
class AudioPermissionResultConsumer(val fragment: AudioFragment) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            fragment.loadAudioFolder()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Only before Android 13 is the folder view model also told about the grant.
                fragment.folderViewModel.onPermissionGranted()
            }
        } else if (!permission.shouldShowRequestPermissionRationale) {
            openAppSettings(fragment.activity)
        }
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        // Checks the whole set again, whichever permission this callback reported, and logs a
        // granted or denied event.
        if (fragment.requireContext().hasPermission(*permissions)) {
            Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("permission_read_write_granted", null)
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent permission_read_write_granted")
            }
        } else {
            Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("permission_read_write_denied", null)
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent permission_read_write_denied")
            }
        }
    }
}
