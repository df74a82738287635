/*
 * Suspend body started for RecordFragment: whenStarted lets premiumFlow values through only while
 * the fragment is started. A true value hides layoutAds; nothing here shows the area again when a
 * later value is false.
 */
package app.video.ui

import android.view.View
import androidx.lifecycle.whenStarted
import app.binding.ProfileStripBinding
import app.viewmodel.ConvertViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** RecordFragment's premium watch: while started, hides the native-ad area once premium is on. */
class ProfileCollector(private val fragment: RecordFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.whenStarted {
            (fragment.mainViewModel.value as ConvertViewModel).premiumFlow.collect { premium ->
                if (premium) {
                    (fragment.binding as ProfileStripBinding).layoutAds.visibility = View.GONE
                }
            }
        }
    }
}
