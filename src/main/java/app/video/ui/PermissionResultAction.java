/*
 * Callback for a yes/no permission result on the audio screen. On true it sets the currently
 * selected audio file as a ringtone, and on false it does nothing.
 */
package app.video.ui;

import android.content.Context;

import kotlin.Unit;
import app.media.AudioInfo;
import app.ringtone.RingtoneSetter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionResultAction extends Lambda implements Function1 {
    public final AudioFragment owner;

    public PermissionResultAction(AudioFragment audioFragment) {
        super(1);
        owner = audioFragment;
    }

    @Override
    public final Object invoke(Object value) {
        boolean booleanResult = (Boolean)value;
        if (booleanResult) {
            RingtoneSetter ringtoneSetter = RingtoneSetter.INSTANCE;
            Context context = owner.getContext();
            // The view model's current audio must be non-null here, because its path is read
            // without a check.
            String audioPath = ((AudioInfo) owner.getAudioViewModel().audioInfo.getValue()).path;
            ringtoneSetter.setRingtone(context, audioPath, 7, false);
        }

        return Unit.INSTANCE;
    }
}
