package app.dialog;

import androidx.fragment.app.Fragment;

import functions.Function0;
import runtime.Lambda;

/**
 * Lazy supplier of creation extras; its label names the activity's default view-model creation
 * extras.
 */
public final class ActivityExtrasSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return androidx.activity.p.g(this.fragment, "requireActivity().defaultViewModelCreationExtras");}

    public ActivityExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
