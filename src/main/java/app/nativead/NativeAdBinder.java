/*
 * Fills a Google NativeAdView with a native ad's assets, taking a random ad from NativeAdManager's
 * shared cache when none is passed in. Cached entries pair an ad with its load time, and stale
 * ones are evicted while a one-ad reload is scheduled on the manager's handler. Nothing is bound
 * for premium users, for a null context, or when no ad is found.
 */
package app.nativead;

import kotlin.Pair;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdManager;

public final class NativeAdBinder {
	public static void populateNativeAd(Context context, NativeAd nativeAd, NativeAdView nativeAdView, boolean showMedia) {
		// Returning here leaves both the cache and the view untouched.
		if (MyApplication.premiumState.isPremium() || context == null) return;
		Pair<NativeAd, Long> cachedAd;
		if (nativeAd == null) {
			// Without a given ad, a random one is taken from the shared cache
			NativeAdManager holder = NativeAdManager.NativeAdHolder.managerInstance;
			// The empty check, random pick and removal all run under the list's lock, so the
			// chosen index stays valid.
			synchronized (holder.nativeAds) {
				try {
					if (!holder.nativeAds.isEmpty()) {
						// The upper bound is exclusive: with 3 cached ads the index is 0, 1 or 2.
						int index = holder.random.nextInt(0, holder.nativeAds.size());
						cachedAd = holder.nativeAds.get(index);
						long inMillis = System.currentTimeMillis();
						// The second value is the load time in milliseconds; stored 1,000,000 with
						// now 1,700,000 gives an age of 700,000, which is over the limit.
						Long sec = cachedAd.getSecond();
						// An ad cached for over ten minutes is evicted and a reload is scheduled, but it is still shown this time
						if (inMillis - sec > 600000) {
							holder.nativeAds.remove(index);
							// One ad is requested after a 500 ms delay, using the same context.
							holder.handler.postDelayed(() -> NativeAdManager.loadAds(holder, context, 1, 0), 500L);
						}
						nativeAd = cachedAd.getFirst();
					} else {
						// With an empty cache nativeAd stays null, so the view is not changed;
						// only a refill is requested.
						holder.handler.postDelayed(() -> NativeAdManager.loadAds(holder, context, 1, 0), 500L);
					}
				} catch (Exception e) {
					// Any failure leaves the view without an ad
				}
			}
		}
		if (nativeAd != null) {
			if (nativeAdView == null) {
				return;
			}
			if (!MyApplication.premiumState.isPremium()) {
				// The headline and call-to-action views are used without null checks, while the
				// body view is optional.
				TextView textView = (TextView) nativeAdView.findViewById(R.id.ad_headline);
				textView.setText(nativeAd.getHeadline());
				nativeAdView.setHeadlineView(textView);
				TextView textView2 = (TextView) nativeAdView.findViewById(R.id.ad_body);
				if (textView2 != null) {
					textView2.setText(nativeAd.getBody());
					nativeAdView.setBodyView(textView2);
				}
				Button button = (Button) nativeAdView.findViewById(R.id.ad_call_to_action);
				button.setText(nativeAd.getCallToAction());
				nativeAdView.setCallToActionView(button);
				ImageView imageView = (ImageView) nativeAdView.findViewById(R.id.ad_icon);
				if (nativeAd.getIcon() == null) {
					// 8 is View.GONE, 4 is View.INVISIBLE and 0 is View.VISIBLE.
					imageView.setVisibility(8);
				} else {
					NativeAd.Image icon = nativeAd.getIcon();
					imageView.setImageDrawable(icon.getDrawable());
				}
				nativeAdView.setIconView(imageView);
				RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.ad_stars);
				TextView textView3 = (TextView) nativeAdView.findViewById(R.id.ad_advertiser);
				// The rating and advertiser share a slot: a rating hides the advertiser, and with
				// neither present the advertiser view stays invisible but keeps its layout space.
				if (nativeAd.getStarRating() == null) {
					ratingBar.setVisibility(8);
					if (nativeAd.getAdvertiser() == null) {
						textView3.setVisibility(4);
					} else {
						textView3.setText(nativeAd.getAdvertiser());
						textView3.setVisibility(0);
					}
				} else {
					Double starRating = nativeAd.getStarRating();
					ratingBar.setRating((float) starRating.doubleValue());
					ratingBar.setVisibility(0);
					textView3.setVisibility(8);
				}
				nativeAdView.setStarRatingView(ratingBar);
				nativeAdView.setAdvertiserView(textView3);
				// The media view is registered only when requested; populateNativeAdWithCache
				// always passes false.
				if (showMedia) {
					MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
					mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
					nativeAdView.setMediaView(mediaView);
				}
				nativeAdView.setVisibility(0);
				// The ad is attached last, after every asset view has been registered.
				nativeAdView.setNativeAd(nativeAd);
			}
		}
	}
	public static  void populateNativeAdWithCache(Context context,NativeAdView nativeAdView,int adflag){
		// When bit 0 of adflag is set, context becomes null and populateNativeAd returns at once;
		// for example adflag 3 shows nothing, while adflag 2 binds a cached ad.
		if((adflag&1)!=0)
			context=null;
		populateNativeAd(context,null,nativeAdView,false);
	}
}
