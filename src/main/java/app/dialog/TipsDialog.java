/*
 * Shows a tips dialog with two shortcut cards, compress and trim, each of which opens the matching
 * video list. inflateBinding checks every required child and throws with the id of the first one
 * missing. initViews gives both cards a click effect and a listener, while cancel and the root
 * only dismiss. Unlike ConvertSelectDialog, which posts a fragment result, a card here opens
 * AllVideoFragment directly through the activity's fragment manager.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.video.ui.AllVideoFragment;

import ads.ui.BaseDialogFragment;
import app.binding.ContainerLayoutBinding;
import app.view.ViewUtils;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.jvm.internal.Intrinsics;

public final class TipsDialog extends BaseDialogFragment {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Looks up the children in order, keeping the current id. des_tips, the text view and tv_trim
   * are checked but not kept in the binding. The root is passed twice and also serves as
   * rootLayout.
   */
  @Override
  public final ViewBinding inflateBinding(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View rootView = layoutInflater.inflate(R.layout.dialog_tips, viewGroup, false);
    int id = R.id.cancle;
    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = R.id.compress_tip;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout != null) {
        id = R.id.des_tips;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView2 != null) {
          id = R.id.layout_tip;
          ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
          if (constraintLayout != null) {
            id = com.applovin.mediation.R.id.textView;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 != null) {
              ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;
              id = R.id.trim_tip;
              LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (linearLayout2 != null) {
                id = R.id.tv_trim;
                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView4 != null) {
                  return new ContainerLayoutBinding(constraintLayout2, textView, linearLayout, constraintLayout2, linearLayout2);
                }
              }
            }
          }
        }
      }
    }

    // Reached only when a lookup returned null, and id names the first missing child.
    String str = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @Override
  public final void initViews() {
    // The Kotlin check throws if the binding field is null, before the effect and listener are
    // attached.
    LinearLayout linearLayout = ((ContainerLayoutBinding) this.getBinding()).compressTip;
    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.compressTip");
    ViewUtils.applyClickEffect(linearLayout);
    ((ContainerLayoutBinding) this.getBinding()).compressTip
        .setOnClickListener(v -> requestEdit(0));
    linearLayout = ((ContainerLayoutBinding) this.getBinding()).trimTip;
    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.trimTip");
    ViewUtils.applyClickEffect(linearLayout);
    ((ContainerLayoutBinding) this.getBinding()).trimTip
        .setOnClickListener(v -> requestEdit(1));
    ((ContainerLayoutBinding) this.getBinding()).cancle
        .setOnClickListener(v -> dismiss());
    ((ContainerLayoutBinding) this.getBinding()).rootLayout
        .setOnClickListener(v -> dismiss());
  }

  /** A tip opens its tool's video list (function type 0 compress, 1 trim) over the screen it was shown on. */
  private void requestEdit(int functionType) {
    // Uses the activity's manager rather than the dialog's, so the new fragment goes into the
    // activity's holder_activity container and onto its back stack under "main". Back then returns
    // to the screen underneath. requireActivity throws if the dialog is detached.
    dismiss();
    requireActivity().getSupportFragmentManager().beginTransaction()
        .add(R.id.holder_activity, AllVideoFragment.FACTORY.newInstance(functionType), "main")
        .addToBackStack("main").commit();
  }
}
