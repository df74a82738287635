/*
 * Runs a record screen that starts and stops a background camera recording service and shows its
 * state in buttons, a timer, a storage gauge and an app widget. A record request arrives through
 * the recordRequested LiveData and goes to checkPermissionsAndRecord, which checks runtime and
 * overlay permissions, premium status and a skippable dialog. startRecordingService then checks
 * free space and sends the toggle intent. The service answers over EventBus, registered only
 * between onStart and onStop, and those handlers restyle the buttons and close the loading dialog.
 * onCreate must run before setupViews or any record path, since it creates the preference managers
 * and RxPermissions they use.
 */
package app.video.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.bvr.widget.BVRAppWidget;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ads.ui.BaseDialogFragment;
import ads.ui.BaseFragment;
import app.binding.NativeAdSimpleBinding;
import app.binding.ProfileStripBinding;
import app.dialog.VipDialog;
import app.prefs.CameraPrefManager;
import app.prefs.StartRecordErrorEvent;
import app.prefs.StartRecordingEvent;
import app.prefs.StopRecordingEvent;
import app.prefs.TimeCountEvent;
import app.rating.Analytics;
import app.prefs.DontShowDialogPrefManager;
import app.util.IntentHelper;
import app.util.LockAppPrefManager;
import util.TimeFormatter;
import app.view.ViewUtils;
import app.debug.DebugFlags;
import app.viewmodel.LockScreenViewModel;
import app.viewmodel.ConvertViewModel;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Caches only UI-side flags: hasPreview and isBackCamera are reloaded from CameraPrefManager in
 * setupViews, while whether a recording runs is read from Camera2RecordingService.isRecording at
 * each decision instead of being stored in a field.
 */
