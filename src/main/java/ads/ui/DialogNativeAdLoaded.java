/*
 * Callback that BaseDialogFragment.loadNativeAd passes to NativeAdManager for a loaded ad. It
 * stops and hides the shimmer, fills the NativeAdView through NativeAdBinder using the dialog's
 * context, then makes the ad view visible.
 */
package ads.ui;

import kotlin.Unit;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;
import app.nativead.NativeAdBinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogNativeAdLoaded extends Lambda implements Function1
{
	public final ShimmerFrameLayout shimmerLayout;
	public final BaseDialogFragment<ViewBinding> fragment;
	public final NativeAdView adView;
	public final boolean mediaEnabled;

	public DialogNativeAdLoaded(ShimmerFrameLayout shimmerLayout,
			BaseDialogFragment fragment, NativeAdView adView)
	{
		super(1);
		this.shimmerLayout = shimmerLayout;
		this.fragment = fragment;
		this.adView = adView;

		// Dialogs always bind with media enabled, because the constructor takes no flag for it.
		this.mediaEnabled = true;
	}

	@Override
	public Object invoke(Object obj)
	{
		// The argument is cast to NativeAd, so any other type throws ClassCastException, and null
		// fails the not-null check.
		Intrinsics.checkNotNullParameter((NativeAd)obj, "it");
		shimmerLayout.stopShimmer();
		shimmerLayout.setVisibility(8);
		NativeAdBinder.populateNativeAd(fragment.getContext(), (NativeAd)obj,
				adView, mediaEnabled);
		adView.setVisibility(0);
		return Unit.INSTANCE;
	}
}
