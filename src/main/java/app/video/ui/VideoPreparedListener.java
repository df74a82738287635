/*
 * Once the premium screen's video is prepared, it loops playback and stretches the view along one
 * axis, using the ratio between the video's and the view's aspect ratios.
 */
package app.video.ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView $this_apply;

    public VideoPreparedListener(VideoView videoView) {
        this.$this_apply = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoView videoView = this.$this_apply;
        int defaultValue = PremiumFragment2.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoView, "$thizVideoView");
        mediaPlayer.setLooping(true);
        // stretch the view so the video fills it without distortion
        float videoRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        // Uses the view's current size, so the view must already be laid out with a nonzero height
        // when preparation completes.
        float viewRatio = (float) videoView.getWidth() / videoView.getHeight();
        // Example: a 16:9 video (1.78) in a 9:16 view (0.56) gives scale 3.16, so the view is
        // widened 3.16 times. The reverse case gives 0.32, and the height is scaled by 3.16
        // instead.
        float scale = videoRatio / viewRatio;
        if (scale >= 1.0f) {
            videoView.setScaleX(scale);
        } else {
            videoView.setScaleY(1.0f / scale);
        }
    }
}
