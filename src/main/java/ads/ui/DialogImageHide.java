/*
 * Fallback callback for BaseDialogFragment.loadNativeAd: invoking it stops and hides the shimmer
 * placeholder and shows the image view in its place, returning Unit as Function0 requires.
 */
package ads.ui;

import kotlin.Unit;

import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogImageHide extends Lambda implements Function0
{
	public final ShimmerFrameLayout shimmerLayout;

	public final ImageView imageView;

	public DialogImageHide(ShimmerFrameLayout shimmerLayout, ImageView imageView)
	{
		super(0);
		this.shimmerLayout = shimmerLayout;
		this.imageView = imageView;
	}

	@Override
	public Object invoke()
	{
		shimmerLayout.stopShimmer();
		shimmerLayout.setVisibility(8);
		imageView.setVisibility(0);
		return Unit.INSTANCE;
	}
}
