/*
 * Gives the activity's ViewModelStore as the storage for a lazily created view model, sharing it
 * across the activity; fails if the fragment is unattached.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ActivityViewModelStoreAlt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public ActivityViewModelStoreAlt(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
