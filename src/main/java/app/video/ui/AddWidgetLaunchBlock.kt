/*
 * Body of a coroutine started for AddWidgetFragment: whenStarted holds the premiumFlow collection
 * while the fragment is below STARTED and lets it go on once it is started again. A true value
 * hides frameLayout; a later false leaves it hidden.
 */
package app.video.ui

import android.view.View
import androidx.lifecycle.whenStarted
import app.binding.FrameImageLayoutBinding
import app.viewmodel.ConvertViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** AddWidgetFragment's premium watch: while started, hides the banner once premium is on. */
class AddWidgetLaunchBlock(private val fragment: AddWidgetFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.whenStarted {
            (fragment.viewModel.value as ConvertViewModel).premiumFlow.collect { premium ->
                if (premium) {
                    (fragment.binding as FrameImageLayoutBinding).frameLayout.visibility = View.GONE
                }
            }
        }
    }
}
