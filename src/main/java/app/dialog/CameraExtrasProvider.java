/*
 * Supplies the host activity's default view-model creation extras when invoked, so a view model
 * built with it gets the activity's extras. requireActivity throws if the fragment is not
 * attached.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraExtrasProvider
extends Lambda
implements Function0 {
  public final Fragment fragment;

  public CameraExtrasProvider(Fragment fragment) {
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
