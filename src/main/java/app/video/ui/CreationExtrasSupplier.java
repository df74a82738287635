package app.video.ui;

import androidx.fragment.app.Fragment;

import of.l_2;

/**
 * Supplies the activity's default creation extras, to match the activity-scoped store above.
 */
public final class CreationExtrasSupplier extends l_2
        implements nf.a {

    public final Fragment fragment;
    public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.activity.p.g(fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
