package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's default factory, used together with the activity store and extras for
 * ConvertViewModel.
 */
public final class ViewModelFactorySupplier extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    public final Fragment fragment;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }


}
