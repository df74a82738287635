package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's default creation extras, to match the activity-scoped store above.
 */
public final class CreationExtrasSupplier extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    public final Fragment fragment;
    public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
