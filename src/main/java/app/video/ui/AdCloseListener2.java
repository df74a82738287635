/*
 * Starts playback of the saved fragment's output file through the base fragment's play helper each
 * time the ad it listens to is closed, then passes the close event on.
 */
package app.video.ui;

import ads.ui.BaseFragment;

import com.google.android.gms.ads.AdListener;

public final class AdCloseListener2 extends AdListener {

    public final SavedFragment owner;

    public AdCloseListener2 (SavedFragment savedFragment) {
        this.owner = savedFragment;
    }

    @Override
    public final void onAdClosed() {
        BaseFragment.playVideo$default(
                owner,
                owner.outputPath,
                false,
                true,
                2,
                null
        );
        super.onAdClosed();
    }
}
