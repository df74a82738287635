package app.dialog;

import androidx.appcompat.widget.w0_2;
import androidx.fragment.app.Fragment;

import functions.Function0;
import runtime.Lambda;

/**
 * Lazy supplier for DetailDialog's video view-model lookup; its label names the host activity's
 * viewModelStore.
 */
public final class ActivityStoreSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return w0_2.e(this.fragment, "requireActivity().viewModelStore");}

    public ActivityStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
