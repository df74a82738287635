package com.alroren.bvr.ui;

import androidx.fragment.app.Fragment;

import com.alroren.camera.videorecorder.bvr.R;
import com.alroren.camera.videorecorder.bvr.databinding.ActivityPremiumBinding;

import ads.ui.BaseActivity;
import ads.ui.BaseFragment;
import app.video.ui.PremiumFragment;
import app.video.ui.PremiumFragment2;

/**
 * Shows a paywall outside MainActivity (BaseFragment.openPremium, BillingManager.showSubscription):
 * PremiumFragment or PremiumFragment2, half and half by clock parity, in R.id.layout_container.
 */
public final class PremiumActivity extends BaseActivity<ActivityPremiumBinding> {

    @Override
    public ActivityPremiumBinding inflateBinding() {
        return ActivityPremiumBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public void setupViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) == null) {
            Fragment paywall = System.currentTimeMillis() % 2 == 0L ? new PremiumFragment() : new PremiumFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, paywall).commit();
        }
    }

    /** Back goes to the paywall, which closes itself (or shows the last offer first). */
    @Override
    public void handleBackPress() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment<?>) fragment).popBackStack();
        } else {
            finish();
        }
    }
}
