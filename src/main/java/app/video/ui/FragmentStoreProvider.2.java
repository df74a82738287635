/*
 * A zero-argument function object that holds a fragment. invoke passes the fragment and a label
 * string to a helper and returns its result.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

public final class FragmentStoreProvider extends of.l_2 implements nf.a {
    public final Fragment fragment;

    public FragmentStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.appcompat.widget.w0_2.e(this.fragment, "requireActivity().viewModelStore");
    }
}
