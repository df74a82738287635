/*
 * Passes the chosen index straight to the owning RecordFragment's updateResolutionIcon and returns
 * Unit; it keeps no state of its own beyond the fragment reference.
 */
package app.video.ui;

public final class SelectPositionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final RecordFragment owner;

    public SelectPositionAction(RecordFragment recordFragment) {
        super(1);
        this.owner = recordFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        RecordFragment recordFragment = this.owner;
        int flag = RecordFragment.DEFAULT_FLAG;
        recordFragment.updateResolutionIcon(intValue);
        return kotlin.Unit.INSTANCE;
    }
}
