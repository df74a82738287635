package app.dialog;

import androidx.fragment.app.Fragment;

import functions.Function0;
import runtime.Lambda;

/**
 * Used for the audio view model; body and label match ActivityExtrasSupplier, naming the
 * activity's extras.
 */
public final class FragmentExtrasSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return androidx.activity.p.g(this.fragment, "requireActivity().defaultViewModelCreationExtras");}

    public FragmentExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
