/*
 * Returns the host activity's default view-model factory when invoked, so view models resolved
 * through it are built the way the activity would build them. requireActivity throws if the
 * fragment is detached.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraFactoryProvider
extends Lambda
implements Function0 {
  public final Fragment fragment;

  public CameraFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    Fragment fragment = this.fragment;
    String expression = "requireActivity().defaultViewModelProviderFactory";
    return fragment.requireActivity().getDefaultViewModelProviderFactory();
  }
}
