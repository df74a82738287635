/*
 * Zero-argument function given to the lazy view model in BaseVideoFragment as its factory source.
 * Its invoke passes the fragment and a descriptive string to a helper, and it runs only when the
 * view model is first read.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ViewModelFactorySupplier extends of.l_2 implements nf.a {
    public final Fragment fragment;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.appcompat.widget.z.d(fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
