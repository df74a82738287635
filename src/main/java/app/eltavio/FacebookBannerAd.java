/*
 * Adapts a Facebook Audience Network banner to the Google Mobile Ads mediation interfaces by
 * acting as the Facebook ad's listener and forwarding its events. The load outcome goes to the
 * load callback, and the callback returned on success is the one used later for clicks and
 * impressions. Until a load succeeds, click and impression events are dropped.
 */
package app.eltavio;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class FacebookBannerAd implements MediationBannerAd, AdListener {
	public MediationBannerAdCallback adCallback;
	public AdView adView;
	public FrameLayout bannerContainer;
	public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;

	public FacebookBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
		this.loadCallback = mediationAdLoadCallback;
	}

	@Override
	@NonNull
	public final View getView() {
		return bannerContainer;
	}

	@Override
	public final void onAdClicked(Ad ad) {
		// adCallback is null until onAdLoaded stores the result of onSuccess.
		MediationAdCallback mediationAdCallback = this.adCallback;
		if (mediationAdCallback != null) {
			mediationAdCallback.reportAdClicked();
			// A single Facebook click is reported as three events in order: click, opened, then
			// left application.
			this.adCallback.onAdOpened();
			this.adCallback.onAdLeftApplication();
		}
	}

	@Override
	public final void onAdLoaded(Ad ad) {
		// The callback returned by onSuccess is kept so that later click and impression events can
		// be forwarded.
		this.adCallback = this.loadCallback.onSuccess(this);
	}

	@Override
	public final void onError(Ad ad, AdError facebookError) {
		// The Facebook error is converted to the Google AdError form, logged, and then reported as
		// a load failure.
		com.google.android.gms.ads.AdError adErrorForFacebookError = FacebookMediationAdapter.getAdError(facebookError);
		Log.w(FacebookMediationAdapter.TAG, adErrorForFacebookError.getMessage());
		this.loadCallback.onFailure(adErrorForFacebookError);
	}

	@Override
	public final void onLoggingImpression(Ad ad) {
		MediationAdCallback mediationAdCallback = this.adCallback;
		if (mediationAdCallback != null) {
			mediationAdCallback.reportAdImpression();
		}
	}
}
