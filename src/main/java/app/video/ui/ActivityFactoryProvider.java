/*
 * A no-argument Kotlin function that returns the default ViewModel factory of the fragment's host
 * activity. Because requireActivity is used, invoke throws when the fragment is detached.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ActivityFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public ActivityFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
