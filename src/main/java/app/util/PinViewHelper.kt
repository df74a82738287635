/*
 * Gives wrong-PIN feedback in two independent calls, so a caller that wants both colour and buzz
 * must make both: showError recolours the PinView lines and shakes it, and notifyError vibrates.
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import com.alroren.camera.videorecorder.bvr.R
import com.chaos.view.PinView

/** A wrong PIN: the PinView turns red and shakes, and the phone buzzes briefly. */
class PinViewHelper {
    companion object {
        @JvmStatic
        fun showError(pinView: PinView) {
            pinView.setLineColor(ContextCompat.getColor(pinView.context, R.color.settings_error))
            // Shifts up to 20 px sideways; CycleInterpolator(3f) turns the 300 ms run into three
            // swings between -20 and 20 px that end back at 0.
            val shake = TranslateAnimation(0f, 20f, 0f, 0f)
            shake.duration = 300
            shake.interpolator = CycleInterpolator(3f)
            pinView.startAnimation(shake)
        }

        @JvmStatic
        fun notifyError(context: Context) {
            // Without a Vibrator service there is no buzz and no error.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(200)
            }
        }
    }
}
