/*
 * Loaded-ad callback built by BaseFragment.loadNativeAd. It stops and hides the shimmer, has
 * NativeAdBinder fill the NativeAdView using the fragment's context and the caller's mediaEnabled
 * flag, then shows the view.
 */
package ads.ui;

import kotlin.Unit;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.nativead.NativeAdBinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentNativeAdLoaded extends Lambda implements Function1
{
	public final ShimmerFrameLayout shimmerLayout;

	public final BaseFragment fragment;

	public final NativeAdView adView;

	public final boolean mediaEnabled;

	public FragmentNativeAdLoaded(ShimmerFrameLayout shimmerLayout,
			BaseFragment fragment, NativeAdView adView, boolean mediaEnabled)
	{
		super(1);
		this.shimmerLayout = shimmerLayout;
		this.fragment = fragment;
		this.adView = adView;
		this.mediaEnabled = mediaEnabled;
	}

	@Override
	public Object invoke(Object obj)
	{
		// A non-NativeAd argument throws ClassCastException at the cast, and null fails the
		// not-null check.
		Intrinsics.checkNotNullParameter((NativeAd)obj, "it");
		shimmerLayout.stopShimmer();
		shimmerLayout.setVisibility(8);
		NativeAdBinder.populateNativeAd(fragment.getContext(), (NativeAd)obj,
				adView, mediaEnabled);
		adView.setVisibility(0);
		return Unit.INSTANCE;
	}
}
