/*
 * Callback that stops and hides a shimmer placeholder and shows an image view in its place,
 * returning Unit as Function0 requires; it matches DialogImageHide step for step.
 */
package ads.ui;

import kotlin.Unit;

import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentImageHide extends Lambda implements Function0
{
	public final ShimmerFrameLayout shimmerLayout;

	public final ImageView imageView;

	public FragmentImageHide(ShimmerFrameLayout shimmerLayout, ImageView imageView)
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
