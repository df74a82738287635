/*
 * A no-argument Kotlin function that returns the ViewModelStore of the fragment's host activity.
 * View models created from this store outlive the fragment, and requireActivity needs the fragment
 * attached.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ActivityStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public ActivityStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
