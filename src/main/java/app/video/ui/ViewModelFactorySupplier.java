package app.video.ui;

import androidx.fragment.app.Fragment;

import of.l_2;

/**
 * Supplies the activity's default factory, used together with the activity store and extras for
 * ConvertViewModel.
 */
public final class ViewModelFactorySupplier extends l_2
        implements nf.a {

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
