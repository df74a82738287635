package app.video.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the view model creation extras when the view model is first resolved.
 */
public final class CreationExtrasGetter extends l_2 implements a {

    public final Fragment fragment;

    public CreationExtrasGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Object invoke() {
        return androidx.activity.p.g(this.fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
