/*
 * Builds one ExoPlayer for a surface view, starts playback as soon as it is constructed, and
 * routes the player's callbacks to the PlayerEventListener. The constructor wires the track
 * selector, load control and renderers factory into the builder, shares the player with an
 * audio-focus wrapper, and hooks a VideoSurfaceCallback to the surface holder. If the holder's
 * surface is already valid, it is handed to the player at once. Video size changes reshape the
 * surface view, and releaseSurfaceCallback detaches the callback and frees its placeholder
 * surface.
 */
package app.player3;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.video.PlaceholderSurface;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;

import kotlin.jvm.internal.Intrinsics;

import app.video.VideoSurfaceCallback;

/**
 * Video player bound to a surface view; forwards player events to the listener.
 */
public final class VideoPlayerView extends PlayerViewBase implements Player.Listener {
    public boolean active;
    /**
     * Owned by this view: created in the constructor and cleared by releaseSurfaceCallback, which
     * also releases its placeholder surface.
     */
    public VideoSurfaceCallback surfaceCallback;
    public FocusAwareAudioPlayer audioFocusPlayer;
    public ExpandableSurfaceView surfaceView;
    /**
     * When false, onVideoSizeChanged leaves the surface view's resize mode and aspect ratio alone.
     */
    public boolean resizeEnabled;

    // Loading (buffering and caching)
    public DefaultLoadControl loadController;

    // Rendering
    public DefaultRenderersFactory renderFactory;

    // Selection
    public DefaultTrackSelector trackSelector;

    /**
     * Built once in the constructor; the null checks below guard each read of the field.
     */
    public ExoPlayer player;

