/*
 * View binding for the premium activity's layout, whose only bound view is its FrameLayout root.
 * inflate builds the view, adds it to parent only on request and wraps it through bind.
 */
package com.alroren.camera.videorecorder.bvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alroren.camera.videorecorder.bvr.R;

/** Binding for activity_premium (PremiumActivity); the root is R.id.layout_container. */
public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityPremiumBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a FrameLayout; there are no
    // child views to look up.
    return new ActivityPremiumBinding((FrameLayout) rootView);
  }
}
