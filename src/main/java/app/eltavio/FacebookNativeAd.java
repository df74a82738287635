package app.eltavio;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/**
 * The Meta native ad in mediation, as far as FacebookMediaViewListener needs it: the callback the
 * mediation load handed back, set once the ad has loaded.
 */
public final class FacebookNativeAd {
	public MediationNativeAdCallback adCallback;
}
