/*
 * A zero-argument function object that holds a fragment. invoke passes the fragment and a label
 * string to a helper and returns that helper's result.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class FragmentExtrasProvider extends of.l_2 implements nf.a {
    public final Fragment fragment;

    public FragmentExtrasProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.activity.p.g(this.fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
