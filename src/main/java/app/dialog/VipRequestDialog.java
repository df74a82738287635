/*
 * Shows a prompt asking the user to unlock a feature through the PRO offer. Callers set message
 * before the dialog is shown. initViews puts message into subtitleText, underlines the no-thanks
 * text and makes it dismiss, and makes the VIP button dismiss and then call showRandomFragment.
 * The caption is built from two string resources placed around a coloured PRO marker and parsed as
 * HTML.
 */
package app.dialog;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.ui.BaseDialogFragment;
import app.binding.AvatarCardBinding;
import app.view.ViewUtils;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VipRequestDialog extends BaseDialogFragment {
  public static final int DEFAULT_VALUE = 0;
  public Function1<? super Boolean, Unit> onUnlockResult;
  /**
   * Must be set before initViews runs. A null value just shows an empty subtitle.
   */
  public String message;

  /**
   * Runs seven lookups in order, keeping the current id, and throws naming the first missing
   * child. img_unlock, layout_pass and tv_unlock are checked but not kept in the binding.
   */
  @Override
  public final ViewBinding inflateBinding(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View rootView = layoutInflater.inflate(R.layout.dialog_request_vip, viewGroup, false);
    int id = R.id.btn_vip;
    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (appCompatImageView != null) {
      id = R.id.img_unlock;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
        id = R.id.layout_pass;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
          id = R.id.no_thank;
          TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (textView != null) {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;
            id = R.id.tv_des_unlock;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
              id = R.id.tv_title_unlock;
              TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (textView3 != null) {
                id = R.id.tv_unlock;
                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView4 != null) {
                  return new AvatarCardBinding(constraintLayout2, appCompatImageView, textView, textView2, textView3);
                }
              }
            }
          }
        }
      }
    }

    // Reached only when a lookup returned null, and id still holds the failing one.
    String str = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @Override
  public final void initViews() {
    // 8 = Paint.UNDERLINE_TEXT_FLAG
    ((AvatarCardBinding) this.getBinding()).noThank
        .setPaintFlags(((AvatarCardBinding) this.getBinding()).noThank.getPaintFlags() | 8);
    // "No thanks" only closes the dialog.
    ((AvatarCardBinding) this.getBinding()).noThank
        .setOnClickListener(view -> dismiss());
    ((AvatarCardBinding) this.getBinding()).subtitleText.setText(this.message);
    // The Kotlin check throws if the button field is null, before the click effect is applied.
    AppCompatImageView btnVip = ((AvatarCardBinding) this.getBinding()).avatarImage;
    Intrinsics.checkNotNullExpressionValue(btnVip, "binding.btnVip");
    ViewUtils.applyClickEffect(btnVip);
    // The VIP button closes the dialog and shows the paywall, as in VipDialog.
    ((AvatarCardBinding) this.getBinding()).avatarImage
        .setOnClickListener(view -> {
          dismiss();
          showRandomFragment();
        });
    ((AvatarCardBinding) this.getBinding()).captionText
        .setText(Html.fromHtml(this.getString(R.string.please_open_the) + " <font color='#710FD4'>PRO</font> "
            + this.getString(R.string.feature_to_use), 256));
  }
}
