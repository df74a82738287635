/*
 * Forwards Facebook MediaView playback events to the owning FacebookNativeAd's mediation callback.
 * Only completion is passed on, as onVideoComplete, and every other playback or fullscreen event
 * is ignored.
 */
package app.eltavio;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public final class FacebookMediaViewListener implements MediaViewListener {
	public final FacebookNativeAd owner;

	public FacebookMediaViewListener(FacebookNativeAd nativeAd) {
		this.owner = nativeAd;
	}

	@Override
	public final void onComplete(MediaView mediaView) {
		// The owner's callback is read when the event fires, so one assigned after this listener
		// was built is still used; while it is null the event is dropped.
		MediationNativeAdCallback callback = owner.adCallback;
		if (callback != null) {
			callback.onVideoComplete();
		}
	}

	@Override
	public final void onEnterFullscreen(MediaView mediaView) {
	}

	@Override
	public final void onExitFullscreen(MediaView mediaView) {
	}

	@Override
	public final void onFullscreenBackground(MediaView mediaView) {
	}

	@Override
	public final void onFullscreenForeground(MediaView mediaView) {
	}

	@Override
	public final void onPause(MediaView mediaView) {
	}

	@Override
	public final void onPlay(MediaView mediaView) {
	}

	@Override
	public final void onVolumeChange(MediaView mediaView, float volume) {
	}
}
