/*
 * When the ad is closed, reads the selected VideoInfo from the owning VideoFragment's list view
 * model and plays its path through BaseFragment.playVideo before the base AdListener callback
 * runs; a selected video must already be set.
 */
package app.video.ui;

import com.google.android.gms.ads.AdListener;

import ads.ui.BaseFragment;
import app.media.VideoInfo;

public final class AdCloseListener extends AdListener {
    public final VideoFragment owner;

    public AdCloseListener(VideoFragment videoFragment) {
        this.owner = videoFragment;
    }

    @Override
    public final void onAdClosed() {
        VideoFragment videoFragment = this.owner;
        int index = VideoFragment.DEFAULT_INDEX;
        VideoInfo videoInfo = (VideoInfo) videoFragment.getListViewModel().selectedVideo.getValue();
        BaseFragment.playVideo$default(videoFragment, videoInfo.path, false, true, 2, null);
        super.onAdClosed();
    }
}
