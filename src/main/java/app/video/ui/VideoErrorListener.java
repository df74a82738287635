/*
 * Hides the video layout of the second premium screen when its player reports an error of any
 * kind.
 */
package app.video.ui;

import android.media.MediaPlayer;

import app.binding.PremiumBinding;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PremiumFragment2 this$0;

    public VideoErrorListener(PremiumFragment2 premiumFragment2) {
        this.this$0 = premiumFragment2;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PremiumFragment2 this$0 = this.this$0;
        int defaultValue = PremiumFragment2.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((PremiumBinding) this$0.getBinding()).videoLayout.setVisibility(8);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
