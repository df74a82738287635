/*
 * Base for view-binding fragments that also offers ad, premium, navigation and playback helpers.
 * onCreateView stores the subclass binding, onViewCreated makes the root swallow clicks and then
 * calls setupViews, and onStart/onStop record the lifecycle in an atomic field. The ad helpers
 * check MyApplication.premiumState first and hand work to NativeAdManager, BannerAdManager or
 * AdHelper. The navigation helpers add fragments through the activity's FragmentManager and do
 * nothing when the fragment has no activity. The $default statics take a bit mask and a trailing
 * Object, in the shape of Kotlin default-argument helpers.
 */
package ads.ui;

import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alroren.bvr.MyApplication;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.bvr.ui.PremiumActivity;
import com.alroren.bvr.ui.VideoPlayerActivity;
import com.alroren.camera.videorecorder.bvr.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import ads.BannerAdManager;
import ads.CollapsiblePosition;
import ads.NativeAdManager;
import common.AdHelper;
import config.AppConfig;
import app.debug.DebugFlags;
import androidx.viewbinding.ViewBinding;
import app.player.MediaFile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.rating.Analytics;
import app.video.ui.PremiumFragment;
import app.video.ui.PremiumFragment2;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment
{
	public VB binding;

	/**
	 * Throws UninitializedPropertyAccessException when called before onCreateView has stored a
	 * binding; the throw null is never reached.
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

	public abstract void setupViews();

	@Override
	public final View onCreateView(final LayoutInflater inflater,
	final ViewGroup container, final Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// The local binding shadows the field. The null check runs before the field is set, so a
		// null from inflateBinding fails here with a NullPointerException rather than on a later
		// getBinding call.
		VB binding = inflateBinding(inflater, container);
		Intrinsics.checkNotNullParameter(binding, "<set-?>");
		this.binding = binding;
		View root = getBinding().getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "binding.root");
		return root;
	}

	public enum LifecycleState
	{
		// Lifecycle state when fragment is created
		CREATED,
		// Lifecycle state when fragment is started
		STARTED,
		// Lifecycle state when fragment is stopped
		STOPPED;

// ===========================================================
// Constructors
// ===========================================================

		LifecycleState() {}
	}

	/**
	 * Starts as CREATED and afterwards only moves between STARTED and STOPPED; the AtomicReference
	 * lets other threads read the latest state without locking.
	 */
	public final AtomicReference<LifecycleState> lifecycleState = new AtomicReference<>(
			LifecycleState.CREATED);

// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================

	@Override
	public void onStart()
	{
		super.onStart();

		// Set after super.onStart, so the state reads STARTED only once the platform's start work
		// is done.
		this.lifecycleState.set(LifecycleState.STARTED);
	}

	@Override
	public void onStop()
	{
		// Set before super.onStop, so readers see STOPPED as soon as stopping begins.
		this.lifecycleState.set(LifecycleState.STOPPED);

		super.onStop();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Attaching a listener makes the root clickable, so touches on its empty areas stop here
		// instead of reaching fragments added beneath it in the same container; ignoreClick itself
		// does nothing with the click.
		view.setOnClickListener(ClickAction.ignoreClick);
		setupViews();
	}

	public final void loadNativeAd(final ShimmerFrameLayout shimmerFrameLayout,
			final NativeAdView nativeAdView, final boolean enableMute,
			final String unitId)
	{
		Intrinsics.checkNotNullParameter(unitId, "admobId");
		// For premium users both views are set GONE (8) and no request is made; otherwise the
		// shimmer is made VISIBLE (0) and animated while the ad loads.
		if (MyApplication.premiumState.isPremium())
		{
			shimmerFrameLayout.setVisibility(8);
			nativeAdView.setVisibility(8);
		}
		else
		{
			shimmerFrameLayout.setVisibility(0);
			shimmerFrameLayout.startShimmer();
			// The first callback stops the shimmer and binds the NativeAd into nativeAdView with
			// enableMute as its media flag; the second only stops and hides the shimmer.
			NativeAdManager.NativeAdLoader.loadAd(getActivity(), unitId,
					new FragmentNativeAdLoaded(shimmerFrameLayout, this,
							nativeAdView, enableMute),
					new FragmentShimmerHide(shimmerFrameLayout));
		}
	}

	/**
	 * The ad unit id always comes from the admob_native_id string resource, because str, mask and
	 * obj are not read; the call reduces to loadNativeAd with that id.
	 */
	public static void loadAdmobNative$default(
			BaseFragment baseFragment,
			ShimmerFrameLayout shimmerFrameLayout, NativeAdView nativeAdView,
			boolean enableMute, String str, final int mask, Object obj)
	{
		String string = baseFragment.getString(R.string.admob_native_id);
		Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.admob_native_id)");
		baseFragment.loadNativeAd(shimmerFrameLayout, nativeAdView, enableMute, string);
	}

	/**
	 * loadAdmobNative with its defaults, for callers that give only the views and the mute flag.
	 */
	public final void loadAdmobNative(final ShimmerFrameLayout shimmerFrameLayout,
			final NativeAdView nativeAdView, final boolean enableMute)
	{
		loadAdmobNative$default(this, shimmerFrameLayout, nativeAdView, enableMute, null, 0, null);
	}

	public void popBackStack()
	{
		FragmentManager manager;
		FragmentActivity activity = getActivity();
		if (activity != null && (manager = activity.getSupportFragmentManager()) != null)
		{
			manager.popBackStack();
		}
	}

	public final void showBanner(final FrameLayout layoutBannerAds)
	{
		FragmentActivity activity = getActivity();

		boolean isPremium = MyApplication.premiumState.isPremium();
		boolean showBannerAds = AppConfig.showBannerAds();
		// The collapsible position is BOTTOM when AppConfig enables banners, else NONE; the
		// premium flag is passed along for BannerAdManager to act on. Without an activity nothing
		// is loaded.
		CollapsiblePosition position = showBannerAds ? CollapsiblePosition.BOTTOM
				: CollapsiblePosition.NONE;
		if (activity != null)
		{
			BannerAdManager.factory.loadBanner(activity, layoutBannerAds, showBannerAds,
					isPremium, position, null);
		}
	}

	/**
	 * Unlike showBanner, the banner flag is fixed to false and the position to NONE whatever
	 * AppConfig says. onFinish goes to BannerAdManager, and this method does not call it when the
	 * fragment has no activity.
	 */
	public final void showBannerWithCallback(final FrameLayout layoutBannerAds,
			final Function0<Unit> onFinish)
	{
		FragmentActivity activity = getActivity();

		boolean isPremium = MyApplication.premiumState.isPremium();
		boolean showBannerAds = false;
		CollapsiblePosition position = CollapsiblePosition.NONE;
		if (activity != null)
		{
			BannerAdManager.factory.loadBanner(activity, layoutBannerAds, showBannerAds,
					isPremium, position, onFinish);
		}
	}

	/**
	 * Takes the same steps as showBanner.
	 */
	public final void showBannerAd(final FrameLayout layoutBannerAds)
	{
		FragmentActivity activity = getActivity();

		boolean isPremium = MyApplication.premiumState.isPremium();
		boolean showBannerAds = AppConfig.showBannerAds();
		CollapsiblePosition position = showBannerAds ? CollapsiblePosition.BOTTOM : CollapsiblePosition.NONE;

		if (activity != null)
		{
			BannerAdManager.factory.loadBanner(activity, layoutBannerAds, showBannerAds,
					isPremium, position, null);
		}
	}

	/**
	 * Wraps path in a MediaFile and starts VideoPlayerActivity with both boolean extras set to
	 * true; the two flag parameters, mask and obj are not read. The on_play_video event is logged
	 * even when the fragment has no context and no activity was started.
	 */
	public static void playVideo$default(
			final BaseFragment baseFragment, final String str,
			final boolean playWhenReady, final boolean showAdWhenExit, final int mask,
					final Object obj)
	{
		Objects.requireNonNull(baseFragment);
		Intrinsics.checkNotNullParameter(str, "path");
		MediaFile mediaFile = new MediaFile(str);
		Context context = baseFragment.getContext();
		if (context != null)
		{
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("media_item", mediaFile);
			intent.putExtra("play_when_ready", true);
			intent.putExtra("SHOW_AD_WHEN_EXIT", true);
			context.startActivity(intent);
		}
		// When the holder has no analytics instance yet, no event is logged.
		FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
		if (firebaseAnalytics != null)
		{
			firebaseAnalytics.logEvent("on_play_video", (Bundle)null);
		}
		if (DebugFlags.loggingEnabled.get())
		{
			Log.d("tttt", "firebase logEvent on_play_video");
		}
	}

	/**
	 * Only non-premium users get a premium screen, added over the current content with the album
	 * animations and a back stack entry.
	 */
	public final void showAlbumFragment()
	{
		int containerId;
		boolean isPremium = MyApplication.premiumState.isPremium();
		FragmentManager manager;
		FragmentTransaction transaction;
		FragmentActivity activity;
		boolean premium = isPremium;
		if (!premium)
		{
			activity = getActivity();
			if (activity != null)
			{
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
					// The four animations are, in order, enter, exit, pop enter and pop exit.
					transaction.setCustomAnimations(R.anim.slide_in_all_album, R.anim.fade_out_album,
							R.anim.fade_in_all_album, R.anim.slide_out_album);
					FragmentActivity activity2 = getActivity();
					// Inside MainActivity the screen goes into holder_activity; in any other
					// activity it goes into layout_container, which that activity's layout must
					// contain.
					if (activity2 instanceof MainActivity)
					{
						containerId = R.id.holder_activity;
					}
					else
					{
						containerId = R.id.layout_container;
					}
					final Fragment fragment;
					// Even milliseconds give PremiumFragment and odd ones PremiumFragment2, so
					// over many calls each is chosen about half the time.
					if (System.currentTimeMillis() % 2 == 0L)
					{
						fragment = new PremiumFragment();
					}
					else
					{
						fragment = new PremiumFragment2();
					}
					transaction.add(containerId, fragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			}
		}
	}

	/**
	 * Adds rather than replaces: the current fragment stays below the new one. backStackName tags
	 * the entry, so popBackStack or a back press removes the new fragment with the reverse
	 * animations.
	 */
	public final void replaceFragment(final int containerId, final Fragment fragment,
	final String backStackName)
	{
		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			FragmentManager manager = activity.getSupportFragmentManager();
			if (manager != null)
			{
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.slide_out_fragment);
				transaction.add(containerId, fragment);
				transaction.addToBackStack(backStackName);
				transaction.commit();
			}
		}
	}

	/**
	 * Bit 1 of mask defaults containerId to holder_activity, and bit 4 defaults the back stack
	 * name to null; the fragment has no default. Example: mask 5 adds the fragment to
	 * holder_activity with an unnamed back stack entry.
	 */
	public static void replaceFragmentWithDefaults$default(
			BaseFragment baseFragment, int containerId, Fragment fragment, String str,
			final int mask, Object obj)
	{
		if ((mask & 1) != 0)
		{
			containerId = R.id.holder_activity;
		}
		if ((mask & 4) != 0)
		{
			str = null;
		}
		baseFragment.replaceFragment(containerId, fragment, str);
	}

	/**
	 * Starts PremiumActivity only for non-premium users; for premium users the call does nothing.
	 */
	public final void openPremium()
	{
		boolean isPremium = MyApplication.premiumState.isPremium();

		if (!isPremium)
		{
			startActivity(new Intent(getActivity(), PremiumActivity.class));
		}
	}

	/**
	 * The ad is shown through AdHelper only when the user is not premium. mask and obj are not
	 * read, so adListener is passed on as given.
	 */
	public static void showAdIfNeeded$default(
			final BaseFragment baseFragment, final AdListener adListener,
			final int mask, final Object obj)
	{
		Objects.requireNonNull(baseFragment);
		if (!MyApplication.premiumState.isPremium())
		{
			AdHelper.showAd(baseFragment.getActivity(), adListener);
		}
	}

	/**
	 * showAdIfNeeded with its defaults: the interstitial with no listener.
	 */
	public final void showAdIfNeeded()
	{
		showAdIfNeeded$default(this, null, 1, null);
	}

	/**
	 * Read by ClickAction for action code 0.
	 */
	public static final int DEFAULT_ID = 0;
}
