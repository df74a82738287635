/*
 * Kotlin one-argument callback that takes a camera index and writes the matching localized caption
 * into SettingsFragment's binding.
 */
package app.video.ui;

import com.alroren.camera.videorecorder.bvr.R;

import app.binding.ShimmerHomeLayoutBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the camera caption on SettingsFragment's binding from a camera index: 0 gives the back-camera text
 * and 1 the front-camera text.
 */
public final class CameraTypeLabelUpdater extends Lambda implements Function1 {
    public final SettingsFragment fragment;

    public CameraTypeLabelUpdater(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // Indexes other than 0 and 1 leave the caption as it was. A non-Number argument fails at
        // the cast above.
        if (intValue != 0) {
            if (intValue == 1) {
                ((ShimmerHomeLayoutBinding) this.fragment.getBinding()).captionView.setText(this.fragment.getString(R.string.front_camera));
            }
        } else {
            ((ShimmerHomeLayoutBinding) this.fragment.getBinding()).captionView.setText(this.fragment.getString(R.string.back_camera));
        }
        // Function1 must return a value, so the Kotlin Unit singleton stands for "no result".
        return Unit.INSTANCE;
    }
}
