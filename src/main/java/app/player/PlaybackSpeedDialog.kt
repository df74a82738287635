package app.player

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alroren.camera.videorecorder.bvr.R

/**
 * Lets the user pick the playback speed; the choice goes to onSpeedSelected.
 */
class PlaybackSpeedDialog : DialogFragment() {
    var currentSpeed = 1.0f
    var onSpeedSelected: ((PlaybackSpeed) -> Unit)? = null

    data class PlaybackSpeed(val label: String, val speed: Float)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = SPEEDS.map { it.label }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.studio_speed)
            .setSingleChoiceItems(labels, SPEEDS.indexOfFirst { it.speed == currentSpeed }) { dialog, which ->
                onSpeedSelected?.invoke(SPEEDS[which])
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        val SPEEDS = listOf(
            PlaybackSpeed("0.5x", 0.5f),
            PlaybackSpeed("0.75x", 0.75f),
            PlaybackSpeed("1.0x", 1.0f),
            PlaybackSpeed("1.25x", 1.25f),
            PlaybackSpeed("1.5x", 1.5f),
            PlaybackSpeed("2.0x", 2.0f)
        )
    }
}
