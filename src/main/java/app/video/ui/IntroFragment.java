package app.video.ui;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.widget.BVRAppWidget;
import com.alroren.camera.videorecorder.bvr.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import ads.ui.BaseFragment;
import app.disguise.ui.IntroPagerAdapter;
import app.media.ItemTutorialModel;
import io.reactivex.rxjava3.core.Observable;

/**
 * The intro on the first run: three permission pages (media, camera and microphone, drawing over
 * other apps). PermissionResultConsumer moves the pager on after each grant and leaves the intro
 * when everything is granted.
 */
public final class IntroFragment extends BaseFragment<ViewBinding> {
    public static int initialPage = 0;
    private static final String PREFS = "intro_prefs";
    private static final String KEY_INTRO_DONE = "KEY_INTRO_DONE";

    public ViewPager2 pager;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_intro, container, false);
        return () -> root;
    }

    @Override
    public final void setupViews() {
        View root = getBinding().getRoot();
        pager = root.findViewById(R.id.viewpager_intro);
        List<ItemTutorialModel> items = new ArrayList<>();
        items.add(new ItemTutorialModel(0, R.drawable.ic_intro_1, getString(R.string.intro_title_2), getString(R.string.intro_des_2)));
        items.add(new ItemTutorialModel(1, R.drawable.ic_intro_2, getString(R.string.intro_title_1), getString(R.string.intro_des_1)));
        items.add(new ItemTutorialModel(2, R.drawable.ic_intro_3, getString(R.string.intro_title_3), getString(R.string.intro_des_3)));
        pager.setAdapter(new IntroPagerAdapter(items, pager));
        pager.setPageTransformer(DepthPageTransformer.INSTANCE);
        pager.setUserInputEnabled(false);
        pager.setCurrentItem(initialPage, false);
        root.findViewById(R.id.btn_allow).setOnClickListener(v ->
                Observable.just(Boolean.TRUE).subscribe(new BooleanConsumer<Boolean>(this)));
    }

    /** Asks for the current page's permissions; the overlay page opens the system settings. */
    public final void requestPermissions() {
        int page = pager.getCurrentItem();
        if (page < 2) {
            String[] permissions = page == 0 ? basePermissions() : additionalPermissions();
            new RxPermissions(this).requestEachCombined(permissions)
                    .subscribe(new PermissionResultConsumer<>(this, pager));
        } else if (!Settings.canDrawOverlays(requireContext())) {
            MyApplication.foregroundState.set(0);
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName())));
        } else {
            showLockFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the overlay settings page.
        if (pager != null && pager.getCurrentItem() == 2 && allGranted(requireContext())) {
            showLockFragment();
        }
    }

    /** Back on the intro leaves the app. */
    @Override
    public void popBackStack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Leaves the intro for good; with the lock on the PIN screen comes next. */
    public final void showLockFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getSharedPreferences(PREFS, 0).edit().putBoolean(KEY_INTRO_DONE, true).apply();
        activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        EnterPasswordFragment.showIfLocked(activity);
    }

    public final void updateWidget() {
        Intent intent = new Intent(requireActivity(), BVRAppWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        int[] ids = AppWidgetManager.getInstance(requireActivity()).getAppWidgetIds(new ComponentName(requireActivity(), BVRAppWidget.class));
        intent.putExtra("appWidgetIds", ids);
        requireActivity().sendBroadcast(intent);
    }

    /** Media (the videos and audio the app lists and saves). */
    public static String[] basePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** Camera and microphone (recording). */
    public static String[] additionalPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(Context context) {
        return isGranted(context, basePermissions()) && isGranted(context, additionalPermissions())
                && Settings.canDrawOverlays(context);
    }

    /**
     * The app's start (called by MainActivity once the main screen is in place): the intro when
     * the app is opened from the launcher for the first time while something is still to grant,
     * else the PIN screen when the lock is on.
     */
    public static void showStartScreens(FragmentActivity activity) {
        boolean done = activity.getSharedPreferences(PREFS, 0).getBoolean(KEY_INTRO_DONE, false);
        boolean fromLauncher = Intent.ACTION_MAIN.equals(activity.getIntent().getAction());
        if (!done && fromLauncher && !allGranted(activity)) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.holder_activity, new IntroFragment())
                    .commit();
        } else {
            EnterPasswordFragment.showIfLocked(activity);
        }
    }
}
