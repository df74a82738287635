/*
 * Zero-argument function given to the lazy view model in BaseVideoFragment as its store source.
 * Its invoke hands the fragment and a descriptive string to a helper, and runs only on first
 * access.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ViewModelStoreSupplier extends of.l_2 implements nf.a {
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
