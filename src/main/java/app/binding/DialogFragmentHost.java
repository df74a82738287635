package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an included layout whose views are reached only through its root.
 */
public final class DialogFragmentHost implements ViewBinding {
  @NonNull
  public final View root;

  public DialogFragmentHost(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentHost bind(@NonNull View rootView) {
    return new DialogFragmentHost(rootView);
  }
}
