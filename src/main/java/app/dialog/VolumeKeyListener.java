/*
 * Handles keys for VolumeDialog: releasing back closes the dialog, and pressing volume up or down
 * steps the level and reports it. Every other non-press event is consumed. The new level starts
 * from the live music stream volume, is passed to onVolumeChanged and is then drawn with
 * updateVolume.
 */
package app.dialog;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VolumeKeyListener implements DialogInterface.OnKeyListener {
    public final VolumeDialog volumeDialog;

    public VolumeKeyListener(VolumeDialog volumeDialog) {
        this.volumeDialog = volumeDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        int i;
        VolumeDialog volumeDialog = this.volumeDialog;
        int i2 = VolumeDialog.DEFAULT_FLAG;
        // 4 is KEYCODE_BACK and action 1 is ACTION_UP; after closing, the method falls through to
        // return false.
        if (keyCode == 4 && event.getAction() == 1) {
            volumeDialog.dismissAllowingStateLoss();
        } else {
            // Any action other than ACTION_DOWN (0) is consumed here, so releasing a volume key
            // does not reach the system.
            if (event.getAction() != 0) {
                return true;
            }
            // Volume keys change the stream volume by a tenth of its range, clamped to [0, max]
            Integer valueOf = Integer.valueOf(event.getKeyCode());
            // 24 is KEYCODE_VOLUME_UP. With a max of 15 the step is 1: 14 becomes 15, and 15 would
            // become 16, so it stays at 15. With a max below 10 the integer step is 0 and the
            // level does not move.
            if (valueOf != null && valueOf.intValue() == 24) {
                AudioManager audioManager2 = volumeDialog.audioManager;
                int streamVolume2 = audioManager2 != null ? audioManager2.getStreamVolume(3) : 0;
                i = volumeDialog.maxVolume;
                streamVolume2 += i / 10;
                if (streamVolume2 <= i) {
                    i = streamVolume2;
                }
                Function1<? super Integer, Unit> function12 = volumeDialog.onVolumeChanged;
                if (function12 != null) {
                    function12.invoke(Integer.valueOf(i));
                }
                volumeDialog.updateVolume(i);
                return true;
            }
            // 25 is KEYCODE_VOLUME_DOWN. With a max of 15, a volume of 1 goes to 0, and 0 would
            // become -1, so it is held at 0.
            if (valueOf != null && valueOf.intValue() == 25) {
                AudioManager audioManager = volumeDialog.audioManager;
                int streamVolume = audioManager != null ? audioManager.getStreamVolume(3) : 0;
                i = streamVolume - volumeDialog.maxVolume / 10;
                if (i < 0) {
                    i = 0;
                }
                Function1<? super Integer, Unit> function1 = volumeDialog.onVolumeChanged;
                if (function1 != null) {
                    function1.invoke(Integer.valueOf(i));
                }
                volumeDialog.updateVolume(i);
                return true;
            }
        }
        // Reached for a back press, after a back release has closed the dialog, and for other keys
        // pressed; false leaves them to the dialog's default handling.
        return false;
    }
}
