/*
 * Collects premiumFlow inside whenStarted, so emissions are handled only while the fragment is
 * started. The emitted value is not read: each emission rechecks MyApplication.premiumState, and
 * when that says premium the ad frame is hidden and the album adapter rebinds every row, again on
 * each later emission.
 */
package app.video.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.whenStarted
import app.viewmodel.ConvertViewModel
import com.alroren.bvr.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** AllAudioFragment's premium watch, as on the video list: once premium, the banner goes and the albums redraw. */
class AllAudioObserveJob(private val fragment: AllAudioFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    @SuppressLint("NotifyDataSetChanged")
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.whenStarted {
            (fragment.folderViewModel.value as ConvertViewModel).premiumFlow.collect {
                if (MyApplication.premiumState.isPremium()) {
                    fragment.binding.frameLayout.visibility = View.GONE
                    fragment.albumAdapter.value.notifyDataSetChanged()
                }
            }
        }
    }
}
