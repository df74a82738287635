/*
 * Callback that PremiumFragment hands to ExitFragment. Given a Boolean answer, it finishes the
 * fragment's host activity when the answer is true, and returns Unit either way.
 */
package app.video.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FinishIfConfirmed extends Lambda implements Function1 {

    public final PremiumFragment fragment;

    public FinishIfConfirmed(PremiumFragment premiumFragment) {
        super(1);
        fragment = premiumFragment;
    }

    @Override
    public final Object invoke(Object o) {

        final Boolean confirmed = (Boolean) o;
        if (confirmed) {
            // getActivity is null once the fragment has detached, so a true answer then does
            // nothing.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        return Unit.INSTANCE;
    }

}
