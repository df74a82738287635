/*
 * Callback that BaseFragment.loadNativeAd hands over beside the loaded-ad one; invoking it stops
 * the shimmer animation and sets the placeholder GONE, leaving the ad view as it was.
 */
package ads.ui;

import kotlin.Unit;

import com.facebook.shimmer.ShimmerFrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentShimmerHide extends Lambda implements Function0
{
	public final ShimmerFrameLayout shimmerLayout;

	public FragmentShimmerHide(ShimmerFrameLayout shimmerLayout)
	{
		super(0);
		this.shimmerLayout = shimmerLayout;
	}

	@Override
	public Object invoke()
	{
		shimmerLayout.stopShimmer();
		shimmerLayout.setVisibility(8);
		return Unit.INSTANCE;
	}
}
