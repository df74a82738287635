/*
 * A zero-argument function object that holds a fragment. invoke hands the fragment and a label
 * string to a helper and returns whatever it gives back.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class FragmentFactoryProvider extends of.l_2 implements nf.a {
    public final Fragment fragment;

    public FragmentFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.appcompat.widget.z.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
