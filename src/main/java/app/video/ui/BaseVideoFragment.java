package app.video.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import ads.ui.BaseFragment;
import app.dialog.ConfirmDialog;
import app.media.VideoInfo;
import app.player2.PlayerControls;
import app.player2.SurfaceVideoPlayer;
import app.util.LockAppPrefManager;
import app.util.ToastHelper;
import app.viewmodel.VideoSelectionViewModel;
import com.alroren.camera.videorecorder.bvr.R;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseFragment<VB> {

    public final androidx.lifecycle.ViewModelLazy viewModel = (androidx.lifecycle.ViewModelLazy) androidx.fragment.app.t0_2.a(this,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VideoSelectionViewModel.class),
            new ViewModelStoreSupplier(this),
            new ViewModelExtrasSupplier(this),
            new ViewModelFactorySupplier(this)
    );

    public final VideoInfo getVideoInfo() {
        return (VideoInfo) videoInfo.getValue();
    }

    public final kotlin.Lazy videoInfo = (kotlin.Lazy) kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return (VideoInfo) ((VideoSelectionViewModel) viewModel.getValue()).videoInfo.getValue();
        }
    });
    public LockAppPrefManager lockPrefs;
    public PlayerControls player;
    public final long getVideoDuration() {
        return player != null ? player.getDuration() : getVideoInfo().duration;
    }
    public ConfirmDialog exitDialog;
    public final int pollIntervalMs = 1000;
    public final ne.b_2 disposables = new ne.b_2();

    public final AtomicBoolean busy = new AtomicBoolean(false);
    public final AtomicBoolean actionPending = new AtomicBoolean(false);

    public final void consumePending(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (actionPending.compareAndSet(true, false)) {
            action.invoke();
        }
    }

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


    public boolean autoPlay = true;

    public final boolean isPlaying() {
        PlayerControls p = player;
        SurfaceVideoPlayer sp = p instanceof SurfaceVideoPlayer ? (SurfaceVideoPlayer) p : null;
        return sp != null && sp.player != null && sp.player.getPlayWhenReady();
    }

    public final boolean hasActiveSubscription() {
        ne.a disposable = disposables.b.get();
        if (disposable == qe.a.DISPOSED) {
            disposable = qe.b_2.INSTANCE;
        }
        return disposable != null;
    }

    public final boolean isSupportedResolution(int width, int height) {
        y.d_2.k("zzzzzz video width = " + width);
        y.d_2.k("zzzzzz video height = " + height);

        // Total pixel count must stay below the supported maximum.
        return width * height < 2713600;
    }

    public abstract void onVideoSizeChanged(int width, int height);

    public final void pausePlayback() {
        if (player != null) {
            player.pause();
            if (hasActiveSubscription()) {
                stopSubscription();
            }
        }
    }

    public final void resumePlayback() {
        if (player != null) {
            player.play();
        }
        if (!hasActiveSubscription()) {
            startSubscription();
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

    public final void runIfNotBusy(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (actionPending.compareAndSet(false, true)) {
            action.invoke();
        }
    }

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
                androidx.fragment.app.r_2 activity = getActivity();
                if (activity != null) {
                    FragmentManager p = activity.p();
                    if (p != null) {
                        p.V();
                    }
                }

                BaseFragment.showAdIfNeeded(BaseVideoFragment.this, null, 1, null);

                return kotlin.Unit.INSTANCE;
            }
        }
        kotlin.jvm.functions.Function1 callback = new ExitCallback();
        ConfirmDialog confirm = new ConfirmDialog();
        confirm.header = title;
        confirm.subtitle = msg;
        confirm.label = btn;
        confirm.icon = R.drawable.ic_native_back;
        confirm.callback = callback;
        exitDialog = confirm;
        confirm.show(getChildFragmentManager(), "dialog_exit");
    }

    public abstract void showErrorMessage(int messageResId);

    public final void showHighResolutionError() {
        showErrorMessage(R.string.msg_video_high_resolution);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        showExitDialog();
    }

    public final void startSubscription() {
        if (!hasActiveSubscription()) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            me.c_2 observable = me.b_2.i(le.b_2.a());
            me.f scheduler = le.b_2.a();
            int bufferSize = me.a.a;
            y.d_2.u(bufferSize, "bufferSize");
            ProgressUpdater observer = new ProgressUpdater<>((BaseVideoFragment<androidx.viewbinding.ViewBinding>) (BaseVideoFragment) this);
            ad.a onError = ad.a.k;
            se.e_2 subscriber = new se.e_2<>(observer, onError);
            Objects.requireNonNull(subscriber, "observer is null");
            // Subscribe the progress observer through the scheduler's worker.
            try {
                me.f.b_2 worker = scheduler.a();
                observable.a(new te.o_2<>(subscriber, worker, false, bufferSize));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                af.f.v(e);
                xe.a.a(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
            disposables.b(subscriber);
        }
    }

    public final void stopSubscription() {
        if (hasActiveSubscription()) {
            disposables.b(null);
        }
    }
    public final LockAppPrefManager getLockPrefs() {
        LockAppPrefManager l = lockPrefs;
        if (l != null) {
            return l;
        }

        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
        throw null;
    }
}
