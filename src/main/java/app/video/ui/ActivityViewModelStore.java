/*
 * Returns the host activity's ViewModelStore when invoked, so view models looked up through it are
 * kept per activity rather than per fragment.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ActivityViewModelStore extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
