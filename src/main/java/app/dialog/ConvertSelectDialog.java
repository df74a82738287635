/*
 * Shows a dialog that asks whether to convert a video or an audio file, and sends the choice to
 * the parent fragment manager as a fragment result. inflateBinding checks every required child of
 * the layout. initViews gives each option a click effect and a listener that dismisses the dialog
 * and posts a function_type. Cancel and the root view only dismiss.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.ui.BaseDialogFragment;
import app.binding.NativeAdLayoutBinding;
import app.view.ViewUtils;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.jvm.internal.Intrinsics;

public final class ConvertSelectDialog extends BaseDialogFragment {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Looks up the children in order, keeping the current id, so a missing child falls through and
   * the exception names it. des_tips, the text view and tv_trim are checked but not passed to the
   * binding. The root is passed twice, as the root and as the outside-tap target.
   */
  @Override
  public final NativeAdLayoutBinding inflateBinding(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View rootView = layoutInflater.inflate(R.layout.dialog_select_convert, viewGroup, false);
    int id = R.id.cancle;
    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = R.id.convert_select_audio;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout != null) {
        id = R.id.convert_select_video;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 != null) {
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
                id = R.id.tv_trim;
                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView4 != null) {
                  return new NativeAdLayoutBinding(constraintLayout2, textView, linearLayout, linearLayout2, constraintLayout2);
                }
              }
            }
          }
        }
      }
    }

    String str = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @Override
  public final void initViews() {
    // The Kotlin check throws if the binding field is null. The click effect is applied before the
    // listener is attached.
    LinearLayout linearLayout = ((NativeAdLayoutBinding) this.getBinding()).linearLayout2;
    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.convertSelectVideo");
    ViewUtils.applyClickEffect(linearLayout);
    // The edit page listens for "request_edit": 3 opens the video list, 4 the audio list.
    ((NativeAdLayoutBinding) this.getBinding()).linearLayout2
        .setOnClickListener(v -> requestEdit(3));
    linearLayout = ((NativeAdLayoutBinding) this.getBinding()).linearLayout;
    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.convertSelectAudio");
    ViewUtils.applyClickEffect(linearLayout);
    ((NativeAdLayoutBinding) this.getBinding()).linearLayout
        .setOnClickListener(v -> requestEdit(4));
    ((NativeAdLayoutBinding) this.getBinding()).textView
        .setOnClickListener(v -> dismiss());
    ((NativeAdLayoutBinding) this.getBinding()).constraintLayout
        .setOnClickListener(v -> dismiss());
  }

  /**
   * Dismisses first, then posts the bundle under "request_edit" to the parent fragment manager. If
   * no listener is registered for that key yet, the manager holds the latest result until one is.
   */
  private void requestEdit(int functionType) {
    dismiss();
    Bundle result = new Bundle();
    result.putInt("function_type", functionType);
    getParentFragmentManager().setFragmentResult("request_edit", result);
  }
}
