package app.video.ui;

import androidx.fragment.app.Fragment;

public final class ViewModelExtrasSupplier extends of.l_2 implements nf.a {
    public final Fragment fragment;

    public ViewModelExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.activity.p.g(fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
