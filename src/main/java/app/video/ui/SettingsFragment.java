/*
 * Builds the settings screen by hand from fragment_setting, wires its rows to four listener
 * classes and fills the camera labels from CameraPrefManager. The lock switches and their colours
 * come from LockAppPrefManager through showLockState, which runs once at setup and then on every
 * back-stack change of the parent FragmentManager until onDestroyView removes that listener. Video
 * quality travels through the activity-scoped LockScreenViewModel: VideoResolutionListener writes
 * it and the observer set up in setupViews shows it.
 */
package app.video.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import ads.ui.BaseDialogFragment;
import ads.ui.BaseFragment;
import app.binding.ShimmerHeaderBinding;
import app.binding.ShimmerHomeLayoutBinding;
import app.binding.ToolbarBinding;
import app.prefs.CameraPrefManager;
import app.util.LockAppPrefManager;
import app.viewmodel.LockScreenViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The settings screen (fragment_setting). Its rows are handled by MenuClickListener,
 * SettingsClickListener, SettingsItemClickListener and ContactClickListener.
 */
public final class SettingsFragment extends BaseFragment<ShimmerHomeLayoutBinding> {
    public static final int DEFAULT_FLAG = 0;
    /** The same dead constant under the name some listeners read. */
    public static final int NO_REQUEST = DEFAULT_FLAG;

