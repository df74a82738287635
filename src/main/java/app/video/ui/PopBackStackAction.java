/*
 * Ignores its argument, pops the top entry of the host activity's support fragment back stack,
 * then asks the base fragment to show an ad if needed.
 */
package app.video.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ads.ui.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PopBackStackAction extends Lambda implements Function1 {
    public final ConvertAudioFragment fragment;

    public PopBackStackAction(ConvertAudioFragment convertAudioFragment) {
        super(1);
        this.fragment = convertAudioFragment;
    }

    @Override
    public final Object invoke(Object o) {
        FragmentActivity activity = this.fragment.getActivity();
        // When the fragment has no activity, the pop is skipped, but the ad check at the end still
        // runs.
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        }
        BaseFragment.showAdIfNeeded$default(this.fragment, null, 1, null);
        return Unit.INSTANCE;
    }
}
