/*
 * Supplies the host activity's default view-model creation extras to createViewModelLazy.
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasLambda extends Lambda implements Function0 {

    public final Fragment fragment;

    public CreationExtrasLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
