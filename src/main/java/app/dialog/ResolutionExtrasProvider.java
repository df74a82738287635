/*
 * Returns the host activity's default view-model creation extras when invoked, so the dialog's
 * view model is created with the activity's extras. requireActivity throws if the fragment is
 * detached.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolutionExtrasProvider
extends Lambda
implements Function0 {
  public final Fragment fragment;

  public ResolutionExtrasProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    Fragment fragment = this.fragment;
    String expression = "requireActivity().defaultViewModelCreationExtras";
    return fragment.requireActivity().getDefaultViewModelCreationExtras();
  }
}
