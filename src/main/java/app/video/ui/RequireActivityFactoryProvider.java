/*
 * Returns the hosting activity's default ViewModelProvider.Factory when invoked, so the lazy
 * ViewModel is built as the activity would build it; unattached calls throw.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public RequireActivityFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
