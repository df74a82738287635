/*
 * Lists audio tracks and lets the user narrow them to one album chosen from a panel. setupViews
 * attaches two lazily built adapters over the fragment's albums and audios lists and starts
 * AllAudioLoadDataJob and AllAudioObserveJob in the lifecycle scope. It also wires the clicks,
 * shows a banner ad and logs an analytics event. Tapping an album goes through
 * AlbumSelectedAction, which refills audios and closes the panel with hideFolderList. The panel's
 * visibility is its only open or closed state: showFolderList and popBackStack both read it, so
 * back closes an open panel before leaving the screen.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ads.ui.BaseFragment;
import app.binding.ListScreenBinding;
import app.debug.DebugFlags;
import app.disguise.ui.AlbumAdapter;
import app.disguise.ui.AllAudioAdapter;
import app.media.AudioFolderInfo;
import app.media.AudioInfo;
import app.rating.Analytics;
import app.viewmodel.AudioViewModel;
import app.viewmodel.ConvertViewModel;

/**
 * Suppresses the lint warning for whole-list notifyDataSetChanged refreshes, which album selection
 * uses when it swaps the track list.
 */
@SuppressLint("NotifyDataSetChanged")
public final class AllAudioFragment extends BaseFragment<ListScreenBinding> {
    public static final int position;
    /**
     * Activity-scoped: the store, creation extras and factory all come from the host activity, so
     * this AudioViewModel is shared with other fragments of that activity and outlives this
     * fragment.
     */
    public final androidx.lifecycle.ViewModelLazy audioViewModel = (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AudioViewModel.class), new ActivityViewModelStore(this), new ActivityCreationExtras(this), new ActivityViewModelFactory(this));
    /**
     * Also activity-scoped, holding the ConvertViewModel, and created on first access like any
     * ViewModelLazy.
     */
    public final androidx.lifecycle.ViewModelLazy folderViewModel = (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConvertViewModel.class), new ActivityViewModelStoreAlt(this), new ActivityCreationExtrasAlt(this), new ActivityViewModelFactoryAlt(this));
    /**
     * Albums behind the album adapter; AlbumSelectedAction indexes into this list by the tapped
     * position.
     */
    public ArrayList<AudioFolderInfo> albums = new ArrayList<>();

    /**
     * Created on the first getValue by AlbumAdapterInit, which calls requireContext, so that first
     * access must happen while the fragment is attached.
     */
    public final kotlin.Lazy<AlbumAdapter> albumAdapter = (kotlin.Lazy) kotlin.LazyKt.lazy(new AlbumAdapterInit());

    /**
     * Tracks currently shown; AlbumSelectedAction clears this list and refills it with the chosen
     * album's audioList before refreshing the adapter.
     */
    public ArrayList<AudioInfo> audios = new ArrayList<>();

    public final kotlin.Lazy<AllAudioAdapter> audioAdapter = (kotlin.Lazy) kotlin.LazyKt.lazy(new AudioAdapterInit());

    static {
        position = 0;
    }

    /**
     * Static accessor that lets helpers such as AlbumSelectedAction reach the lazily created track
     * adapter; calling it creates the adapter if it does not exist yet.
     */
    public static final AllAudioAdapter audioAdapterOf(AllAudioFragment fragment) {
        return (AllAudioAdapter) fragment.audioAdapter.getValue();
    }

    /**
     * Plays slide_down on the panel and sets it GONE only when the animation ends, so during the
     * slide the panel still reports VISIBLE. A back press or toggle in that window calls this
     * again and restarts the slide.
     */
    public final void hideFolderList() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(context, R.anim.slide_down)");
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation2) {
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            // Visibility 8 is View.GONE; hiding here rather than before startAnimation keeps the
            // slide visible while it plays.
            @Override
            public void onAnimationEnd(Animation animation2) {
                ((ListScreenBinding) AllAudioFragment.this.getBinding()).contentLayout.setVisibility(8);
            }
        });
        ((ListScreenBinding) getBinding()).contentLayout.startAnimation(animation);
    }

    /** Opens the album panel, or closes it when it is already open (as on the video list). */
    public final void showFolderList() {
        View panel = ((ListScreenBinding) getBinding()).contentLayout;
        // Anything but VISIBLE counts as closed, including INVISIBLE. Opening animates
        // translationY back to 0 and alpha to 1 over 150 ms, undoing any offset or fade left on
        // the view.
        if (panel.getVisibility() != View.VISIBLE) {
            panel.setVisibility(View.VISIBLE);
            panel.animate().translationY(0f).alpha(1f).setDuration(150).start();
        } else {
            hideFolderList();
        }
    }

    @Override
    public final ListScreenBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_all_audio, viewGroup, false);
        // missingId is updated before each lookup, so if a required child is absent the exception
        // below names the first missing ID and later views are not looked up.
        int missingId = R.id.banner_ad_container;
        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.banner_ad_container);
        if (frameLayout != null) {
            missingId = R.id.bufferProgress;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.bufferProgress);
            if (progressBar != null) {
                missingId = R.id.empty_media;
                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.empty_media);
                if (linearLayout != null) {
                    missingId = R.id.exit;
                    RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.exit);
                    if (relativeLayout != null) {
                        // The inflated root itself is the ConstraintLayout passed first to the
                        // binding; a different root type in the layout would fail this cast.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        missingId = R.id.icon_back_all_video;
                        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.icon_back_all_video);
                        if (imageView != null) {
                            missingId = R.id.layout_folder;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layout_folder);
                            if (constraintLayout2 != null) {
                                missingId = R.id.rcv_all_video;
                                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.rcv_all_video);
                                if (recyclerView != null) {
                                    missingId = R.id.rcv_list_album;
                                    RecyclerView recyclerView2 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.rcv_list_album);
                                    if (recyclerView2 != null) {
                                        missingId = R.id.show_all_album_video;
                                        LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.show_all_album_video);
                                        if (linearLayout2 != null) {
                                            missingId = R.id.tv_all_video;
                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_all_video);
                                            if (textView != null) {
                                                return new ListScreenBinding(constraintLayout, frameLayout, progressBar, linearLayout, relativeLayout, imageView, constraintLayout2, recyclerView, recyclerView2, linearLayout2, textView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void setupViews() {
        // Runs AllAudioLoadDataJob in the fragment's lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed. launch returns at once, so the lines below may run
        // before the job has finished.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new AllAudioLoadDataJob(this).run(continuation));
        ((ListScreenBinding) getBinding()).recyclerView2.setAdapter((AlbumAdapter) albumAdapter.getValue());
        ((ListScreenBinding) getBinding()).recyclerView.setAdapter((AllAudioAdapter) audioAdapter.getValue());
        RecyclerView recyclerView = ((ListScreenBinding) getBinding()).recyclerView;
        getActivity();
        // Only the track list gets a layout manager in this method. Below, the back icon pops the
        // screen, and both the exit area and the title row toggle the album panel.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((ListScreenBinding) getBinding()).imageView.setOnClickListener(v -> popBackStack());
        ((ListScreenBinding) getBinding()).relativeLayout.setOnClickListener(v -> showFolderList());
        ((ListScreenBinding) getBinding()).linearLayout2.setOnClickListener(v -> showFolderList());
        // A separate coroutine in the same lifecycle scope, so it is cancelled together with the
        // load job.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AllAudioObserveJob(this, null));
        FrameLayout frameLayout = ((ListScreenBinding) getBinding()).frameLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.bannerAdContainer");
        // The banner goes into the banner_ad_container frame found during inflation.
        showBannerAd(frameLayout);
        Analytics analytics = Analytics.AnalyticsHolder.INSTANCE;
        FirebaseAnalytics firebaseAnalytics = analytics.analytics;
        // The event is logged only when the shared Analytics holder has a FirebaseAnalytics
        // instance; otherwise nothing is sent.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("on_screen_select_audio", (Bundle) null);
        }
        // The debug line is written whenever DebugFlags.loggingEnabled is true, whether or not the
        // event above was sent.
        if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent on_screen_select_audio");
        }
    }

    @Override
    public final void popBackStack() {
        View view = ((ListScreenBinding) getBinding()).contentLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutFolder");
        boolean isVisible = true;
        // Visibility 0 is View.VISIBLE, so an INVISIBLE or GONE panel lets back leave the screen.
        if (!(view.getVisibility() == 0)) {
            isVisible = false;
        }
        if (isVisible) {
            hideFolderList();
        } else {
            // Leaving pops the back stack first, then calls showAdIfNeeded with its default
            // argument.
            super.popBackStack();
            BaseFragment.showAdIfNeeded$default(this, null, 1, null);
        }
    }

    /**
     * Builds the album adapter over albums, with AlbumSelectedAction as its tap callback;
     * requireContext throws if the fragment is not attached when albumAdapter is first read.
     */
    final class AlbumAdapterInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public AlbumAdapterInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ArrayList<AudioFolderInfo> arrayList = AllAudioFragment.this.albums;
            Context requireContext = AllAudioFragment.this.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            return new AlbumAdapter(arrayList, requireContext, new AlbumSelectedAction(AllAudioFragment.this));
        }
    }

    /**
     * Builds the track adapter over audios and sends item clicks to AudioItemClickHandler; like
     * the album builder, it needs an attached fragment.
     */
    final class AudioAdapterInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public AudioAdapterInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ArrayList<AudioInfo> arrayList = AllAudioFragment.this.audios;
            Context requireContext = AllAudioFragment.this.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            return new AllAudioAdapter(arrayList, requireContext, new AudioItemClickHandler(AllAudioFragment.this));
        }
    }
}
