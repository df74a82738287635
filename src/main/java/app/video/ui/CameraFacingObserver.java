/*
 * An observer callback that takes a Boolean camera-facing value. True puts the back drawable on
 * iconThree and sets the owner's isBackCamera, and false puts the front drawable and clears it. A
 * null value fails the not-null check with an exception before anything changes. Each call returns
 * Unit.
 */
package app.video.ui;

import app.binding.ProfileStripBinding;

public final class CameraFacingObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final RecordFragment owner;

    public CameraFacingObserver(RecordFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean it = (Boolean) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it) {
            ((ProfileStripBinding) owner.getBinding()).iconThree.setImageResource(com.alroren.camera.videorecorder.bvr.R.drawable.back);
            owner.isBackCamera = true;
        } else {
            ((ProfileStripBinding) owner.getBinding()).iconThree.setImageResource(com.alroren.camera.videorecorder.bvr.R.drawable.front);
            owner.isBackCamera = false;
        }

        return kotlin.Unit.INSTANCE;
    }
}