    public LockAppPrefManager lockAppPrefManager;
    /** The same manager under the name PassChangeCallback reads. */
    public LockAppPrefManager lockPrefs;
    public BaseDialogFragment dialogFragment;
    /** Mail intents (feedback, VIP support); nothing is read from their result. */
    public final ActivityResultLauncher<Intent> secondResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
    /** The battery-optimisation request; nothing is read from its result. */
    public final ActivityResultLauncher<Intent> settingsResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });

    /** Keeps the lock switch in step with the prefs when a PIN screen above this one closes. */
    private final FragmentManager.OnBackStackChangedListener lockStateRefresher = this::showLockState;

    @Override
    public final ShimmerHomeLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        // Arguments are positional, so their order must match the ShimmerHomeLayoutBinding
        // constructor; an id missing from the layout passes null, and a view of another type fails
        // here with ClassCastException.
        return new ShimmerHomeLayoutBinding((ConstraintLayout) v,
                (RelativeLayout) v.findViewById(R.id.row_app_lock),
                (RelativeLayout) v.findViewById(R.id.row_change_password),
                (RelativeLayout) v.findViewById(R.id.row_camera),
                (TextView) v.findViewById(R.id.tv_app_lock),
                (TextView) v.findViewById(R.id.tv_change_password),
                (TextView) v.findViewById(R.id.tv_camera_type),
                (TextView) v.findViewById(R.id.tv_resolution),
                (TextView) v.findViewById(R.id.tv_preview_size),
                (TextView) v.findViewById(R.id.tv_duration),
                (RelativeLayout) v.findViewById(R.id.row_resolution),
                (ImageView) v.findViewById(R.id.icon_back),
                (AppCompatImageView) v.findViewById(R.id.ic_app_lock),
                (AppCompatImageView) v.findViewById(R.id.ic_lock_option),
                (AppCompatImageView) v.findViewById(R.id.ic_change_password),
                (FrameLayout) v.findViewById(R.id.banner_ad_container),
                (FrameLayout) v.findViewById(R.id.layout_premium),
                (ConstraintLayout) v.findViewById(R.id.layout_lock_group),
                ShimmerHeaderBinding.bind(v.findViewById(R.id.layout_header)),
                (RelativeLayout) v.findViewById(R.id.row_preview_size),
                (RelativeLayout) v.findViewById(R.id.row_duration),
                (RelativeLayout) v.findViewById(R.id.row_add_widget),
                (RelativeLayout) v.findViewById(R.id.row_change_icon),
                (RelativeLayout) v.findViewById(R.id.row_tips),
                (RelativeLayout) v.findViewById(R.id.row_rate),
                (RelativeLayout) v.findViewById(R.id.row_share),
                (RelativeLayout) v.findViewById(R.id.row_privacy),
                (ShimmerFrameLayout) v.findViewById(R.id.shimmer_settings),
                (Switch) v.findViewById(R.id.switch_app_lock),
                (Switch) v.findViewById(R.id.switch_lock_option),
                (RelativeLayout) v.findViewById(R.id.row_feedback),
                (TextView) v.findViewById(R.id.tv_lock_option),
                (TextView) v.findViewById(R.id.tv_camera_title),
                (TextView) v.findViewById(R.id.tv_resolution_title),
                (TextView) v.findViewById(R.id.tv_duration_title),
                ToolbarBinding.bind(v.findViewById(R.id.layout_tip)),
                (TextView) v.findViewById(R.id.tv_close_tip),
                (RelativeLayout) v.findViewById(R.id.row_vip_support),
                (RelativeLayout) v.findViewById(R.id.row_terms),
                (RelativeLayout) v.findViewById(R.id.row_battery));
    }

    @Override
    public final void setupViews() {
        // Both names point to one manager; it is created here rather than in onCreate, so
        // showLockState does nothing until setup has run.
        lockAppPrefManager = lockPrefs = new LockAppPrefManager(requireContext());
        ShimmerHomeLayoutBinding b = getBinding();
        // Each listener class serves several rows and gets this fragment plus an index, 0 to 5 for
        // MenuClickListener and 0 to 4 for the others, that picks the row's action; changing a row
        // means keeping the index and its handler in step.
        b.imageView.setOnClickListener(new MenuClickListener(this, 0));
        b.textView11.setOnClickListener(new MenuClickListener(this, 1));
        b.relativeLayout12.setOnClickListener(new MenuClickListener(this, 2));
        b.relativeLayout13.setOnClickListener(new MenuClickListener(this, 3));
        b.relativeLayout6.setOnClickListener(new MenuClickListener(this, 4));
        b.relativeLayout.setOnClickListener(new MenuClickListener(this, 5));
        // A click on a Switch flips its checked state before this listener runs; showLockState
        // later sets both switches back from the stored flag.
        b.switchView2.setOnClickListener(new SettingsClickListener(this, 0));
        b.relativeLayout7.setOnClickListener(new SettingsClickListener(this, 1));
        b.relativeLayout11.setOnClickListener(new SettingsClickListener(this, 2));
        b.relativeLayout5.setOnClickListener(new SettingsClickListener(this, 3));
        b.relativeLayout8.setOnClickListener(new SettingsClickListener(this, 4));
        b.relativeLayout9.setOnClickListener(new SettingsItemClickListener(this, 0));
        b.relativeLayout10.setOnClickListener(new SettingsItemClickListener(this, 1));
        b.frameLayout2.setOnClickListener(new SettingsItemClickListener(this, 2));
        b.relativeLayout4.setOnClickListener(new SettingsItemClickListener(this, 3));
        // switchView is the other lock switch that showLockState sets, so its clicks go through
        // SettingsItemClickListener while switchView2's go through SettingsClickListener.
        b.switchView.setOnClickListener(new SettingsItemClickListener(this, 4));
        b.relativeLayout2.setOnClickListener(new ContactClickListener(this, 0));
        b.relativeLayout14.setOnClickListener(new ContactClickListener(this, 1));
        b.relativeLayout15.setOnClickListener(new ContactClickListener(this, 2));
        b.relativeLayout3.setOnClickListener(new ContactClickListener(this, 3));
        b.relativeLayout16.setOnClickListener(new ContactClickListener(this, 4));
        // Read once at setup: a premium change while this view exists does not update
        // frameLayout2's visibility.
        b.frameLayout2.setVisibility(MyApplication.premiumState.isPremium() ? View.GONE : View.VISIBLE);

        // Each camera label is filled from its saved value when the view is built.
        CameraPrefManager cameraPrefs = new CameraPrefManager(requireContext());
        new CameraTypeLabelUpdater(this).invoke(cameraPrefs.getCameraMode());
        // Resolution values other than 4, 5 and 6 leave the layout's own text on that row.
        setVideoResolutionText(cameraPrefs.getResolution());
        new PreviewSizeListener(this).invoke(cameraPrefs.getPreviewSize());
        new UnlimitedLabelUpdater(this).invoke((int) cameraPrefs.getRecordDuration());
        // FragmentIntObserver with index 1 gets each videoQuality value while the view lifecycle
        // is at least STARTED and is dropped when the view is destroyed; LiveData also replays the
        // current value, if one is set, when the observer becomes active.
        getSettingsViewModel().videoQuality.observe(getViewLifecycleOwner(), new FragmentIntObserver(this, 1));

        // Drawn once now; later redraws come from the back-stack listener.
        showLockState();
        // Added on each view creation and removed in onDestroyView, so a recreated view does not
        // hold two registrations of the same listener.
        getParentFragmentManager().addOnBackStackChangedListener(lockStateRefresher);
        showBanner(b.frameLayout);
    }

    @Override
    public void onDestroyView() {
        // Without removal the parent manager would keep calling showLockState and keep this
        // fragment reachable after its view is gone.
        getParentFragmentManager().removeOnBackStackChangedListener(lockStateRefresher);
        super.onDestroyView();
    }

    /** The switches and colours as the stored lock flag says. */
    public final void showLockState() {
        // Returns without drawing when there is no binding or when setupViews has not yet created
        // the manager.
        if (binding == null || lockAppPrefManager == null) {
            return;
        }
        boolean locked = lockAppPrefManager.isLockEnabled();
        // Mirrors the stored flag into the activity-scoped view model, so it matches what the
        // switches show.
        getSettingsViewModel().setLockEnabled(locked);
        getBinding().switchView.setChecked(locked);
        getBinding().switchView2.setChecked(locked);
        // switchView2 is shown only while the lock is on; for example, turning the lock off hides
        // it on the next redraw.
        getBinding().switchView2.setVisibility(locked ? View.VISIBLE : View.GONE);
        // Both icon and label pairs switch together: settings_enabled when locked,
        // settings_disabled when not.
        if (locked) {
            applyLockEnabledColors();
            applyBiometricEnabledColors();
        } else {
            applyLockDisabledColors();
            applyBiometricDisabledColors();
        }
    }

    /** Adds a screen over this one (BaseFragment.replaceFragment). */
    public final void addFragment(int containerId, androidx.fragment.app.Fragment fragment, String backStackName) {
        replaceFragment(containerId, fragment, backStackName);
    }

    public final LockScreenViewModel getSettingsViewModel() {
        // A new ViewModelProvider on each call still returns the one LockScreenViewModel kept for
        // the activity, so this screen and the listeners share it; requireActivity throws once the
        // fragment is detached.
        return new ViewModelProvider(requireActivity()).get(LockScreenViewModel.class);
    }

    private void tint(ImageView icon, TextView label, int colorRes) {
        // One resolved colour drives both the icon tint and the label text, so each pair always
        // matches.
        int color = ContextCompat.getColor(requireContext(), colorRes);
        icon.setImageTintList(ColorStateList.valueOf(color));
        label.setTextColor(color);
    }

    public final void applyLockEnabledColors() {
        tint(getBinding().appCompatImageView3, getBinding().textView2, R.color.settings_enabled);
    }

    public final void applyLockDisabledColors() {
        tint(getBinding().appCompatImageView3, getBinding().textView2, R.color.settings_disabled);
    }

    public final void applyBiometricEnabledColors() {
        tint(getBinding().appCompatImageView2, getBinding().textView7, R.color.settings_enabled);
    }

    public final void applyBiometricDisabledColors() {
        tint(getBinding().appCompatImageView2, getBinding().textView7, R.color.settings_disabled);
    }

    /** videoQuality 4/5/6 as in RecordFragment.updateResolutionIcon. */
    public final void setVideoResolutionText(int videoQuality) {
        // Example: 5 shows resolution_720; 3 or 7 matches no branch and leaves the previous text.
        if (videoQuality == 4) {
            getBinding().textView4.setText(R.string.resolution_480);
        } else if (videoQuality == 5) {
            getBinding().textView4.setText(R.string.resolution_720);
        } else if (videoQuality == 6) {
            getBinding().textView4.setText(R.string.resolution_1080);
        }
    }

    /** PreviewSizeDialog's choice 0/1/2 shown on the preview-size row. */
    public static final class PreviewSizeListener extends Lambda implements Function1 {
        public final SettingsFragment fragment;

        public PreviewSizeListener(SettingsFragment fragment) {
            // Arity 1 lets Kotlin code call this as a one-argument function.
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object size) {
            int[] names = {R.string.preview_small, R.string.preview_medium, R.string.preview_large};
            // The value arrives boxed, so any Number is read as its int value; 2 picks
            // preview_large, while -1 or 3 fails the bounds check and leaves the label unchanged.
            int index = ((Number) size).intValue();
            if (index >= 0 && index < names.length) {
                fragment.getBinding().textView5.setText(names[index]);
            }
            // Kotlin's Function1 contract needs a return value; Unit marks that there is none.
            return Unit.INSTANCE;
        }
    }

    /** ResolutionDialog's choice goes to the shared view model, which the record and settings screens observe. */
    public static final class VideoResolutionListener extends Lambda implements Function1 {
        public final SettingsFragment fragment;

        public VideoResolutionListener(SettingsFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object quality) {
            // The boxed choice is read through Number; setValue needs the main thread and delivers
            // the new value to active observers such as the one registered in setupViews.
            fragment.getSettingsViewModel().videoQuality.setValue(((Number) quality).intValue());
            return Unit.INSTANCE;
        }
    }
}
