package com.alroren.bvr.ui;

import androidx.fragment.app.Fragment;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.alroren.camera.videorecorder.bvr.databinding.ActivityMainBinding;

import ads.NativeAdManager;
import ads.ui.BaseActivity;
import ads.ui.BaseFragment;
import app.rating.ConsentHolder;
import app.rating.UpdateState;
import app.video.ui.IntroFragment;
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
            // The first launch shows the intro; with the app lock on the PIN screen covers the main screen.
            IntroFragment.showStartScreens(this);
        }
        // ads (free users): the native-ad cache that list rows and screens draw on is filled at start
        if (!MyApplication.premiumState.isPremium()) {
            NativeAdManager.loadAds(NativeAdManager.NativeAdHolder.managerInstance, this, 2, 0);
        }
        // The ad consent form when one is due (UMP), and the flexible in-app update check.
        new ConsentHolder(this).requestConsent();
        UpdateState.checkForUpdate(this);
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
