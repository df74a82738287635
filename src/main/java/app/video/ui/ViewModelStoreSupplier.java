package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the host activity's ViewModelStore, so ConvertViewModel is shared at activity scope and
 * outlives this fragment.
 */
public final class ViewModelStoreSupplier extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    public final Fragment fragment;
    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getViewModelStore();
    }

}
