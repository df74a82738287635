/*
 * Returns the hosting activity's default CreationExtras when invoked, as the extras source of an
 * activity-scoped lazy ViewModel; throws if the fragment is unattached then.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public RequireActivityExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