    /**
     * Context and listener are stored first because requireContext throws while context is null,
     * and the factories below need it.
     */
    public VideoPlayerView(Context context, PlayerEventListener listener, ExpandableSurfaceView surface) {
        this.active = true;
        this.context = context;
        this.resizeEnabled = true;
        this.listener = listener;
        this.surfaceView = surface;

        // Selection
        this.trackSelector = new DefaultTrackSelector(requireContext(), new AdaptiveTrackSelection.Factory());

        // Buffering and caching
        this.loadController = new DefaultLoadControl();

        // Rendering

        Context appContext = requireContext().getApplicationContext();
        // Built from the application context; extension renderers are preferred over the built-in
        // ones, and decoder fallback lets playback try another decoder when the first fails to
        // initialise.
        DefaultRenderersFactory factory = new DefaultRenderersFactory(appContext);
        factory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        factory.setEnableDecoderFallback(true);
        this.renderFactory = factory;

        Context playerContext = requireContext();
        DefaultRenderersFactory renderersFactory = this.renderFactory;
        // Each field was assigned just above, so these checks pass; they throw only if those
        // assignments are moved below them.
        if (renderersFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renderFactory");
            throw null;
        }
        ExoPlayer.Builder builder = new ExoPlayer.Builder(playerContext, renderersFactory, new DefaultMediaSourceFactory(playerContext));
        DefaultTrackSelector selector = this.trackSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackSelector");
            throw null;
        }
        builder.setTrackSelector(selector);
        DefaultLoadControl controller = this.loadController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadController");
            throw null;
        }
        builder.setLoadControl(controller);
        // The listener is registered before prepare and play, so the state changes those calls
        // cause are forwarded to the PlayerEventListener.
        this.player = builder.build();
        this.player.addListener(this);
        ExoPlayer playerToPrepare = this.player;
        if (playerToPrepare != null) {
            // Playback is requested at once; no media item is set here, so output starts only
            // after one is supplied and buffered.
            playerToPrepare.prepare();
        }
        ExoPlayer playerToStart = this.player;
        if (playerToStart != null) {
            playerToStart.setPlayWhenReady(true);
        }
        ExoPlayer playerToPlay = this.player;
        if (playerToPlay != null) {
            playerToPlay.play();
        }

        // The wrapper gets the same player instance, so focus changes act on this playback.
        this.audioFocusPlayer = new FocusAwareAudioPlayer(requireContext(), this.player);
        // Runs before a new callback is made, so any earlier callback is detached and its
        // placeholder surface released; on first construction surfaceCallback is still null.
        releaseSurfaceCallback();
        this.surfaceCallback = new VideoSurfaceCallback(requireContext(), this.player);
        SurfaceView callbackView = this.surfaceView;
        boolean surfaceValid = false;
        // Registers for later surface events; a surface that is already valid at this point is
        // handed over by the check below.
        if (callbackView != null) {
            SurfaceHolder holder = callbackView.getHolder();
            if (holder != null) {
                holder.addCallback(this.surfaceCallback);
            }
        }
        SurfaceView currentView = this.surfaceView;
        Surface currentSurface = null;
        if (currentView != null) {
            SurfaceHolder holder = currentView.getHolder();
            if (holder != null) {
                currentSurface = holder.getSurface();
            }
        }
        // A null or invalid surface is skipped, leaving the player without a surface until one is
        // set later.
        if (currentSurface != null && currentSurface.isValid()) {
            surfaceValid = true;
        }
        if (surfaceValid) {
            ExoPlayer playerForSurface = this.player;
            if (playerForSurface != null) {
                playerForSurface.setVideoSurface(currentSurface);
            }
        }
    }

    /**
     * Returns 1 rather than 0 without a player, so a position-to-duration ratio stays finite; with
     * a player this is ExoPlayer's duration in milliseconds, which is C.TIME_UNSET while unknown.
     */
    public final long getDuration() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return exoPlayer.getDuration();
        }
        return 1L;
    }

    /**
     * Also falls back to 1 ms when there is no player.
     */
    public final long getCurrentPosition() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        }
        return 1L;
    }

    public final boolean isPlaying() {
        Player control = this.player;
        return control != null && control.isPlaying();
    }

    /**
     * Does nothing without a player; positionMs is passed on unchecked.
     */
    public final void seekTo(long positionMs) {
        Player control = this.player;
        if (control != null) {
            control.seekTo(positionMs);
        }
    }

    /**
     * Only checks the argument for null; individual events arrive through the specific callbacks
     * below.
     */
    @Override
    public void onEvents(Player exoPlayer, Player.Events playerEvents) {
        Intrinsics.checkNotNullParameter(exoPlayer, "player");
    }

    /**
     * The reason code is dropped; the listener only sees the new flag.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerEventListener playerEventListener = this.listener;
        if (playerEventListener != null) {
            playerEventListener.onPlayWhenReadyChanged(playWhenReady);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        // Resize mode 0 is set before the aspect ratio; a 1920x1080 video gives 1920/1080 ≈ 1.778.
        // A height of 0 makes the float division yield Infinity, or NaN for 0x0, which is passed
        // on unchanged.
        if (this.resizeEnabled) {
            Log.d("tttt", "onVideoSizeChanged " + videoSize.width + 'x' + videoSize.height);
            ExpandableSurfaceView modeView = this.surfaceView;
            if (modeView != null) {
                modeView.setResizeMode(0);
            }
            ExpandableSurfaceView aspectView = this.surfaceView;
            if (aspectView != null) {
                aspectView.setAspectRatio((float) videoSize.width / videoSize.height);
            }
        }
    }

    /**
     * Passes ExoPlayer's state int through unchanged (idle, buffering, ready or ended).
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerEventListener playerEventListener = this.listener;
        if (playerEventListener != null) {
            playerEventListener.onPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        // Forwarded only when a listener is set; the error is neither cleared nor retried here.
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PlayerEventListener playerEventListener = this.listener;
        if (playerEventListener != null) {
            playerEventListener.onPlayerError(playbackException);
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        // Nothing is forwarded: onPlayerError() already reports each new error, and a cleared
        // error (null) is no error.
    }

    /**
     * Detaches the callback from the holder first, then releases its placeholder surface and drops
     * the reference; when surfaceCallback is null, the release step is skipped.
     */
    public final void releaseSurfaceCallback() {
        SurfaceView view = this.surfaceView;
        if (view != null) {
            SurfaceHolder holder = view.getHolder();
            if (holder != null) {
                holder.removeCallback(this.surfaceCallback);
            }
        }
        VideoSurfaceCallback videoSurfaceCallback = this.surfaceCallback;
        if (videoSurfaceCallback != null) {
            PlaceholderSurface frameRenderer = videoSurfaceCallback.fallbackSurface;
            if (frameRenderer != null) {
                // Nulling the field after release keeps a later call from releasing the same
                // placeholder twice.
                frameRenderer.release();
                videoSurfaceCallback.fallbackSurface = null;
            }
        }
        this.surfaceCallback = null;
    }

}
