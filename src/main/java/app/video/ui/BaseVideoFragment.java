/*
 * Shared base for screens that preview the selected video. It takes the video from
 * VideoSelectionViewModel, plays it through a SurfaceVideoPlayer and runs a progress poll while
 * playing. pausePlayback and resumePlayback pause and play the player and also stop and start that
 * poll, which is held in the SerialDisposable. The lifecycle hooks pause in onPause and onStop,
 * release the player in onDestroyView and turn back navigation into an exit confirmation.
 * Subclasses supply onVideoSizeChanged and showErrorMessage. The player-backed methods skip a null
 * player, so they do nothing until initPlayer has run.
 */
package app.video.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;

import ads.ui.BaseFragment;
import app.dialog.ConfirmDialog;
import app.media.VideoInfo;
import app.player2.PlayerControls;
import app.player2.SurfaceVideoPlayer;
import app.util.LockAppPrefManager;
import app.util.ToastHelper;
import viewmodel.VideoSelectionViewModel;
import com.alroren.camera.videorecorder.bvr.R;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseFragment<VB> {

    /**
     * Built lazily through the three supplier lambdas, which provide the store, the creation
     * extras and the factory; they run only when the view model is first read.
     */
    public final kotlin.Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VideoSelectionViewModel.class),
            new ViewModelStoreSupplier(this),
            new ViewModelExtrasSupplier(this),
            new ViewModelFactorySupplier(this)
    );

    /**
     * Forces the videoInfo lazy on the first call. Later calls return that same cached object,
     * even if the view model selects another video afterwards.
     */
    public final VideoInfo getVideoInfo() {
        return (VideoInfo) videoInfo.getValue();
    }

    /**
     * Evaluated once from selectedVideo; Lazy caches whatever it got, a null selection included,
     * for the fragment's lifetime.
     */
    public final kotlin.Lazy videoInfo = (kotlin.Lazy) kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return (VideoInfo) ((VideoSelectionViewModel) viewModel.getValue()).selectedVideo.getValue();
        }
    });
    public LockAppPrefManager lockPrefs;
    public PlayerControls player;
    /**
     * Uses the live player's duration whenever player is set, and the metadata duration only while
     * player is still null.
     */
    public final long getVideoDuration() {
        return player != null ? player.getDuration() : getVideoInfo().duration;
    }
    public ConfirmDialog exitDialog;
    /**
     * Period of the poll started in startSubscription, in milliseconds; it is also the delay
     * before the first tick.
     */
    public final int pollIntervalMs = 1000;
    /** The seek bars of the video screens count 0..seekBarMax. */
    public final int seekBarMax = 1000;
    /**
     * Holds at most one poll subscription. Setting a new value disposes the previous one, and
     * hasActiveSubscription treats a non-null slot as a running poll.
     */
    public final SerialDisposable disposables = new SerialDisposable();

    public final AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Gate shared by runIfNotBusy and consumePending. runIfNotBusy runs its action only when it
     * flips the flag from false to true, and consumePending only when it flips it from true to
     * false.
     */
    public final AtomicBoolean actionPending = new AtomicBoolean(false);

    public final void consumePending(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (actionPending.compareAndSet(true, false)) {
            action.invoke();
        }
    }

    /**
     * Returns true when the file is missing, after showing a toast and finishing the host
     * activity. A false result means the file is there and the caller can go on.
     */
    public final boolean checkVideoFileExists() {
        if (!new File(getVideoInfo().path).exists()) {
            ToastHelper.show(getContext(), R.string.video_file_does_not_exist);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }


    /**
     * Passed to the SurfaceVideoPlayer constructor, so a change has an effect only if it is made
     * before initPlayer.
     */
    public boolean autoPlay = true;

    /**
     * Only a SurfaceVideoPlayer with a non-null inner player can report playing. Any other
     * PlayerControls, or none, reads as not playing, so handleTapEvent then always resumes.
     */
    public final boolean isPlaying() {
        PlayerControls p = player;
        SurfaceVideoPlayer sp = p instanceof SurfaceVideoPlayer ? (SurfaceVideoPlayer) p : null;
        return sp != null && sp.player != null && sp.player.getPlayWhenReady();
    }

    public final boolean hasActiveSubscription() {
        Disposable disposable = disposables.get();
        return disposable != null;
    }

    /**
     * Compares the pixel area with a fixed limit. For example, 1920 x 1080 = 2073600 passes, while
     * 2560 x 1440 = 3686400 fails.
     */
    public final boolean isSupportedResolution(int width, int height) {
        android.util.Log.d("tttt", "zzzzzz video width = " + width);
        android.util.Log.d("tttt", "zzzzzz video height = " + height);

        // Total pixel count must stay below the supported maximum.
        return width * height < 2713600;
    }

    public abstract void onVideoSizeChanged(int width, int height);

    /**
     * Without a player nothing happens, and the poll keeps its current state.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.pause();
            if (hasActiveSubscription()) {
                stopSubscription();
            }
        }
    }

    /**
     * Unlike pausePlayback, this starts the poll even when player is still null.
     */
    public final void resumePlayback() {
        if (player != null) {
            player.play();
        }
        if (!hasActiveSubscription()) {
            startSubscription();
        }
    }

    /**
     * Creates the preview player on the screen's surface for the selected video, with the screen's
     * listener, and prepares it.
     */
    public final void initPlayer(android.view.SurfaceView surfaceView, androidx.media3.common.Player.Listener listener) {
        // player is assigned only after prepare returns, so if construction, loading or prepare
        // throws, player keeps its earlier value.
        SurfaceVideoPlayer videoPlayer = new SurfaceVideoPlayer(requireContext(), surfaceView, autoPlay);
        videoPlayer.addListener(listener);
        videoPlayer.loadClippedFile(getVideoInfo().path, 0, -1, false);
        videoPlayer.prepare();
        player = videoPlayer;
    }

    /** A tap on the video toggles play and pause. */
    public final void handleTapEvent() {
        if (isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    public final void seekTo(long position) {
        if (player != null) {
            player.seek(position);
        }
    }

    /**
     * Example: two quick taps each call this. The first sets actionPending and runs its action;
     * the second finds the flag already true and is dropped until consumePending resets it.
     */
    public final void runIfNotBusy(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (actionPending.compareAndSet(false, true)) {
            action.invoke();
        }
    }

    /**
     * Pauses first so that both the video and the poll stop behind the dialog. The dialog is kept
     * in exitDialog so that onResume can dismiss it.
     */
    public final void showExitDialog() {
        pausePlayback();
        String title = getString(R.string.exit);
        String msg = getString(com.ironsource.sdk.mediation.R.string.cancel);
        String btn = getString(R.string.are_you_sure_to_exit);
        final class ExitCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            ExitCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                ((Boolean) obj).booleanValue();
                // The callback pops the back stack of the host activity and then asks the base
                // fragment to show an ad, using its default arguments.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager p = activity.getSupportFragmentManager();
                    if (p != null) {
                        p.popBackStack();
                    }
                }

                BaseFragment.showAdIfNeeded$default(BaseVideoFragment.this, null, 1, null);

                return kotlin.Unit.INSTANCE;
            }
        }
        kotlin.jvm.functions.Function1 callback = new ExitCallback();
        ConfirmDialog confirm = new ConfirmDialog();
        confirm.setTitle(title);
        confirm.setMessage(msg);
        confirm.setConfirmLabel(btn);
        confirm.iconRes = R.drawable.ic_native_back;
        confirm.callback = callback;
        exitDialog = confirm;
        // Shown on the child fragment manager under the tag dialog_exit.
        confirm.show(getChildFragmentManager(), "dialog_exit");
    }

    public abstract void showErrorMessage(int messageResId);

    public final void showHighResolutionError() {
        showErrorMessage(R.string.msg_video_high_resolution);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lockPrefs is created only here, so getLockPrefs throws if it is called before onCreate.
        lockPrefs = new LockAppPrefManager(getContext());
    }

    @Override
    public final void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the app lock on, returning to the screen dismisses an exit dialog that is still
        // added. When the dialog is not shown, the lock state has no effect here.
        if (getLockPrefs().isLockEnabled()) {
            boolean shown = exitDialog != null && exitDialog.isAdded();
            if (shown) {
                ConfirmDialog c = exitDialog;
                if (c != null) {
                    c.dismiss();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        pausePlayback();
        super.onStop();
    }

    @Override
    public void popBackStack() {
        // Back navigation never pops directly; the pop happens only in the confirmation dialog's
        // callback.
        showExitDialog();
    }

    /**
     * Observable.interval ticks on a background scheduler, and observeOn moves each tick to the
     * main thread before ProgressUpdater sees it. The first tick comes one pollIntervalMs after
     * subscribing. Errors are only printed.
     */
    public final void startSubscription() {
        if (!hasActiveSubscription()) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Every pollIntervalMs the progress observer reads the player on the main thread.
            ProgressUpdater observer = new ProgressUpdater<>((BaseVideoFragment<androidx.viewbinding.ViewBinding>) (BaseVideoFragment) this);
            Disposable subscriber = Observable.interval(pollIntervalMs, unit)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer, Throwable::printStackTrace);
            disposables.set(subscriber);
        }
    }

    /**
     * set(null) disposes the running poll and empties the slot, so a later startSubscription can
     * create a new one.
     */
    public final void stopSubscription() {
        if (hasActiveSubscription()) {
            disposables.set(null);
        }
    }
    /**
     * Throws Kotlin's uninitialized-property exception when lockPrefs is still null. The throw
     * null is never reached, because the call before it always throws.
     */
    public final LockAppPrefManager getLockPrefs() {
        LockAppPrefManager l = lockPrefs;
        if (l != null) {
            return l;
        }

        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
        throw null;
    }
}
