/*
 * Base for view-binding dialogs that fill the screen with a transparent window and can show a
 * native ad or a premium screen. onCreateView drops the dialog title, clears its background and
 * stores the subclass binding. onViewCreated then sizes the window and calls initViews, so
 * subclasses may use getBinding from initViews on. loadNativeAd starts a shimmer placeholder and
 * hands NativeAdManager two callbacks: one binds the loaded ad, the other swaps the shimmer for a
 * fallback image.
 */
package ads.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdManager;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import app.video.ui.PremiumFragment;
import app.video.ui.PremiumFragment2;

public abstract class BaseDialogFragment<VB extends ViewBinding> extends DialogFragment
{
	public VB binding;

	/**
	 * Returns the binding stored by onCreateView; before that, the Kotlin runtime call throws
	 * UninitializedPropertyAccessException, and the throw null after it only ends the method for
	 * Java's return rule.
	 */
	public final VB getBinding()
	{
		VB vb = this.binding;
		if (vb != null)
		{
			return vb;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	public abstract VB inflateBinding(
			final LayoutInflater inflater, final ViewGroup container);

	public abstract void initViews();

	public final void loadNativeAd(ShimmerFrameLayout shimmerFrameLayout,
			NativeAdView nativeAdView, ImageView imageView)
	{
		shimmerFrameLayout.startShimmer();
		FragmentActivity activity = getActivity();
		String string = getString(R.string.dialog_native_id);
		Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialog_native_id)");
		// The ad unit id comes from the dialog_native_id string resource; the shimmer keeps
		// running until one of the two callbacks stops it.
		NativeAdManager.NativeAdLoader.loadAd(activity, string,
				new DialogNativeAdLoaded(shimmerFrameLayout, this,
						nativeAdView), new DialogImageHide(shimmerFrameLayout,
						imageView));
	}

	public final void showRandomFragment()
	{
		FragmentManager manager;
		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			FragmentTransaction transaction;
			if ((activity != null)
					&& (manager = activity.getSupportFragmentManager()) != null)
			{
				transaction = manager.beginTransaction();
			}
			else
			{
				transaction = null;
			}
			if (transaction != null)
			{
				final Fragment fragment;
				// Picks one of the two premium screens from the clock's parity: at 1000 ms it is
				// PremiumFragment, at 1001 ms PremiumFragment2.
				if (System.currentTimeMillis() % 2 == 0L)
				{
					fragment = new PremiumFragment();
				}
				else
				{
					fragment = new PremiumFragment2();
				}
				// add, not replace, keeps the current fragment under the new one, and the back
				// stack entry lets a back press remove it again. Nothing happens when the dialog
				// has no activity.
				transaction.add(R.id.holder_activity, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
	final ViewGroup container, final Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// Window feature 1 is FEATURE_NO_TITLE, and a ColorDrawable of 0 makes the window
		// background transparent.
		requireDialog().requestWindowFeature(1);
		Window window = requireDialog().getWindow();
		Intrinsics.checkNotNull(window);
		window.setBackgroundDrawable(new ColorDrawable(0));
		this.binding = inflateBinding(inflater, container);
		return getBinding().getRoot();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final void onViewCreated(View view, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		if (getDialog() != null)
		{
			Dialog dialog = getDialog();
			Intrinsics.checkNotNull(dialog);
			dialog.setCanceledOnTouchOutside(true);
			Dialog dialog2 = getDialog();
			Intrinsics.checkNotNull(dialog2);
			Window window = dialog2.getWindow();
			if (window != null)
			{
				// -1 is MATCH_PARENT for both sides, so the dialog window spans the screen.
				window.getAttributes().width = -1;
				window.getAttributes().height = -1;
				window.setBackgroundDrawable(
						new ColorDrawable(0));
			}
		}
		// initViews runs last, after the window is configured and the binding exists.
		initViews();
	}
}
