package com.alroren.bvr.ui;

import androidx.fragment.app.Fragment;

import com.alroren.camera.videorecorder.bvr.R;
import com.alroren.camera.videorecorder.bvr.databinding.ActivityMainBinding;

import ads.ui.BaseActivity;
import ads.ui.BaseFragment;
import app.video.ui.MainFragment;

/**
 * The launcher activity: MainFragment in R.id.holder_activity, and every screen opened from it on
 * top in the same container.
 */
public final class MainActivity extends BaseActivity<ActivityMainBinding> {

    @Override
    public ActivityMainBinding inflateBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public void setupViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.holder_activity) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.holder_activity, new MainFragment(), "MainFragment").commit();
        }
    }

    /** Back goes to the screen on top, which closes itself (MainFragment decides how the app is left). */
    @Override
    public void handleBackPress() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment<?>) fragment).popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
