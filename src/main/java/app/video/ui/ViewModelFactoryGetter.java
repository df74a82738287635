package app.video.ui;

import androidx.fragment.app.Fragment;
import nf.a;
import of.l_2;

/**
 * Supplies the view model factory when the view model is first resolved.
 */
public final class ViewModelFactoryGetter extends l_2 implements a {

    public final Fragment fragment;

    public ViewModelFactoryGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Object invoke() {
        return androidx.appcompat.widget.z.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
