/*
 * Builds and runs the main pager screen. The layout is inflated into a binding that checks every
 * required child view, then the pager, tab icons, a first-launch or rating overlay, and a banner
 * are wired up. onCreate must run before setupViews, because setupViews reads the two preference
 * managers created there and throws if either is unset. Back presses go through popBackStack: it
 * blocks exit while recording, closes the rating overlay if it is visible, and otherwise opens an
 * exit screen for premium users or one of two premium screens for everyone else.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.disguise.ui.MainPagerAdapter;
import ads.ui.BaseFragment;
import com.airbnb.lottie.LottieAnimationView;
import com.alroren.bvr.MyApplication;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;
import app.binding.PagerScreenBinding;
import app.view.ViewUtils;
import common.AdHelper;
import app.util.DelayPrefManager;
import app.prefs.DontShowDialogPrefManager;
import app.util.ToastHelper;
import app.viewmodel.ConvertViewModel;
import app.viewmodel.LockScreenViewModel;

/**
 * The binding type ties getBinding() to the PagerScreenBinding returned by inflateBinding, so
 * every cast in setupViews and popBackStack relies on inflateBinding having returned normally.
 */
public final class MainFragment extends BaseFragment<PagerScreenBinding> {
    /**
     * Null until setupViews assigns the activity's private preferences. setupViews reads and
     * writes the first-launch flag through it.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Created in onCreate. setupViews reads its preferences for KEY_DELAY and throws an
     * uninitialized-property exception if onCreate has not set it yet.
     */
    public DelayPrefManager delayPrefManager;
    /**
     * Created in onCreate and read twice in setupViews for the IS_SHOW_RATE and DONT_SHOW_RATE
     * flags; a null value there throws rather than being skipped.
     */
    public DontShowDialogPrefManager dontShowDialogPrefManager;
    /**
     * Used as the pager's starting page, so the screen opens on index 1, not index 0. It is also
     * the integer passed to several listener constructors, alongside 0 and secondTab.
     */
    public final int firstTab = 1;
    public final int secondTab = 2;
    /**
     * Scoped to the activity's ViewModelStore, so other fragments of the same activity get this
     * same instance. It is created lazily on the first getValue.
     */
    public final androidx.lifecycle.ViewModelLazy<ConvertViewModel> mainViewModel = (androidx.lifecycle.ViewModelLazy<ConvertViewModel>) FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), () -> this.requireActivity().getViewModelStore(), () -> this.requireActivity().getDefaultViewModelCreationExtras(), () -> this.requireActivity().getDefaultViewModelProviderFactory());
    /**
     * Also activity-scoped and lazy. setupViews reads its loadingState the first time it calls
     * getValue.
     */
    public final androidx.lifecycle.ViewModelLazy<LockScreenViewModel> dialogViewModel = (androidx.lifecycle.ViewModelLazy<LockScreenViewModel>) FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LockScreenViewModel.class), () -> this.requireActivity().getViewModelStore(), () -> this.requireActivity().getDefaultViewModelCreationExtras(), () -> this.requireActivity().getDefaultViewModelProviderFactory());
    /**
     * Key in the activity's private preferences. When it is absent, getBoolean defaults to true,
     * which counts as a first launch.
     */
    public final String firstLaunchKey = "first_launch";
    public static final int INITIAL_INDEX = 0;
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
        }
        // Both managers are built here, before any view exists, so they are ready when setupViews
        // branches on their flags.
        this.dontShowDialogPrefManager = new DontShowDialogPrefManager(getContext());
        this.delayPrefManager = new DelayPrefManager(getContext());
    }

    @Override
    public final PagerScreenBinding inflateBinding(final LayoutInflater inflater, final ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated root is returned inside the binding and the
        // caller attaches it.
        View view = inflater.inflate(R.layout.fragment_main, viewGroup, false);
        // Every required child is looked up in turn; the first missing one is reported after the block
        int id;
        // Each failed lookup breaks out of the labeled block with id still holding the missing
        // view's ID. Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.appbar;
            // Some views, such as this app bar, are only checked for presence and are not passed
            // to the binding constructor.
            if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.banner_ad_container;
            FrameLayout bannerAdContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (bannerAdContainer == null) {
                break missingId;
            }
            id = R.id.blur_backgr;
            FrameLayout blurBackground = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (blurBackground == null) {
                break missingId;
            }
            id = R.id.bottom_navigation;
            if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.btn_agree;
            Button btnAgree = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (btnAgree == null) {
                break missingId;
            }
            id = R.id.btn_rating;
            Button btnRating = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (btnRating == null) {
                break missingId;
            }
            id = R.id.bvr;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = com.ironsource.sdk.mediation.R.id.description;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.description2;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ic_great;
            if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ic_great2;
            if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.icon_premium_main;
            ImageView iconPremiumMain = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (iconPremiumMain == null) {
                break missingId;
            }
            id = R.id.icon_record;
            if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.icon_setting;
            ImageView iconSetting = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (iconSetting == null) {
                break missingId;
            }
            id = R.id.later;
            TextView later = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (later == null) {
                break missingId;
            }
            id = R.id.layout_first_tap;
            ConstraintLayout layoutFirstTap = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (layoutFirstTap == null) {
                break missingId;
            }
            id = R.id.layout_great1;
            ConstraintLayout layoutGreat1 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (layoutGreat1 == null) {
                break missingId;
            }
            id = R.id.layout_great2;
            ConstraintLayout layoutGreat2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (layoutGreat2 == null) {
                break missingId;
            }
            id = R.id.layout_rate;
            ConstraintLayout layoutRate = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (layoutRate == null) {
                break missingId;
            }
            id = R.id.lottie;
            LottieAnimationView lottie = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lottie == null) {
                break missingId;
            }
            id = R.id.no_thank;
            TextView noThank = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (noThank == null) {
                break missingId;
            }
            id = R.id.tab1;
            ImageView tab1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tab1 == null) {
                break missingId;
            }
            id = R.id.tab2;
            ImageView tab2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tab2 == null) {
                break missingId;
            }
            id = R.id.tab3;
            ImageView tab3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tab3 == null) {
                break missingId;
            }
            id = com.unity3d.ads.R.id.title;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.viewpager_main;
            ViewPager2 viewpagerMain = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (viewpagerMain == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so the layout's root element must be one or
            // this line throws ClassCastException.
            return new PagerScreenBinding((ConstraintLayout) view, bannerAdContainer, blurBackground, btnAgree, btnRating,
                    iconPremiumMain, iconSetting, later, layoutFirstTap, layoutGreat1, layoutGreat2, layoutRate, lottie,
                    noThank, tab1, tab2, tab3, viewpagerMain);
        }
        // For example, if layout_rate is the first missing child, id is R.id.layout_rate and the
        // exception message ends with that ID's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Marks the application-wide foreground state as 1 each time the views are set up.
        MyApplication.foregroundState.set(1);
        // Runs in the fragment's lifecycle scope, not the view's, so the job can outlive a
        // destroyed view and is cancelled only when the fragment itself is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new InitMainViewModelJob(this).run(continuation));
        LiveData liveData = ((LockScreenViewModel) dialogViewModel.getValue()).loadingState;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final LoadingVisibilityLambda loadingVisibility = new LoadingVisibilityLambda(this);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not stack duplicate observers. Each loading value goes to
        // LoadingVisibilityLambda.
        liveData.observe(viewLifecycleOwner, o -> loadingVisibility.invoke(o));
        FragmentActivity activity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(activity);
        ViewPager2 viewPager = ((PagerScreenBinding) getBinding()).viewPager;
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The callback is registered before the jump to firstTab, so it is already listening when
        // that page becomes current.
        viewPager.registerOnPageChangeCallback(new TabPageChangeListener(this));
        ((PagerScreenBinding) getBinding()).viewPager.setCurrentItem(firstTab, false);
        ((PagerScreenBinding) getBinding()).iconThree.setOnClickListener(new ConvertTabClickListener(this, 0));
        ((PagerScreenBinding) getBinding()).iconFour.setOnClickListener(new ActionClickListener(this, 0));
        ((PagerScreenBinding) getBinding()).iconFive.setOnClickListener(new TabClickListener(this, 0));
        // The click effect is applied before the listener is set, for each of the two icons that
        // get one.
        ViewUtils.applyClickEffect(((PagerScreenBinding) getBinding()).iconTwo);
        ((PagerScreenBinding) getBinding()).iconTwo.setOnClickListener(new HolderClickListener(this, 0));
        ViewUtils.applyClickEffect(((PagerScreenBinding) getBinding()).iconOne);
        ((PagerScreenBinding) getBinding()).iconOne.setOnClickListener(new ConvertTabClickListener(this, firstTab));
        ((PagerScreenBinding) getBinding()).animationView.setOnClickListener(new ActionClickListener(this, firstTab));
        // getPreferences uses a file tied to this activity class, so the first-launch flag is per
        // activity rather than app-wide.
        SharedPreferences preferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, "requireActivity().getPre\u2026ces(Context.MODE_PRIVATE)");
        this.sharedPreferences = preferences;
        // On the first launch, the flag is written false at once with an asynchronous apply and
        // layoutOne is shown. The rating logic is skipped entirely for that launch.
        if (preferences.getBoolean(firstLaunchKey, true)) {
            SharedPreferences sharedPreferences = this.sharedPreferences;
            // Always non-null here because it was just assigned, so the throwing branch cannot be
            // reached.
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(firstLaunchKey, false).apply();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            ((PagerScreenBinding) getBinding()).layoutOne.setVisibility(View.VISIBLE);
        } else {
            DontShowDialogPrefManager dontShowDialogPrefManager = this.dontShowDialogPrefManager;
            if (dontShowDialogPrefManager == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                throw null;
            }
            // The rating overlay is considered only while IS_SHOW_RATE is true (default true) and
            // DONT_SHOW_RATE is false. For example, if both are at their defaults and KEY_DELAY is
            // true, an ad is shown through AdHelper. If KEY_DELAY is false, layoutFour and the
            // first-tap view appear instead.
            if (dontShowDialogPrefManager.getBoolean("IS_SHOW_RATE", true)) {
                DontShowDialogPrefManager dontShowDialogPrefManager2 = this.dontShowDialogPrefManager;
                if (dontShowDialogPrefManager2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                    throw null;
                }
                if (!dontShowDialogPrefManager2.getBoolean("DONT_SHOW_RATE", false)) {
                    DelayPrefManager delayPrefManager = this.delayPrefManager;
                    if (delayPrefManager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("delayPrefManager");
                        throw null;
                    }
                    SharedPreferences delayPreferences = delayPrefManager.preferences;
                    // A missing preferences object is treated the same as KEY_DELAY being false,
                    // which leads to the overlay branch.
                    if (delayPreferences != null ? delayPreferences.getBoolean("KEY_DELAY", false) : false) {
                        Context context = getContext();
                        // The ad is requested only while the fragment is attached to a context.
                        // Otherwise neither the ad nor the overlay is shown.
                        if (context != null) {
                            AdHelper.INSTANCE.show(context, new HideDelayBannerAction(this));
                        }
                    } else {
                        ((PagerScreenBinding) getBinding()).layoutFour.setVisibility(View.VISIBLE);
                        showFirstTapView();
                    }
                }
                ((PagerScreenBinding) getBinding()).layoutFour.setOnClickListener(new TabClickListener(this, firstTab));
                // These overlay listeners are attached whenever IS_SHOW_RATE is true, even when
                // DONT_SHOW_RATE kept the overlay hidden.
                ViewUtils.applyClickEffect(((PagerScreenBinding) getBinding()).buttonPrimary);
                ((PagerScreenBinding) getBinding()).buttonPrimary.setOnClickListener(new HolderClickListener(this, firstTab));
                ((PagerScreenBinding) getBinding()).captionText.setPaintFlags(((PagerScreenBinding) getBinding()).captionText.getPaintFlags() | 8);
                ((PagerScreenBinding) getBinding()).captionText.setOnClickListener(new ConvertTabClickListener(this, secondTab));
                ViewUtils.applyClickEffect(((PagerScreenBinding) getBinding()).buttonSecondary);
                ((PagerScreenBinding) getBinding()).buttonSecondary.setOnClickListener(new ActionClickListener(this, secondTab));
                ((PagerScreenBinding) getBinding()).titleText.setPaintFlags(((PagerScreenBinding) getBinding()).titleText.getPaintFlags() | 8);
                ((PagerScreenBinding) getBinding()).titleText.setOnClickListener(new TabClickListener(this, secondTab));
            }
            ((PagerScreenBinding) getBinding()).layoutOne.setVisibility(View.GONE);
        }
        // The banner is shown on every setup, whichever branch ran above.
        FrameLayout bannerContainer = ((PagerScreenBinding) getBinding()).frameOne;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerContainer, "it");
        showBanner(bannerContainer);
    }

    @Override
    public final void popBackStack() {
        // The recording check comes first, so while a recording runs, back only shows a toast and
        // nothing closes or opens.
        if (Camera2RecordingService.isRecording.get()) {
            ToastHelper.show(getContext(), R.string.msg_cannot_exit_app);
        } else if (((PagerScreenBinding) getBinding()).layoutFour.getVisibility() == View.VISIBLE) {
            ((PagerScreenBinding) getBinding()).layoutFour.setVisibility(View.GONE);
        } else {
            // Premium users get the exit screen. Everyone else gets one of the premium screens
            // below.
            if (MyApplication.premiumState.isPremium()) {
                // Finishes the activity once the exit screen reports a positive result
                final class ExitCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public ExitCallback() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object o) {
                        // Only a true result finishes the activity. A false result just returns,
                        // leaving the exit screen in place.
                        final boolean isConverted = (boolean) (Boolean) o;
                        if (isConverted) {
                            // If the fragment is already detached, getActivity returns null and
                            // nothing is finished.
                            final Activity activity = MainFragment.this.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                }
                kotlin.jvm.functions.Function1 exitCallback = new ExitCallback();
                ExitFragment exitFragment = new ExitFragment();
                exitFragment.callback = exitCallback;
                // Replaces the content of holder_activity with the exit screen, under the tag
                // "MainFragment".
                replaceFragment(R.id.holder_activity, exitFragment, "MainFragment");
            } else {
                // If there is no activity or fragment manager, the back press does nothing at all.
                FragmentActivity requireActivity = getActivity();
                if (requireActivity != null) {
                    FragmentManager supportFragmentManager = requireActivity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_all_album, R.anim.fade_out_album, R.anim.fade_in_all_album, R.anim.slide_out_album);
                        // The container depends on the host: holder_activity under MainActivity,
                        // layout_container under any other activity.
                        int containerId = getActivity() instanceof MainActivity ? R.id.holder_activity : R.id.layout_container;
                        // Picks one of the two screens depending on the current time's parity
                        BaseFragment nextFragment;
                        // An even millisecond count such as 1000 opens PremiumFragment and an odd
                        // one such as 1001 opens PremiumFragment2, so repeated back presses split
                        // roughly evenly between the two. Either way the new screen gets
                        // fromBackPress set before it is added.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            PremiumFragment albumFragment = new PremiumFragment();
                            nextFragment = albumFragment;
                            albumFragment.fromBackPress = true;
                        } else {
                            PremiumFragment2 premiumFragment = new PremiumFragment2();
                            nextFragment = premiumFragment;
                            premiumFragment.fromBackPress = true;
                        }
                        // Added rather than replaced, so this fragment stays underneath. The
                        // back-stack entry lets the next back press pop the premium screen and
                        // return here.
                        transaction.add(containerId, nextFragment, null);
                        transaction.addToBackStack("MainFragment");
                        transaction.commit();
                    }
                }
            }
        }
    }

    /**
     * Shows layoutTwo and hides layoutThree. setupViews calls it together with showing layoutFour
     * when no delayed ad is shown.
     */
    public final void showFirstTapView() {
        ((PagerScreenBinding) getBinding()).layoutTwo.setVisibility(View.VISIBLE);
        ((PagerScreenBinding) getBinding()).layoutThree.setVisibility(View.GONE);
    }
}
