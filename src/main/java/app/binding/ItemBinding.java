/*
 * Checks that the include holds both a button and a title before wrapping its root, which must be
 * a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;

/**
 * Binding for the "upgrade to premium" include (layout_upgrade_premium): a title and a button.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final TextView button;
  @NonNull
  public final TextView title;

  public ItemBinding(@NonNull ConstraintLayout root, @NonNull TextView button, @NonNull TextView title) {
    this.root = root;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the single throw at the end names the view that failed. If
    // the button is missing, id is still R.id.button; if the title is missing, id has become
    // R.id.title.
    int id = R.id.button;
    TextView button = ViewBindings.findChildViewById(rootView, id);
    if (button != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        // The cast happens only after both views are found. A root that is not a ConstraintLayout
        // then throws ClassCastException.
        return new ItemBinding((ConstraintLayout) rootView, button, title);
      }
    }
    // This throw is reached only when a lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
