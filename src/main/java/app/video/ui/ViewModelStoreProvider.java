/*
 * Zero-argument provider that returns the host activity's ViewModelStore, so view models requested
 * through it live as long as that activity. It throws via requireActivity if the fragment is not
 * attached.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;

    }

    public Object invoke() {
        Object store = this.fragment.requireActivity().getViewModelStore();
        return store;
    }
}
