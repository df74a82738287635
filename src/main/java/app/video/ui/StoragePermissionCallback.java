/*
 * Callback for a yes/no result on the saved screen. On true it sets the fragment's output file as
 * the ringtone, passing true as the last argument where the audio screen's call passes false.
 */
package app.video.ui;

import kotlin.Unit;
import app.ringtone.RingtoneSetter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StoragePermissionCallback extends Lambda implements Function1 {

    public final SavedFragment owner;

    public StoragePermissionCallback(SavedFragment savedFragment) {
        super(1);
        owner = savedFragment;
    }

    @Override
    public final Object invoke(Object value) {
        if ((Boolean) value) {
            RingtoneSetter ringtoneSetter;
            ringtoneSetter = RingtoneSetter.INSTANCE;
            ringtoneSetter.setRingtone(owner.getContext(), owner.outputPath, 7, true);
        }
        return Unit.INSTANCE;
    }
}
