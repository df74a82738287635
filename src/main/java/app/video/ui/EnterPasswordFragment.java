package app.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.alroren.camera.videorecorder.bvr.R;
import com.chaos.view.PinView;
import com.facebook.shimmer.ShimmerFrameLayout;

import ads.ui.BaseFragment;
import app.binding.PinEntryBinding;
import app.disguise.ui.AudioActionClickListener;
import app.binding.FooterBinding;
import app.util.LockAppPrefManager;
import app.util.PinViewHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The PIN screen. At the app's start (lock on) the right PIN uncovers the main screen; opened from
 * the settings with "isShowIconBack" it confirms the current PIN and reports true to resultCallback.
 * The keypad is handled by onPinKey (ClickDispatcher kind 2).
 */
public final class EnterPasswordFragment extends BaseFragment<PinEntryBinding> {
    public static final int NO_FLAGS = 0;
    public static final int DEFAULT_INT = 0;

    public String enteredPassword = "";
    public LockAppPrefManager lockAppPrefManager;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Function1<? super Boolean, Unit> resultCallback;
    public final ActivityResultLauncher<Intent> sendEmailLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockAppPrefManager = new LockAppPrefManager(requireContext());
    }

    @Override
    public final PinEntryBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_enter_password, container, false);
        return new PinEntryBinding((ConstraintLayout) v,
                (TextView) v.findViewById(R.id.check_correct_pass),
                (ImageView) v.findViewById(R.id.icon_back),
                (PinView) v.findViewById(R.id.firstPinView),
                (GridLayout) v.findViewById(R.id.gridLayout),
                (ImageView) v.findViewById(R.id.img_forgot_password),
                (ConstraintLayout) v.findViewById(R.id.layout_ads),
                FooterBinding.bind(v.findViewById(R.id.native_ads_like_banner)),
                (ShimmerFrameLayout) v.findViewById(R.id.shimmer_frame_layout_test),
                (TextView) v.findViewById(R.id.title));
    }

    private boolean isShowIconBack() {
        Bundle args = getArguments();
        return args != null && args.getBoolean("isShowIconBack");
    }

    @Override
    public final void setupViews() {
        getBinding().iconImage.setVisibility(isShowIconBack() ? View.VISIBLE : View.GONE);
        getBinding().iconImage.setOnClickListener(v -> popBackStack());
        GridLayout grid = getBinding().gridLayout;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View key = grid.getChildAt(i);
            if (key instanceof Button) {
                key.setOnClickListener(v -> onPinKey((Button) v));
            }
            if (key instanceof ImageView) {
                // The delete key drops the last digit while fewer than four are entered.
                key.setOnClickListener(v -> {
                    if (!enteredPassword.isEmpty() && enteredPassword.length() < 4) {
                        enteredPassword = enteredPassword.substring(0, enteredPassword.length() - 1);
                        getBinding().codeInput.setText(enteredPassword);
                    }
                });
            }
        }
        // Forgot the PIN: premium users mail support, others see the paywall.
        getBinding().actionIcon.setOnClickListener(new AudioActionClickListener(this, sendEmailLauncher, 3));
        getBinding().getRoot().findViewById(R.id.tv_forgot_password).setOnClickListener(new AudioActionClickListener(this, sendEmailLauncher, 3));
        getBinding().codeInput.setFocusable(false);
        getBinding().codeInput.setFocusableInTouchMode(false);
        BaseFragment.loadAdmobNative$default(this, getBinding().shimmerLayout, getBinding().footerInclude.adView,
                false, null, 0, null);
    }

    /**
     * A keypad digit. At four digits a wrong PIN shows the error and is cleared after 300 ms; the
     * right one leaves this screen after 300 ms. Further taps wait for that.
     */
    public final void onPinKey(Button click) {
        if (enteredPassword.length() < 4) {
            enteredPassword += click.getText().toString();
            getBinding().codeInput.setText(enteredPassword);
            if (enteredPassword.length() == 4) {
                if (!enteredPassword.equals(lockAppPrefManager.getPass())) {
                    getBinding().titleText.setVisibility(View.VISIBLE);
                    PinViewHelper.showError(getBinding().codeInput);
                    PinViewHelper.notifyError(requireContext());
                    delayHandler.postDelayed(() -> {
                        enteredPassword = "";
                        getBinding().codeInput.setText(enteredPassword);
                    }, 300);
                } else {
                    getBinding().titleText.setVisibility(View.GONE);
                    mainHandler.postDelayed(() -> {
                        navigateToMain();
                        enteredPassword = "";
                    }, 300);
                }
            }
        }
    }

    public final void showPremiumPrompt() {
        showAlbumFragment();
    }

    /**
     * The right PIN: a confirmation asked by the settings reports true and closes this screen;
     * the lock at start just removes this screen from over the main screen.
     */
    public final void navigateToMain() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (resultCallback != null) {
            activity.getSupportFragmentManager().popBackStack();
            resultCallback.invoke(Boolean.TRUE);
        } else {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /** Back on the lock at start leaves the app; opened from the settings it just closes. */
    @Override
    public void popBackStack() {
        if (isShowIconBack()) {
            super.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The app's start: with the lock on, the PIN screen covers the main screen in holder_activity.
     */
    public static void showIfLocked(FragmentActivity activity) {
        if (new LockAppPrefManager(activity).isLockEnabled()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.holder_activity, new EnterPasswordFragment())
                    .commit();
        }
    }
}
