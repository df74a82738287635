/*
 * Zero-argument provider that returns the host activity's default ViewModel creation extras.
 * requireActivity throws if the fragment is not attached when it is invoked.
 */
package app.video.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;

    }

    public Object invoke() {
        Object extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }
}
