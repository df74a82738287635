/*
 * Hands back the host activity's default view-model factory each time it is invoked; because it is
 * called lazily, the fragment must be attached then.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ActivityViewModelFactoryAlt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public ActivityViewModelFactoryAlt(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
