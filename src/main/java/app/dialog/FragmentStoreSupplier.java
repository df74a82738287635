package app.dialog;

import androidx.appcompat.widget.w0_2;
import androidx.fragment.app.Fragment;

import functions.Function0;
import runtime.Lambda;

/**
 * Used for the audio view model; body and label match ActivityStoreSupplier, naming the activity's
 * store.
 */
public final class FragmentStoreSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return w0_2.e(this.fragment, "requireActivity().viewModelStore");}

    public FragmentStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
