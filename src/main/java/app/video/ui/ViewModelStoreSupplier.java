package app.video.ui;

import androidx.fragment.app.Fragment;

import of.l_2;

/**
 * Supplies the host activity's ViewModelStore, so ConvertViewModel is shared at activity scope and
 * outlives this fragment.
 */
public final class ViewModelStoreSupplier extends l_2
        implements nf.a {

    public final Fragment fragment;
    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.appcompat.widget.w0_2.e(fragment, "requireActivity().viewModelStore");
    }

}