public final class RecordFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Mirrors the KEY_HAS_PREVIEW preference: loaded in setupViews, flipped and saved by
     * togglePreview, and read by createButtonBackground to choose purple (true) or grey (false).
     */
    public boolean hasPreview;
    /**
     * Created in onCreate and used for both permission requests in this class; a path that finds
     * it null throws UninitializedPropertyAccessException instead of skipping the request.
     */
    public RxPermissions rxPermissions;
    /**
     * Last VIP dialog shown by checkPermissionsAndRecord, kept so onPause can dismiss it when the
     * app lock is enabled; it is replaced each time a new one is shown.
     */
    public BaseDialogFragment vipDialog;
    /**
     * True when the stored camera mode is 0; set in setupViews and read by toggleCameraFacing to
     * decide which mode to write next.
     */
    public boolean isBackCamera;
    /**
     * The three preference managers are created in onCreate from getContext(); setupViews,
     * checkPermissionsAndRecord and onPause throw UninitializedPropertyAccessException if the
     * manager they need is still null.
     */
    public CameraPrefManager cameraPrefManager;
    public LockAppPrefManager lockAppPrefManager;
    public DontShowDialogPrefManager dontShowDialogPrefManager;
    /**
     * Loading dialog from showLoadingDialog; null until the first recording start, and closed
     * through dismissDialog when the service reports a start or an error, or when onStart finds a
     * recording running.
     */
    public AlertDialog progressDialog;

    // Converts bytes to decimal gigabytes.
    public final double bytesToGb(long bytes) {
        // Divides by 10^9, not 2^30, so a 64,000,000,000-byte partition reads as 64.0 rather than
        // about 59.6.
        return bytes / 1E09;
    }

    /**
     * Builds the used/total label for tvMemory from the data partition, with used = total bytes −
     * available blocks × block size. Example: 64,000,000,000 total with 20,000,000,000 available
     * gives "44.0/64Gb".
     */
    public final String getStorageText() {
        // Total is rounded to a whole number by %.0f, so 63.6 decimal GB prints as 64.
        String totalSpace2 = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(bytesToGb(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes()))}, 1));
        // Each StatFs is built fresh, so the figure reflects the moment of the call; the block
        // product is computed in long, and String.format without a Locale uses the default locale,
        // so the value may print with a comma, e.g. "44,0".
        String usedSpace = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(bytesToGb(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() - (((long) new StatFs(Environment.getDataDirectory().getPath()).getAvailableBlocksLong()) * new StatFs(Environment.getDataDirectory().getPath()).getBlockSizeLong())))}, 1));
        return usedSpace + "/" + totalSpace2 + "Gb";
    }

    /**
     * Created on first getValue, not at construction: the three providers then call
     * requireActivity, so the LockScreenViewModel lives in the activity's ViewModelStore, and any
     * fragment asking that store for the same class gets this same instance.
     */
    public final ViewModelLazy recordViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LockScreenViewModel.class), new RequireActivityStoreProvider(this), new RequireActivityExtrasProvider(this), new RequireActivityFactoryProvider(this));

    /**
     * The first call must happen while the fragment is attached, because it resolves the lazy
     * value through requireActivity; later calls return the cached instance.
     */
    public final LockScreenViewModel getRecordViewModel() {
        return (LockScreenViewModel) this.recordViewModel.getValue();
    }

    /**
     * Same lazy pattern for ConvertViewModel; its providers also read from requireActivity, so
     * this model is scoped to the activity as well.
     */
    public final ViewModelLazy mainViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new FragmentStoreProvider(this), new FragmentExtrasProvider(this), new FragmentFactoryProvider(this));

    public final void dismissDialog() {
        AlertDialog alertDialog;
        AlertDialog alertDialog2 = this.progressDialog;
        // A null or already hidden dialog is left alone, so calling this when no loading dialog
        // exists, as onStart and the event handlers may, does nothing.
        boolean z = alertDialog2 != null && alertDialog2.isShowing();
        if (z && (alertDialog = this.progressDialog) != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Entry point for a record tap. With all permissions held it branches: a missing overlay
     * permission opens its settings page; premium users start directly; free users who are
     * recording stop and then get the album; idle free users either start directly when
     * DONT_SHOW_DIALOG is set or see the VIP dialog first. Without the permissions it only
     * requests them, so a later tap is needed to record.
     */
    public final void checkPermissionsAndRecord() {
        Analytics.INSTANCE.logEvent("button_record_clicked");
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission set depends on API level: 34 and up asks only for camera and audio, 33
        // adds READ_MEDIA_VIDEO, and 32 and below add external storage write and read. On API 33,
        // for example, all three must be held to take the recording branch.
        String[] permArray = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"} : sdkInt >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (IntentHelper.hasPermissions(requireContext(), (String[]) Arrays.copyOf(permArray, permArray.length))) {
            // The overlay permission is checked only after the runtime permissions; when it is
            // missing, recording does not start on this tap and the user is sent to this package's
            // overlay settings.
            if (!Settings.canDrawOverlays(getContext())) {
                StringBuilder sb = new StringBuilder();
                sb.append("package:");
                Context activity = getActivity();
                sb.append(activity != null ? activity.getPackageName() : null);
                Uri uri = Uri.parse(sb.toString());
                Intent myIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
                ComponentActivity activity2 = getActivity();
                if (activity2 != null) {
                    // Launched from the activity, so request code 128 comes back to the activity's
                    // onActivityResult, not to this fragment; with no activity nothing opens.
                    activity2.startActivityForResult(myIntent, 128);
                }
            } else if (!MyApplication.premiumState.isPremium()) {
                // For free users isRecording decides whether this tap is a start, handled by the
                // dialog rules below, or a stop, which calls startRecordingService(true) in the
                // else branch and so can also open the album.
                if (!Camera2RecordingService.isRecording.get()) {
                    DontShowDialogPrefManager dontShowDialogPrefManager = this.dontShowDialogPrefManager;
                    if (dontShowDialogPrefManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                        throw null;
                    } else if (dontShowDialogPrefManager.getBoolean("DONT_SHOW_DIALOG", false)) {
                        startRecordingService(false);
                    } else {
                        Analytics.INSTANCE.logEvent("dialog_record_show");
                        // Callback the dialog invokes with its toggle state: true starts recording
                        // without the album and logs the click to analytics; false only returns
                        // Unit.
                        final class VipDialogCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                            VipDialogCallback() {
                                super(1);
                            }

                            @Override
                            public final Unit invoke(Boolean checked) {
                                if (checked) {
                                    RecordFragment.this.startRecordingService(false);
                                    FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                                    if (firebaseAnalytics != null) {
                                        firebaseAnalytics.logEvent("click_record_in_dialog", null);
                                    }
                                    if (DebugFlags.loggingEnabled.get()) {
                                        Log.d("tttt", "firebase logEvent click_record_in_dialog");
                                    }
                                }
                                return Unit.INSTANCE;
                            }
                        }
                        VipDialogCallback callback2 = new VipDialogCallback();
                        VipDialog dialog = new VipDialog();
                        dialog.onToggle = callback2;
                        // Stored so onPause can dismiss it; shown on the child fragment manager,
                        // so the dialog is tied to this fragment rather than to the activity.
                        vipDialog = dialog;
                        dialog.show(getChildFragmentManager(), "dialog_vip");
                    }
                } else {
                    startRecordingService(true);
                }
            } else {
                startRecordingService(false);
            }
        } else {
            // Permission path: rxPermissions must already exist from onCreate, otherwise the call
            // throws before any request is made.
            RxPermissions permissionRequest = this.rxPermissions;
            if (permissionRequest != null) {
                // requestEachCombined emits one Permission for the whole array: granted only if
                // every entry is granted, and shouldShowRequestPermissionRationale true if any
                // denied entry may still be asked for again.
                io.reactivex.rxjava3.core.Observable<Permission> results = permissionRequest.requestEachCombined((String[]) Arrays.copyOf(permArray, permArray.length));
                Consumer permissionConsumer = new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        Permission permission = (Permission) o;
                        // Granting does not start a recording; it only prepares storage and
                        // refreshes the view model and widget, so the next tap takes the recording
                        // branch.
                        if (permission.granted) {
                            // Below API 30 only, creates DCIM/BVR if it is absent and puts an
                            // empty .nomedia file in it, which tells media scanners to skip that
                            // folder; an IOException is only printed and the flow continues.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "BVR";
                                File mFolder = new File(folderPath);
                                if (!mFolder.exists()) {
                                    mFolder.mkdirs();
                                }
                                File noMedia = new File(folderPath, ".nomedia");
                                if (!noMedia.exists()) {
                                    try {
                                        noMedia.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Both branches call refresh; below API 33 refreshStorage is called as
                            // well.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                RecordFragment.this.getRecordViewModel().refresh();
                            } else {
                                RecordFragment.this.getRecordViewModel().refresh();
                                RecordFragment.this.getRecordViewModel().refreshStorage();
                            }
                            RecordFragment.this.updateWidget();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            IntentHelper.openAppSettings(RecordFragment.this.getActivity());
                        }
                        // Whatever the outcome, camera, audio and storage are re-checked one by
                        // one and each is logged as granted or denied, so partial grants show up
                        // per group in analytics.
                        Fragment recordFragment = RecordFragment.this;
                        if (IntentHelper.hasPermissions(recordFragment.requireContext(), "android.permission.CAMERA")) {
                            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("permission_camera_granted", null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d("tttt", "firebase logEvent permission_camera_granted");
                            }
                        } else {
                            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("permission_camera_denied", null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d("tttt", "firebase logEvent permission_camera_denied");
                            }
                        }
                        if (IntentHelper.hasPermissions(recordFragment.requireContext(), "android.permission.RECORD_AUDIO")) {
                            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("permission_record_audio_granted", null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d("tttt", "firebase logEvent permission_record_audio_granted");
                            }
                        } else {
                            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("permission_record_audio_denied", null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d("tttt", "firebase logEvent permission_record_audio_denied");
                            }
                        }
                        // The storage group logged here is READ_MEDIA_VIDEO from API 33 up, and
                        // the two external storage permissions below that.
                        int sdkInt = Build.VERSION.SDK_INT;
                        String[] permissions = sdkInt >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                        if (IntentHelper.hasPermissions(recordFragment.requireContext(), (String[]) Arrays.copyOf(permissions, permissions.length))) {
                            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("permission_read_write_granted", null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d("tttt", "firebase logEvent permission_read_write_granted");
                            }
                        } else {
                            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent("permission_read_write_denied", null);
                            }
                            if (DebugFlags.loggingEnabled.get()) {
                                Log.d("tttt", "firebase logEvent permission_read_write_denied");
                            }
                        }
                    }
                };
                results.subscribe(permissionConsumer);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
                throw null;
            }
        }
    }

    /**
     * Builds the rounded background for btnCamLayout from the current hasPreview, so callers must
     * set hasPreview first, as setupViews and togglePreview do.
     */
    public final GradientDrawable createButtonBackground() {
        float cornerRadius;
        // Screens whose smallest width is at least 600dp use the larger _26sdp radius; narrower
        // ones use _18sdp.
        cornerRadius = getResources().getDimension(getResources().getConfiguration().smallestScreenWidthDp >= 600 ? R.dimen._26sdp : R.dimen._18sdp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (hasPreview) {
            drawable.setColor(ContextCompat.getColor(requireContext(), R.color.color_purple));
        } else {
            drawable.setColor(ContextCompat.getColor(requireContext(), R.color.bvr_DFDFDF));
        }
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Puts the big record button and timer frames in recording style; every caller in this class
     * pairs it with showStopButton.
     */
    public final void showRecordingButtons() {
        ((ProfileStripBinding) getBinding()).iconBigButtonRecord.setImageResource(R.drawable.ic_pause_big_record);
        ((ProfileStripBinding) getBinding()).timeOutside.setBackgroundResource(R.drawable.custom_time_outside_recording);
        ((ProfileStripBinding) getBinding()).timeInside.setBackgroundResource(R.drawable.custom_time_inside_recoding);
    }

    /**
     * Idle counterpart of showRecordingButtons, paired with showRecordButton in onStart,
     * setupViews and the stop handler.
     */
    public final void showIdleButtons() {
        ((ProfileStripBinding) getBinding()).iconBigButtonRecord.setImageResource(R.drawable.ic_play_big_record);
        ((ProfileStripBinding) getBinding()).timeOutside.setBackgroundResource(R.drawable.custom_time_outside);
        ((ProfileStripBinding) getBinding()).timeInside.setBackgroundResource(R.drawable.custom_time_inside);
    }

    /**
     * Resets the main button's background, icon and label to the record state; showStopButton sets
     * the same three views to the stop state.
     */
    public final void showRecordButton() {
        ((ProfileStripBinding) getBinding()).btnRecord.setBackgroundResource(R.drawable.radius_btn_record);
        ((ProfileStripBinding) getBinding()).iconRecordOrStop.setImageResource(R.drawable.ic_record2);
        ((ProfileStripBinding) getBinding()).tvRecordOrStop.setText(getString(R.string.record));
    }

    public final void showStopButton() {
        ((ProfileStripBinding) getBinding()).btnRecord.setBackgroundResource(R.drawable.radius_btn_stop);
        ((ProfileStripBinding) getBinding()).iconRecordOrStop.setImageResource(R.drawable.ic_stop);
        ((ProfileStripBinding) getBinding()).tvRecordOrStop.setText(getString(R.string.stop));
    }

    /**
     * Shows a non-cancelable spinner dialog built from dialog_loading; back presses and outside
     * taps cannot close it, so it stays until dismissDialog runs on a start or error event, or
     * onStart sees a running recording.
     */
    public final void showLoadingDialog() {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), 0);
        alertDialog.setView(R.layout.dialog_loading);
        alertDialog.setCancelable(false);
        // Overwrites progressDialog with the new dialog, so dismissDialog acts on the most recent
        // one.
        progressDialog = alertDialog.create();
        AlertDialog alertDialog2 = progressDialog;
        if (alertDialog2 != null) {
            alertDialog2.show();
        }
    }

    /**
     * Stops a running recording, or starts one only with more than 512 MiB free on the data partition. For
     * example, 4096-byte blocks × 200,000 available = 819,200,000 bytes = 781 MiB (integer
     * division), which passes. Exactly 512 fails. Otherwise only a toast appears.
     */
    public final void startRecordingService(boolean shouldShowAlbumAfterStop) {
        // StatFs of the data partition is read again on every call, so the free-space test uses
        // the current figure.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlocks = statFs.getAvailableBlocksLong();
        // A running recording bypasses the space test, so a stop request goes through even with a
        // full disk.
        if (Camera2RecordingService.isRecording.get() || statFs.getBlockSizeLong() * availableBlocks / 1048576L > 512L) {
            // Start path only: a loading dialog appears until the service posts
            // StartRecordingEvent or StartRecordErrorEvent.
            if (!Camera2RecordingService.isRecording.get()) {
                // From API 33 the start waits inside the subscription below, which shows the
                // loading dialog and sends the same start_or_stop_recording intent itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    RxPermissions permissionRequest = this.rxPermissions;
                    if (permissionRequest != null) {
                        // Ask for the notification permission, then start the service whatever the answer.
                        String[] permArray = {"android.permission.POST_NOTIFICATIONS"};
                        io.reactivex.rxjava3.core.Observable<Boolean> n = permissionRequest.request(permArray);
                        Objects.requireNonNull(n, "source is null");
                        Consumer grantedConsumer = new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                ((Boolean) o).booleanValue();
                                RecordFragment.this.showLoadingDialog();
                                Context activity = RecordFragment.this.getActivity();
                                if (activity != null) {
                                    Intent startIntent = new Intent(RecordFragment.this.getActivity(), Camera2RecordingService.class);
                                    startIntent.setAction("start_or_stop_recording");
                                    activity.startService(startIntent);
                                }
                            }
                        };
                        n.subscribe(grantedConsumer);
                        // Returns so the intent below is not sent a second time;
                        // shouldShowAlbumAfterStop is not read on this path, and it only acts when
                        // isRecording is true, which this branch excludes.
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
                        throw null;
                    }
                } else {
                    // Below API 33 the loading dialog is shown here and control falls through to
                    // send the intent directly.
                    showLoadingDialog();
                }
            }
            // One action string serves both start and stop; this send is reached when stopping, or
            // when starting below API 33. No intent is sent if the fragment has no activity.
            Context activity = getActivity();
            if (activity != null) {
                Intent startIntent = new Intent(getActivity(), Camera2RecordingService.class);
                startIntent.setAction("start_or_stop_recording");
                activity.startService(startIntent);
            }
            // The album opens only for a call with shouldShowAlbumAfterStop true while isRecording
            // still reads true after the intent was sent; for example, a free user's stop tap
            // passes true.
            if (shouldShowAlbumAfterStop && Camera2RecordingService.isRecording.get()) {
                showAlbumFragment();
                return;
            }
            return;
        }
        Toast.makeText(getContext(), R.string.storage_space_not_enough, 0).show();
    }

    /**
     * Sends APPWIDGET_UPDATE explicitly to BVRAppWidget with the ids of every placed instance, so
     * each one refreshes; with none placed the ids array is empty. requireActivity makes it throw
     * if called while detached.
     */
    public final void updateWidget() {
        Intent intent = new Intent(requireActivity(), BVRAppWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        int[] ids = AppWidgetManager.getInstance(requireActivity()).getAppWidgetIds(new ComponentName(requireActivity(), BVRAppWidget.class));
        intent.putExtra("appWidgetIds", ids);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Hand-built view binding: each required view is looked up in turn, and the first one missing
     * stops inflation with a NullPointerException naming its resource id.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // attaches the returned root itself.
        View contentView = inflater.inflate(R.layout.fragment_record_video, container, false);
        // i is set to each id just before its lookup, so when a lookup returns null the throw
        // names that id; a missing btn_resolution, for example, reports R.id.btn_resolution's
        // resource name.
        int i = R.id.btn_cam_layout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.btn_cam_layout);
        if (relativeLayout != null) {
            i = R.id.btn_camera;
            ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(contentView, R.id.btn_camera);
            if (imageFilterView != null) {
                i = R.id.btn_front_and_back_photo;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.btn_front_and_back_photo);
                if (relativeLayout2 != null) {
                    i = R.id.btn_record;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.btn_record);
                    if (linearLayout != null) {
                        i = R.id.btn_record_big;
                        View recordBigView = ViewBindings.findChildViewById(contentView, R.id.btn_record_big);
                        if (recordBigView != null) {
                            i = R.id.btn_resolution;
                            ImageFilterView imageFilterView2 = (ImageFilterView) ViewBindings.findChildViewById(contentView, R.id.btn_resolution);
                            if (imageFilterView2 != null) {
                                i = R.id.btn_resolution_layout;
                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.btn_resolution_layout);
                                if (relativeLayout3 != null) {
                                    i = R.id.btn_time;
                                    RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.btn_time);
                                    if (relativeLayout4 != null) {
                                        i = R.id.icon_big_button_record;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(contentView, R.id.icon_big_button_record);
                                        if (imageView != null) {
                                            i = R.id.icon_mode;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(contentView, R.id.icon_mode);
                                            if (constraintLayout != null) {
                                                i = R.id.icon_record_or_stop;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(contentView, R.id.icon_record_or_stop);
                                                if (imageView2 != null) {
                                                    i = R.id.img_front_and_back_cam;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(contentView, R.id.img_front_and_back_cam);
                                                    if (imageView3 != null) {
                                                        i = R.id.layout_ads;
                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(contentView, R.id.layout_ads);
                                                        if (constraintLayout2 != null) {
                                                            i = R.id.memory;
                                                            RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.memory);
                                                            if (relativeLayout5 != null) {
                                                                i = R.id.native_ad_view;
                                                                View nativeAdRoot = ViewBindings.findChildViewById(contentView, R.id.native_ad_view);
                                                                if (nativeAdRoot != null) {
                                                                    // Native ad children are searched inside
                                                                    // native_ad_view, not the root, and tracked in i2 so
                                                                    // their own throw names the missing child.
                                                                    int i2 = R.id.ad_advertiser;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_advertiser);
                                                                    if (textView != null) {
                                                                        i2 = R.id.ad_body;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_body);
                                                                        if (textView2 != null) {
                                                                            i2 = R.id.ad_call_to_action;
                                                                            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_call_to_action);
                                                                            if (appCompatButton != null) {
                                                                                i2 = R.id.ad_headline;
                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_headline);
                                                                                if (textView3 != null) {
                                                                                    i2 = R.id.ad_icon;
                                                                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_icon);
                                                                                    if (appCompatImageView != null) {
                                                                                        i2 = R.id.ad_media;
                                                                                        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_media);
                                                                                        if (mediaView != null) {
                                                                                            i2 = R.id.ad_stars;
                                                                                            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(nativeAdRoot, R.id.ad_stars);
                                                                                            if (ratingBar != null) {
                                                                                                i2 = R.id.layout_info;
                                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(nativeAdRoot, R.id.layout_info);
                                                                                                if (linearLayout2 != null) {
                                                                                                    i2 = R.id.ll_control;
                                                                                                    CardView cardView = (CardView) ViewBindings.findChildViewById(nativeAdRoot, R.id.ll_control);
                                                                                                    if (cardView != null) {
                                                                                                        NativeAdView nativeAdView = (NativeAdView) nativeAdRoot;
                                                                                                        // The NativeAdView serves as both the nested
                                                                                                        // binding's root and its view field.
                                                                                                        NativeAdSimpleBinding nativeAdSimpleBinding = new NativeAdSimpleBinding(nativeAdView, nativeAdView);
                                                                                                        // This id comes from another library's R class, so
                                                                                                        // the layout's gauge must carry that id or inflation
                                                                                                        // fails here.
                                                                                                        i = com.ironsource.sdk.mediation.R.id.progressBar;
                                                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(contentView, com.ironsource.sdk.mediation.R.id.progressBar);
                                                                                                        if (progressBar != null) {
                                                                                                            i = R.id.shimmer_frame_layout_test;
                                                                                                            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(contentView, R.id.shimmer_frame_layout_test);
                                                                                                            if (shimmerFrameLayout != null) {
                                                                                                                i = R.id.time_inside;
                                                                                                                RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.time_inside);
                                                                                                                if (relativeLayout6 != null) {
                                                                                                                    i = R.id.time_outside;
                                                                                                                    RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(contentView, R.id.time_outside);
                                                                                                                    if (relativeLayout7 != null) {
                                                                                                                        i = R.id.time_record;
                                                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(contentView, R.id.time_record);
                                                                                                                        if (textView4 != null) {
                                                                                                                            i = R.id.tv_memory;
                                                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(contentView, R.id.tv_memory);
                                                                                                                            if (textView5 != null) {
                                                                                                                                i = R.id.tv_record_or_stop;
                                                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(contentView, R.id.tv_record_or_stop);
                                                                                                                                if (textView6 != null) {
                                                                                                                                    // Every lookup succeeded; the root is cast to
                                                                                                                                    // ConstraintLayout, so the layout's root element
                                                                                                                                    // must be one.
                                                                                                                                    return new ProfileStripBinding((ConstraintLayout) contentView, relativeLayout, imageFilterView, relativeLayout2, linearLayout, recordBigView, imageFilterView2, relativeLayout3, relativeLayout4, imageView, imageView2, imageView3, constraintLayout2, nativeAdSimpleBinding, progressBar, shimmerFrameLayout, relativeLayout6, relativeLayout7, textView4, textView5, textView6);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(i)));
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(nativeAdRoot.getResources().getResourceName(i2)));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level view up to and including native_ad_view is missing; later
        // top-level misses throw from the inner statement using i, and missing ad children from
        // the one using i2.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(i)));
    }

    /**
     * Runs once the binding exists: starts the profile collector, wires observers and click
     * listeners, restores toggle states from preferences, fills the storage label and gauge, loads
     * the native ad and refreshes the widget. Needs cameraPrefManager from onCreate, otherwise it
     * throws before any click listener is set.
     */
    @Override
    public final void setupViews() {
        // Launched in the fragment's lifecycleScope, which is cancelled when the fragment is
        // destroyed, not when only its view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileCollector(this, null));

        // Observing with getViewLifecycleOwner stops delivery when the view is destroyed, so a
        // re-created view registers fresh observers without stacking old ones.
        getRecordViewModel().cameraFacing.observe(getViewLifecycleOwner(), new FunctionObserver(new CameraFacingObserver(this)));

        CameraPrefManager cameraPrefManager2 = cameraPrefManager;
        if (cameraPrefManager2 != null) {
            // Mode 0 means back camera; any other value is treated as front, both for isBackCamera
            // and for the icon.
            this.isBackCamera = cameraPrefManager2.getCameraMode() == 0;
            if (this.isBackCamera) {
                ((ProfileStripBinding) getBinding()).iconThree.setImageResource(R.drawable.back);
            } else {
                ((ProfileStripBinding) getBinding()).iconThree.setImageResource(R.drawable.front);
            }
            CameraPrefManager cameraPrefManager3 = cameraPrefManager;
            if (cameraPrefManager3 != null) {
                SharedPreferences sharedPreferences = cameraPrefManager3.preferences;
                // Read straight from the SharedPreferences field; a null preferences object or a
                // missing key gives false, meaning preview off.
                this.hasPreview = sharedPreferences != null ? sharedPreferences.getBoolean("KEY_HAS_PREVIEW", false) : false;
                // Built after hasPreview is set, so the drawable colour matches the icon colours
                // applied next.
                GradientDrawable drawable = createButtonBackground();
                if (hasPreview) {
                    ((ProfileStripBinding) getBinding()).btnCamera.setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white));
                    ((ProfileStripBinding) getBinding()).btnCamera.setBackgroundResource(R.color.color_purple);
                    ((ProfileStripBinding) getBinding()).btnCamLayout.setBackground(drawable);
                } else {
                    ((ProfileStripBinding) getBinding()).btnCamera.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_purple));
                    ((ProfileStripBinding) getBinding()).btnCamera.setBackgroundResource(R.color.bvr_DFDFDF);
                    ((ProfileStripBinding) getBinding()).btnCamLayout.setBackground(drawable);
                }
                CameraPrefManager cameraPrefManager4 = cameraPrefManager;
                if (cameraPrefManager4 != null) {
                    // The icon is set from the stored resolution before the videoQuality observer
                    // is attached.
                    updateResolutionIcon(cameraPrefManager4.getResolution());
                    getRecordViewModel().videoQuality.observe(getViewLifecycleOwner(), new FragmentIntObserver(this, 0));
                    // applyClickEffect is applied to each clickable area before its listener is
                    // set; the int passed to OptionClickListener and ClickHandler is the only
                    // difference between their two uses here, 0 for resolution and time, 1 for
                    // record and the divider.
                    RelativeLayout relativeLayout = ((ProfileStripBinding) getBinding()).btnResolutionLayout;
                    ViewUtils.applyClickEffect(relativeLayout);
                    ((ProfileStripBinding) getBinding()).btnResolutionLayout.setOnClickListener(new OptionClickListener(this, 0));
                    RelativeLayout relativeLayout2 = ((ProfileStripBinding) getBinding()).btnTime;
                    ViewUtils.applyClickEffect(relativeLayout2);
                    ((ProfileStripBinding) getBinding()).btnTime.setOnClickListener(new ClickHandler(this, 0));
                    RelativeLayout relativeLayout3 = ((ProfileStripBinding) getBinding()).leftLayout;
                    ViewUtils.applyClickEffect(relativeLayout3);
                    ((ProfileStripBinding) getBinding()).leftLayout.setOnClickListener(view -> toggleCameraFacing());
                    RelativeLayout relativeLayout4 = ((ProfileStripBinding) getBinding()).btnCamLayout;
                    ViewUtils.applyClickEffect(relativeLayout4);
                    ((ProfileStripBinding) getBinding()).btnCamLayout.setOnClickListener(view -> togglePreview());
                    // Initial button state comes from the service flag, so it reflects what the
                    // service is doing now rather than any earlier event.
                    if (Camera2RecordingService.isRecording.get()) {
                        showStopButton();
                        showRecordingButtons();
                    } else {
                        showRecordButton();
                        showIdleButtons();
                    }
                    LinearLayout linearLayout = ((ProfileStripBinding) getBinding()).btnRecord;
                    ViewUtils.applyClickEffect(linearLayout);
                    ((ProfileStripBinding) getBinding()).btnRecord.setOnClickListener(new OptionClickListener(this, 1));
                    ((ProfileStripBinding) getBinding()).dividerView.setOnClickListener(new ClickHandler(this, 1));
                    // Refreshes the memory label when storageUpdated emits true; false is ignored.
                    final class TotalSpaceObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
                        TotalSpaceObserver() {
                            super(1);
                        }

                        @Override
                        public final Unit invoke(Boolean changed) {
                            if (changed) {
                                ((ProfileStripBinding) RecordFragment.this.getBinding()).tvMemory.setText(RecordFragment.this.getStorageText());
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    getRecordViewModel().storageUpdated.observe(getViewLifecycleOwner(), new FunctionObserver(new TotalSpaceObserver()));
                    // When recordRequested emits true the full permission and start flow runs;
                    // false is ignored.
                    final class RecordClickObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
                        RecordClickObserver() {
                            super(1);
                        }

                        @Override
                        public final Unit invoke(Boolean clicked) {
                            if (clicked) {
                                RecordFragment.this.checkPermissionsAndRecord();
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    getRecordViewModel().recordRequested.observe(getViewLifecycleOwner(), new FunctionObserver(new RecordClickObserver()));
                    ((ProfileStripBinding) getBinding()).tvMemory.setText(getStorageText());
                    ((ProfileStripBinding) getBinding()).progressBar.setRotation(-90.0f);
                    ((ProfileStripBinding) getBinding()).progressBar.setMax((int) bytesToGb(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes()));
                    // Gauge: the bar is rotated −90° and its max set to total decimal GB, and
                    // progress gets used GB; both are cast to int, which truncates. Example:
                    // 64,000,000,000 total and 44,700,000,000 used give max 64 and progress 44.
                    ProgressBar progressBar = ((ProfileStripBinding) getBinding()).progressBar;
                    progressBar.setProgress((int) bytesToGb(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() - (((long) new StatFs(Environment.getDataDirectory().getPath()).getAvailableBlocksLong()) * new StatFs(Environment.getDataDirectory().getPath()).getBlockSizeLong())));
                    NativeAdView nativeAdView = ((ProfileStripBinding) getBinding()).nativeAdView.nativeAdView;
                    ShimmerFrameLayout shimmerFrameLayout = ((ProfileStripBinding) getBinding()).shimmerFrameLayoutTest;
                    // The ad loads into nativeAdView with the shimmer layout as placeholder, using
                    // the unit id from the home_native_id string resource.
                    String t2 = getString(R.string.home_native_id);
                    loadNativeAd(shimmerFrameLayout, nativeAdView, true, t2);
                    updateWidget();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cameraPrefManager");
        throw null;
    }

    /**
     * Creates the preference managers and RxPermissions before any view work; the record flow,
     * setupViews and onPause all assume these fields are set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraPrefManager = new CameraPrefManager(getContext());
        dontShowDialogPrefManager = new DontShowDialogPrefManager(getContext());
        rxPermissions = new RxPermissions(this);
        lockAppPrefManager = new LockAppPrefManager(getContext());
    }

    /**
     * When the app lock is enabled, a VIP dialog that is still attached is dismissed on pause;
     * with the lock off it stays. Throws if onCreate has not set lockAppPrefManager.
     */
    @Override
    public final void onPause() {
        super.onPause();
        LockAppPrefManager lockAppPrefManager2 = lockAppPrefManager;
        if (lockAppPrefManager2 != null) {
            if (lockAppPrefManager2.isLockEnabled()) {
                Fragment fragment = vipDialog;
                // A null vipDialog means none was shown yet, and isAdded skips a dialog that has
                // already been removed.
                if (fragment != null && fragment.isAdded()) {
                    DialogFragment dialogFragment = vipDialog;
                    Intrinsics.checkNotNull(dialogFragment);
                    dialogFragment.dismiss();
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
            throw null;
        }
    }

    /**
     * Subscribes to recording events for the started period and restores button and timer state
     * from the service flag, since events posted while stopped were not received.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber registers
        // twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        // If a recording is running, any leftover loading dialog is closed and the timer waits for
        // the next TimeCountEvent; otherwise the timer resets to 00:00 in black.
        if (Camera2RecordingService.isRecording.get()) {
            dismissDialog();
            showStopButton();
            showRecordingButtons();
        } else {
            showRecordButton();
            showIdleButtons();
            ((ProfileStripBinding) getBinding()).timeRecord.setText("00:00");
            ((ProfileStripBinding) getBinding()).timeRecord.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets these handlers touch views whatever thread posted the event. A start
     * error only closes the loading dialog; the buttons were never switched, so they stay idle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void startRecordError(StartRecordErrorEvent n) {
        dismissDialog();
    }

    /**
     * The service confirmed the start: close the loading dialog, switch to stop and recording
     * styles, and refresh widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void startRecording(StartRecordingEvent o) {
        dismissDialog();
        showStopButton();
        showRecordingButtons();
        updateWidget();
    }

    /**
     * The service stopped: restore idle styles, reset the timer, refresh the memory label from
     * current free space, and refresh widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void stopRecording(StopRecordingEvent p) {
        showRecordButton();
        showIdleButtons();
        ((ProfileStripBinding) getBinding()).timeRecord.setText("00:00");
        ((ProfileStripBinding) getBinding()).timeRecord.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black));
        ((ProfileStripBinding) getBinding()).tvMemory.setText(getStorageText());
        updateWidget();
    }

    /**
     * Handles each tick from the service: ignored when the fragment has no context; shows the
     * formatted time in red while recording, and a tick arriving after the flag cleared resets the
     * timer to 00:00 in black instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateTimeCount(TimeCountEvent timeCountEvent) {
        Context context = getContext();
        if (context != null) {
            if (Camera2RecordingService.isRecording.get()) {
                ((ProfileStripBinding) getBinding()).timeRecord.setText(TimeFormatter.format(timeCountEvent.time));
                ((ProfileStripBinding) getBinding()).timeRecord.setTextColor(ContextCompat.getColor(context, R.color.color_red_btn_stop));
                return;
            }
            ((ProfileStripBinding) getBinding()).timeRecord.setText("00:00");
            ((ProfileStripBinding) getBinding()).timeRecord.setTextColor(ContextCompat.getColor(context, R.color.color_black));
        }
    }

    /**
     * Front/back camera button: refused while recording; otherwise flips the stored camera (0 = back,
     * 1 = front). The icon follows through the cameraFacing observer.
     */
    public final void toggleCameraFacing() {
        if (Camera2RecordingService.isRecording.get()) {
            Toast.makeText(getContext(), R.string.msg_cannot_change_while_recording, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: while isBackCamera is true, back becomes false, mode 1 is saved and
        // setFirstCamera(false) is called; the field itself is not written in this method.
        boolean back = !isBackCamera;
        cameraPrefManager.setCameraMode(back ? 0 : 1);
        getRecordViewModel().setFirstCamera(back);
    }

    /**
     * Preview button: refused while recording; otherwise flips KEY_HAS_PREVIEW and redraws the
     * button purple (preview on) or grey (off), as setupViews does.
     */
    public final void togglePreview() {
        if (Camera2RecordingService.isRecording.get()) {
            Toast.makeText(getContext(), R.string.msg_cannot_change_while_recording, Toast.LENGTH_SHORT).show();
            return;
        }
        // Flipped first because the preference, both colours and createButtonBackground all read
        // the new value. Example: from off, true is saved and the icon turns white on purple.
        hasPreview = !hasPreview;
        cameraPrefManager.setHasPreview(hasPreview);
        ((ProfileStripBinding) getBinding()).btnCamera.setColorFilter(ContextCompat.getColor(requireContext(), hasPreview ? android.R.color.white : R.color.color_purple));
        ((ProfileStripBinding) getBinding()).btnCamera.setBackgroundResource(hasPreview ? R.color.color_purple : R.color.bvr_DFDFDF);
        ((ProfileStripBinding) getBinding()).btnCamLayout.setBackground(createButtonBackground());
    }

    /**
     * Maps stored quality codes to icons: 4 to 480p, 5 to 720p, 6 to 1080p; any other value leaves
     * the current icon unchanged.
     */
    public final void updateResolutionIcon(int videoQuality) {
        if (videoQuality == 4) {
            ((ProfileStripBinding) getBinding()).btnResolution.setImageResource(R.drawable._480p);
        } else if (videoQuality == 5) {
            ((ProfileStripBinding) getBinding()).btnResolution.setImageResource(R.drawable._720p);
        } else if (videoQuality == 6) {
            ((ProfileStripBinding) getBinding()).btnResolution.setImageResource(R.drawable._1080p);
        }
    }
}
