/*
 * Shows a three-option resolution picker that shares an activity-scoped LockScreenViewModel and
 * the stored preferences with the host screen. The constructor builds a lazy view model whose
 * store, extras and factory come from the host activity. onCreate creates prefManager. initViews
 * then sets the crown's visibility from the premium state, preselects the button for the stored
 * resolution, and installs DialogRadioListener with kind 1 to save later picks. Unlike the camera
 * dialog, it does not observe the view model, so changes made elsewhere while it is open are not
 * reflected.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.ui.BaseDialogFragment;
import ads.ui.ClickAction;
import app.binding.RadioOptionLayoutBinding;
import app.prefs.CameraPrefManager;
import app.viewmodel.LockScreenViewModel;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ResolutionDialog extends BaseDialogFragment {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Optional. DialogRadioListener calls it with 4, 5 or 6 after the pick has been saved, and skips
   * it when null.
   */
  public Function1<? super Integer, Unit> onResolutionSelected;
  /**
   * Set in onCreate. initViews and the listener throw UninitializedPropertyAccessException if it
   * is still unset.
   */
  public CameraPrefManager prefManager;
  /**
   * Resolved on first access through callbacks that call requireActivity, so the fragment must be
   * attached by then.
   */
  public final ViewModelLazy viewModel;

  public ResolutionDialog() {
    KClass viewModelClass = Reflection.getOrCreateKotlinClass(LockScreenViewModel.class);
    ResolutionStoreOwner lockViewModelOwnerAction = new ResolutionStoreOwner(this);
    ResolutionExtrasProvider lockViewModelExtrasAction = new ResolutionExtrasProvider(this);
    ResolutionFactoryProvider lockViewModelFactoryAction = new ResolutionFactoryProvider(this);
    this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, viewModelClass,
        lockViewModelOwnerAction, lockViewModelExtrasAction, lockViewModelFactoryAction);
  }

  /**
   * Inflates with a null parent, so the root's layout parameters from XML are not applied against
   * the container. Then it looks up each child in order, keeping the id of the current lookup.
   */
  @Override
  public final ViewBinding inflateBinding(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View rootView = layoutInflater.inflate(R.layout.dialog_video_resolution, null, false);
    int id = R.id.cancle;
    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = R.id.crown;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
        id = R.id.layout_resolution;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
          id = R.id.radio_button_1;
          RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
          if (radioButton != null) {
            id = R.id.radioButton2;
            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 != null) {
              id = R.id.radioButton3;
              RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
              if (radioButton3 != null) {
                id = R.id.radioGroup;
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                if (radioGroup != null) {
                  ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;
                  // This id comes from a library's R class. The view is verified but not passed to
                  // the binding.
                  id = com.applovin.mediation.R.id.textView;
                  TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (textView2 != null) {
                    return new RadioOptionLayoutBinding(constraintLayout2, textView, imageView, constraintLayout, radioButton, radioButton2, radioButton3, radioGroup, constraintLayout2);
                  }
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
    // the crown marks the premium-only option; hidden for premium users
    if (MyApplication.premiumState.isPremium()) {
      ((RadioOptionLayoutBinding) this.getBinding()).imageView.setVisibility(8);
    } else {
      ((RadioOptionLayoutBinding) this.getBinding()).imageView.setVisibility(0);
    }
    // cancel and a tap outside the card close the dialog; taps on the card itself do nothing
    ((RadioOptionLayoutBinding) this.getBinding()).textView
        .setOnClickListener(view -> dismiss());
    ((RadioOptionLayoutBinding) this.getBinding()).constraintLayout2
        .setOnClickListener(view -> dismiss());
    ((RadioOptionLayoutBinding) this.getBinding()).constraintLayout.setOnClickListener(ClickAction.fallbackClick);
    // Throws if onCreate has not run.
    CameraPrefManager cameraPrefManager = this.prefManager;
    if (cameraPrefManager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
      throw null;
    }
    // Preselects before the listener is installed, so this check is not saved back. For example, a
    // stored 5 checks radioButton2, and a value other than 4, 5 or 6 leaves every button
    // unchecked.
    int resolution = cameraPrefManager.getResolution();
    if (resolution != 4) {
      if (resolution != 5) {
        if (resolution == 6) {
          ((RadioOptionLayoutBinding) this.getBinding()).radioButton.setChecked(true);
        }
      } else {
        ((RadioOptionLayoutBinding) this.getBinding()).radioButton2.setChecked(true);
      }
    } else {
      ((RadioOptionLayoutBinding) this.getBinding()).radioButton3.setChecked(true);
    }
    ((RadioOptionLayoutBinding) this.getBinding()).radioGroup.setOnCheckedChangeListener(new DialogRadioListener(this, 1));
  }

  /**
   * Must run before initViews, which reads the prefManager created here.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    CameraPrefManager cameraPrefManager = new CameraPrefManager(this.getContext());
    this.prefManager = cameraPrefManager;
  }

  /**
   * Forces the lazy on the first call. Later calls return the same instance from the activity's
   * store.
   */
  public final LockScreenViewModel getViewModel() {
    return (LockScreenViewModel) this.viewModel.getValue();
  }
}
