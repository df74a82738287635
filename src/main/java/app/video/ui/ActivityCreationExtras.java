/*
 * Supplies the host activity's default view-model creation extras when invoked; requireActivity
 * throws if the fragment is detached at that moment.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ActivityCreationExtras extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public ActivityCreationExtras(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
