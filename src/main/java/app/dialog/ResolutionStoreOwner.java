/*
 * Returns the host activity's ViewModelStore when invoked. The dialog's view model is held there
 * and shared with the activity beyond this fragment's life.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolutionStoreOwner
extends Lambda
implements Function0 {
  public final Fragment fragment;

  public ResolutionStoreOwner(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    Fragment fragment = this.fragment;
    String expression = "requireActivity().viewModelStore";
    return fragment.requireActivity().getViewModelStore();
  }
}
