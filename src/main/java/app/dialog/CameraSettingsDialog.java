/*
 * Shows a two-option camera picker and keeps it in step with the stored camera mode and a
 * LockScreenViewModel scoped to the activity. The constructor sets up a lazy view model whose
 * store, extras and factory all come from the host activity, so the dialog shares that instance
 * with the activity's other screens. onCreate creates prefManager, which initViews reads to
 * preselect a button. initViews also observes the view model's cameraFacing, so changes made
 * elsewhere move the check. User picks go to DialogRadioListener with kind 0, which saves the
 * mode, updates the view model and calls onResolutionSelected.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.ui.BaseDialogFragment;
import ads.ui.ClickAction;
import app.binding.RadioGroupLayoutBinding;
import app.prefs.CameraPrefManager;
import app.viewmodel.LockScreenViewModel;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CameraSettingsDialog extends BaseDialogFragment {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Created in onCreate. initViews and DialogRadioListener throw
   * UninitializedPropertyAccessException if they read it before that.
   */
  public CameraPrefManager prefManager;
  /**
   * Optional. DialogRadioListener calls it with 0 or 1 when the first or second button is picked,
   * and skips it when null.
   */
  public Function1<? super Integer, Unit> onResolutionSelected;
  /**
   * Resolved on the first getViewModel call. The owner, extras and factory lambdas all call
   * requireActivity, so that first call must happen while the fragment is attached.
   */
  public final ViewModelLazy viewModel;

  public CameraSettingsDialog() {
    KClass viewModelClass = Reflection.getOrCreateKotlinClass(LockScreenViewModel.class);
    CameraStoreOwner lockViewModelOwnerAction = new CameraStoreOwner(this);
    CameraExtrasProvider lockViewModelExtrasAction = new CameraExtrasProvider(this);
    CameraFactoryProvider lockViewModelFactoryAction = new CameraFactoryProvider(this);
    this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, viewModelClass,
        lockViewModelOwnerAction, lockViewModelExtrasAction, lockViewModelFactoryAction);
  }

  /**
   * Looks up each required child in a fixed order, keeping the id of the current lookup in id. The
   * first missing child drops through to the throw, which names that id. The root view is passed
   * twice, as the binding root and as the outside-tap target.
   */
  @Override
  public final ViewBinding inflateBinding(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View rootView = layoutInflater.inflate(R.layout.dialog_video_camera, viewGroup, false);
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    int id = R.id.cancle;
    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = R.id.layout_camera;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 != null) {
        id = R.id.radio_button_1;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (radioButton != null) {
          id = R.id.radioButton2;
          RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
          if (radioButton2 != null) {
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioGroup != null) {
              // This id comes from a library's R class. It still has to resolve to a view in this
              // layout, or inflation fails even though the view is not kept in the binding.
              id = com.applovin.mediation.R.id.textView;
              TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (textView2 != null) {
                return new RadioGroupLayoutBinding(constraintLayout, constraintLayout, textView, constraintLayout2, radioButton, radioButton2, radioGroup);
              }
            }
          }
        }
      }
    }

    // Reached only when a lookup returned null, and id still holds the one that failed. For
    // example, a layout without radioGroup reports the radioGroup resource name.
    String str = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @Override
  public final void initViews() {
    // cancel and a tap outside the card close the dialog
    ((RadioGroupLayoutBinding) this.getBinding()).textView
        .setOnClickListener(view -> dismiss());
    ((RadioGroupLayoutBinding) this.getBinding()).constraintLayout
        .setOnClickListener(view -> dismiss());
    ((RadioGroupLayoutBinding) this.getBinding()).constraintLayout2.setOnClickListener(ClickAction.albumClick);
    // Tying the observer to the view lifecycle stops updates when the dialog's view is destroyed,
    // even if the fragment lives on.
    LiveData firstCamera = this.getViewModel().cameraFacing;
    LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
    LiveDataHandler liveDataHandler = new LiveDataHandler();
    firstCamera.observe(viewLifecycleOwner, new LiveDataObserver(liveDataHandler));
    CameraPrefManager cameraPrefManager = this.prefManager;
    if (cameraPrefManager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
      throw null;
    }
    // Preselects before the group listener is installed, so this programmatic check is not saved
    // back. Mode 0 checks the first button, 1 the second, and any other value leaves both
    // unchecked.
    int cameraMode = cameraPrefManager.getCameraMode();
    if (cameraMode != 0) {
      if (cameraMode == 1) {
        ((RadioGroupLayoutBinding) this.getBinding()).radioButton2.setChecked(true);
      }
    } else {
      ((RadioGroupLayoutBinding) this.getBinding()).radioButton1.setChecked(true);
    }
    ((RadioGroupLayoutBinding) this.getBinding()).radioGroup.setOnCheckedChangeListener(new DialogRadioListener(this, 0));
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
   * Forces the lazy on the first call. Later calls return the same instance held in the activity's
   * store.
   */
  public final LockScreenViewModel getViewModel() {
    return (LockScreenViewModel) this.viewModel.getValue();
  }

  /**
   * Maps each cameraFacing value onto the buttons: true checks the first, false the second. Once
   * the group listener is installed, a check here that changes the selection also reaches
   * DialogRadioListener.
   */
  public class LiveDataHandler
  extends Lambda
  implements Function1 {
    public LiveDataHandler() {
      super(1);
    }

    @Override
    public final Object invoke(Object value) {
      Boolean isFirst = (Boolean) value;
      // A null value posted to cameraFacing throws a NullPointerException here instead of being
      // unboxed.
      Intrinsics.checkNotNullExpressionValue(isFirst, "it");
      if (isFirst) {
        ((RadioGroupLayoutBinding) CameraSettingsDialog.this.getBinding()).radioButton1.setChecked(true);
      } else {
        ((RadioGroupLayoutBinding) CameraSettingsDialog.this.getBinding()).radioButton2.setChecked(true);
      }
      return Unit.INSTANCE;
    }
  }
}
