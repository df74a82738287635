package app.video.ui;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.rating.Analytics;
import ads.ui.BaseDialogFragment;
import ads.ui.BaseFragment;
import app.binding.GalleryBinding;
import app.debug.DebugFlags;
import app.dialog.ChangeIconDialog;
import app.dialog.ChangingIconDialog;
import app.disguise.ui.CategoryAdapter;
import app.media.FakeIconModel;
import model.IconCategory;
import prefs.IconPrefs;
import app.viewmodel.ConvertViewModel;

/**
 * Screen that lists alternative launcher icons by category. Confirming a choice enables the chosen
 * launcher component, disables the previous one and saves the new name under "current_icon" in the
 * "AutoReply" preferences.
 */
public final class ChangeIconFragment extends BaseFragment {


    /**
     * Stays null until setupViews assigns it. The adapter below reads it on first use, so the
     * adapter must not be requested before setupViews.
     */
    public ArrayList<IconCategory> categories;
    public final androidx.lifecycle.ViewModelLazy viewModel =
            (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
                    kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class),
                    new ViewModelStoreSupplier(this),
                    new CreationExtrasSupplier(this),
                    new ViewModelFactorySupplier(this)
            );

    /**
     * Built on first getValue rather than at construction, because requireContext and categories
     * are only usable once the fragment is attached and setupViews has run.
     */
    public final kotlin.Lazy adapter = (kotlin.Lazy) kotlin.LazyKt.lazy(
            (kotlin.jvm.functions.Function0) (() -> {
                var context = requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Fails at once if categories was never assigned, instead of handing null to the
                // adapter.
                if (this.categories == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("categories");
                    throw null;
                }
                var adapter = new CategoryAdapter(
                        context,
                        this.categories,
                        new IconChangeListener(ChangeIconFragment.this)
                );
                return adapter;
            })
    );
    public BaseDialogFragment dialog;

    /**
     * onResume clears this flag in the same step that reads it, so each time it is set to true the
     * confirm dialog opens once.
     */
    public AtomicBoolean shouldShowAdminDialog = new AtomicBoolean(false);

    public String currentIconName;

    public final String getCurrentIconName() {
        return currentIconName;
    }

    public final void setCurrentIconName(String name) {
        currentIconName = name;
    }
    public static final int STATE_NONE = 0;
    /**
     * Shows the confirm dialog. The switch only runs when the dialog reports true; any other
     * result leaves the icon as it is.
     */
    public final void changeIcon() {
        kotlin.jvm.functions.Function1 callback = (result) -> {
            if ((Boolean) result) {
                // change icon
                var currentNameIcon = currentIconName;
                // Seeded in setupViews. The switch below cannot name a component without it, so a
                // null value throws.
                if (currentNameIcon == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentNameIcon");
                    throw null;
                }
                var context = getContext();
                // The fragment may be detached by the time the dialog answers, so getContext can
                // be null here. In that case the previous icon is taken to be ".DefaultIcon".
                var preferences = context != null ? context.getSharedPreferences("AutoReply", 0) : null;
                var previousNameIcon =
                        preferences != null ?
                                preferences.getString(
                                        "current_icon",
                                        ".DefaultIcon"
                                ) : null;
                // Before any change has been saved, the default entry counts as the enabled one,
                // so the first switch disables ".DefaultIcon".
                if (previousNameIcon == null) {
                    previousNameIcon = ".DefaultIcon";
                }
                // Picking the icon already in use is refused. Otherwise the enable and disable
                // below would hit the same component, and the disable would leave it off.
                if (kotlin.jvm.internal.Intrinsics.areEqual(previousNameIcon, currentNameIcon)){
                    Toast.makeText(
                            getContext(),
                            getString(
                                    R.string
                                            .please_select_a_different_icon
                            ),
                            0
                    ).show();
                } else {
                    // A non-cancelable progress dialog. It is kept in the field so onStop can
                    // dismiss it.
                    this.dialog = new ChangingIconDialog();
                    var newDialog = this.dialog;
                    if (newDialog != null) {
                        newDialog.setCancelable(false);
                    }

                    BaseDialogFragment shownDialog = this.dialog;
                    if (shownDialog != null) {
                        shownDialog.show(this.getChildFragmentManager(), "changing_dialog");
                    }

                    var mContext = this.getContext();
                    if (mContext != null) {
                        var activity = this.getActivity();
                        PackageManager previousManager = null;
                        PackageManager currentManager;
                        if (activity != null) {
                            currentManager = activity.getPackageManager();
                        } else {
                            currentManager = null;
                        }

                        // The new component is enabled (state 1, flag 1 = DONT_KILL_APP) before
                        // the old one is disabled (state 2). Because of this order, there is never
                        // a moment with both disabled.
                        if (currentManager != null) {
                            currentManager.setComponentEnabledSetting(new ComponentName(mContext,
                                    "com.alroren.bvr" + currentNameIcon), 1, 1);
                        }

                        activity = this.getActivity();
                        if (activity != null) {
                            previousManager = activity.getPackageManager();
                        }

                        if (previousManager != null) {
                            previousManager.setComponentEnabledSetting(new ComponentName(mContext,
                                    "com.alroren.bvr" + previousNameIcon), 2, 1);
                        }

                        // Written only after both switches, so the next change disables the
                        // component that is really enabled. For example, after ".IconWeather1" is
                        // saved, a later switch to ".IconTime2" disables ".IconWeather1".
                        mContext.getSharedPreferences("AutoReply", 0).edit()
                                .putString("current_icon", currentNameIcon).apply();
                        // Runs on the main looper 1500 ms after the switch.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                () -> {
                                    if (this.dialog != null && this.dialog.isAdded()) {
                                        this.dialog.dismissAllowingStateLoss();
                                    }
                                },
                                1500L
                        );
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        };
        // Replaces any earlier dialog reference, so onStop dismisses whichever dialog was shown
        // last.
        dialog = new ChangeIconDialog();
        var changeIconDialog = (ChangeIconDialog) dialog;
        changeIconDialog.onToggle = callback;
        changeIconDialog.show(
                getChildFragmentManager(),
                "turn_off_admin_dialog"
        );
    }


    /**
     * Looks up each required view in a fixed order, and id always holds the last one tried. Three
     * layouts are checked for presence but are not passed to the binding.
     */
    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        var root = inflater.inflate(
                R.layout.fragment_change_app_icon,
                parent,
                false
        );
        var id = R.id.banner_ad_container;
        var frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (frameLayout != null) {
            id = R.id.btn_back;
            var imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageView != null) {
                id = R.id.btn_save;
                var relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (relativeLayout != null) {
                    id = R.id.current_icon;
                    var imageFilterView = (ImageFilterView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (imageFilterView != null) {
                        id = R.id.icon_set;
                        var imageFilter1 = (ImageFilterView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (imageFilter1 != null) {
                            id = R.id.layout_change_icon;
                            var linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                            if (linearLayout != null) {
                                id = R.id.layout_title;
                                var constraintLayout1 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                if (constraintLayout1 != null) {
                                    id = R.id.layout_warning;
                                    var linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                    if (linearLayout2 != null) {
                                        id = R.id.rcv_fake_icon_category;
                                        var recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                        if (recyclerView != null) {
                                            GalleryBinding binding = new GalleryBinding(
                                                    (ConstraintLayout) root,
                                                    frameLayout,
                                                    imageView,
                                                    relativeLayout,
                                                    imageFilterView,
                                                    imageFilter1,
                                                    recyclerView
                                            );
                                            return binding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still names the first view that was missing, for example btn_save if it is absent
        // from the layout.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void setupViews() {
        new ChangeIconPremiumJob(this).launch();

        // Each FakeIconModel pairs a component name suffix with its preview drawable. The suffixes
        // must match the components changeIcon enables, and ".DefaultIcon" must stay, since
        // changeIcon falls back to it.
        this.categories = kotlin.collections.CollectionsKt.arrayListOf(new IconCategory[]{
                new IconCategory(
                        this.getString(com.mbridge.msdk.reward.R.string.defaults),
                        kotlin.collections.CollectionsKt.arrayListOf(
                                new FakeIconModel[]{
                                        new FakeIconModel(
                                                ".DefaultIcon",
                                                R.mipmap.ic_launcher
                                        )
                                }
                        )
                ),
                new IconCategory(
                        this.getString(R.string.weather),
                        kotlin.collections.CollectionsKt.arrayListOf(
                                new FakeIconModel[]{
                                        new FakeIconModel(".IconWeather1", R.drawable.weather1),
                                        new FakeIconModel(".IconWeather2", R.drawable.weather2),
                                        new FakeIconModel(".IconWeather3", R.drawable.weather3),
                                        new FakeIconModel(".IconWeather4", R.drawable.weather4)
                                }
                        )
                ),
                new IconCategory(
                        this.getString(R.string.clock),
                        kotlin.collections.CollectionsKt.arrayListOf(new FakeIconModel[]{
                                        new FakeIconModel(".IconTime1", R.drawable.clock1),
                                        new FakeIconModel(".IconTime2", R.drawable.clock2),
                                        new FakeIconModel(".IconTime3", R.drawable.clock3),
                                        new FakeIconModel(".IconTime4", R.drawable.clock4)
                                }
                        )
                ),
                new IconCategory(
                        this.getString(R.string.browser),
                        kotlin.collections.CollectionsKt.arrayListOf(new FakeIconModel[]{
                                        new FakeIconModel(".IconBrowser1", R.drawable.browser1),
                                        new FakeIconModel(".IconBrowser2", R.drawable.browser2),
                                        new FakeIconModel(".IconBrowser3", R.drawable.browser3),
                                        new FakeIconModel(".IconBrowser4", R.drawable.browser4)
                                }
                        )
                ),
                new IconCategory(
                        this.getString(R.string.calculator),
                        kotlin.collections.CollectionsKt.arrayListOf(new FakeIconModel[]{
                                        new FakeIconModel(".IconCal1", R.drawable.calculator1),
                                        new FakeIconModel(".IconCal2", R.drawable.calculator2),
                                        new FakeIconModel(".IconCal3", R.drawable.calculator3),
                                        new FakeIconModel(".IconCal4", R.drawable.calculator4)
                                }
                        )
                )
        });
        ((GalleryBinding)getBinding()).imageView.setOnClickListener(
                v -> popBackStack());
        ((GalleryBinding)getBinding()).gridList.setAdapter(getAdapter());
        getActivity();
        ((GalleryBinding)getBinding()).gridList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((GalleryBinding)getBinding()).overlayLayout.setOnClickListener(
                v -> changeIcon());
        // -1 means no stored icon resource, and in that case the layout's own image is kept.
        if (IconPrefs.getCurrentIconRes(getContext()) != -1) {
            int icDefaul = IconPrefs.getCurrentIconRes(getContext());
            ((GalleryBinding)getBinding()).startFilter.setImageResource(icDefaul);
        }
        // If the user confirms without choosing another icon, this value can equal the saved one,
        // and changeIcon then shows the toast instead of switching.
        currentIconName = IconPrefs.getCurrentIconName(getContext());
        // load banner
        FrameLayout bannerContainer = ((GalleryBinding)getBinding()).frameLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerContainer, "binding.bannerAdContainer");

        showBanner(bannerContainer);

        // The event is logged only when an analytics instance exists.
        FirebaseAnalytics ins = Analytics.AnalyticsHolder.INSTANCE.analytics;
        if (ins != null) {
            ins.logEvent(
                    "on_screen_change_icon_app",
                    (Bundle)null
            );
        }

        DebugFlags debugFlags = DebugFlags.INSTANCE;
        // The log line only appears when debug logging is switched on.
        if (DebugFlags.loggingEnabled.get()) {
             Log.d("tttt", "firebase logEvent on_screen_change_icon_app");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Opens the confirm dialog at most once per flag set, even if the fragment resumes again.
        if (shouldShowAdminDialog.compareAndSet(true, false)) {
            changeIcon();
        }
        // Premium users get a refreshed list and no banner space. This is checked on every resume,
        // so a purchase made elsewhere takes effect on return.
        if (MyApplication.premiumState.isPremium()) {
            getAdapter().notifyDataSetChanged();
            ((GalleryBinding)getBinding()).frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The dialog may still be showing after state has been saved. The state-loss variant
        // dismisses it without the IllegalStateException a plain dismiss can throw then.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }

    }

    /**
     * The first call builds the adapter, so it needs categories to be set already.
     */
    public final CategoryAdapter getAdapter() {
        return (CategoryAdapter) adapter.getValue();
    }
}
