/*
 * Plays local video files through an ExoPlayer that renders into a SurfaceView, and implements
 * PlayerControls by forwarding each call to that player while it is non-null. The constructor
 * builds the player, registers this object as its Player.Listener, attaches a VideoSurfaceCallback
 * to the view's holder and binds the view's surface at once if it is already valid. Player errors
 * and state changes are relayed to the single public PlayerListener field, and video size changes
 * update an ExpandableSurfaceView's aspect ratio. Media is loaded either with loadFile, or with
 * loadClippedFile followed by prepare(). release() tears the player down and nulls it, so every
 * later call does nothing or returns a fallback value.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ClippingMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.video.PlaceholderSurface;
import androidx.media3.extractor.DefaultExtractorsFactory;

import app.video.VideoSurfaceCallback;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;

import java.io.File;

public final class SurfaceVideoPlayer extends BasePlayer implements Player.Listener {
    /**
     * Null until a caller assigns it; while null, error and state callbacks are dropped.
     */
    public PlayerControls.PlayerListener listener;
    /**
     * Null after release(); each forwarding method checks it, and the getters return fixed
     * fallbacks instead.
     */
    public ExoPlayer player;
    public Context context;
    public VideoSurfaceCallback surfaceCallback;
    public SurfaceView surfaceView;
    /**
     * Only loadFile applies this flag; the constructor itself sets play-when-ready to true on the
     * player.
     */
    public boolean playWhenReady;
    /**
     * Always true from the constructor; it gates the aspect-ratio updates and the surface-callback
     * teardown in release().
     */
    public boolean managesSurface;
    /**
     * These three fields hold the same instances the player was built with.
     */
    public DefaultTrackSelector trackSelector;
    public DefaultLoadControl loadController;
    public DefaultRenderersFactory renderersFactory;

    /**
     * Order matters: the player must exist before the VideoSurfaceCallback is created with it and
     * before any surface is bound to it. The surface may already exist when the holder callback is
     * added, which is why its validity is checked and bound directly at the end.
     */
    public SurfaceVideoPlayer(Context context, SurfaceView surfaceView, boolean playWhenReady) {
        this.context = context;
        this.listener = null;
        this.surfaceView = surfaceView;
        this.playWhenReady = playWhenReady;
        this.managesSurface = true;
        this.trackSelector = new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory());
        this.loadController = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context.getApplicationContext());
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        renderersFactory.setEnableDecoderFallback(true);
        this.renderersFactory = renderersFactory;
        // Every builder field is set before build(); each setter checks that build() has not run.
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this.context, renderersFactory, new DefaultMediaSourceFactory(this.context));
        builder.setTrackSelector(this.trackSelector);
        builder.setLoadControl(this.loadController);
        this.player = builder.build();
        // Registered before any media is loaded, so errors and state changes from the first
        // prepare already reach this object.
        this.player.addListener(this);
        if (this.player != null) {
            // Playback starts as soon as the player is ready, whatever was passed as
            // playWhenReady; loadFile later overwrites this with the stored flag.
            this.player.setPlayWhenReady(true);
        }
        if (this.player != null) {
            this.player.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        // Clears any earlier callback and its placeholder surface; during construction
        // surfaceCallback is still null here.
        releaseSurfaceCallback();
        this.surfaceCallback = new VideoSurfaceCallback(this.context, this.player);
        SurfaceView callbackView = this.surfaceView;
        if (callbackView != null) {
            SurfaceHolder holder = callbackView.getHolder();
            if (holder != null) {
                // From here on, surface events on the view go to VideoSurfaceCallback, which holds
                // the player.
                holder.addCallback(this.surfaceCallback);
            }
        }
        SurfaceView targetView = this.surfaceView;
        Surface surface = null;
        if (targetView != null) {
            SurfaceHolder holder = targetView.getHolder();
            if (holder != null) {
                surface = holder.getSurface();
            }
        }
        // Debug log of whether the view already has a usable surface; the same check is repeated
        // below to decide on binding.
        StringBuilder message = new StringBuilder("isValid ");
        boolean isValid = false;
        if (surface != null) {
            if (surface.isValid()) {
                isValid = true;
            }
        }
        message.append(isValid);
        Log.d("tttt", message.toString());
        boolean hasValidSurface = false;
        if (surface != null) {
            if (surface.isValid()) {
                hasValidSurface = true;
            }
        }
        // Only a valid surface is bound; otherwise no surface is set here.
        if (hasValidSurface) {
            if (this.player != null) {
                this.player.setVideoSurface(surface);
            }
        }
    }

    @Override // app.player2.PlayerControls
    public final void prepare() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.prepare();
        }
    }

    @Override // app.player2.PlayerControls
    public final void stop() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Listeners added here get every Player.Listener event directly; release() removes only this
     * object, not them.
     */
    public final void addListener(Player.Listener listener) {
        ExoPlayer player = this.player;
        if (player != null) {
            player.addListener(listener);
        }
    }

    /**
     * The callback is detached from the holder before its placeholder surface is freed, so no
     * surface event reaches it mid-teardown. A second call finds both null and only clears the
     * field again.
     */
    public final void releaseSurfaceCallback() {
        SurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null) {
                holder.removeCallback(this.surfaceCallback);
            }
        }
        VideoSurfaceCallback callback = this.surfaceCallback;
        if (callback != null) {
            PlaceholderSurface frameRenderer = callback.fallbackSurface;
            if (frameRenderer != null) {
                frameRenderer.release();
                // Nulled so a later call does not release the same placeholder twice.
                callback.fallbackSurface = null;
            }
        }
        this.surfaceCallback = null;
    }

    /**
     * Unlike loadClippedFile, this also calls prepare() and applies the constructor's playWhenReady
     * flag.
     */
    public final void loadFile(String path) {
        // The path is read as a local file; the factory's default extractors pick the container
        // format, without the constant-bitrate seeking that loadClippedFile enables.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(new FileDataSource.Factory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(path))));
        if (this.player != null) {
            this.player.setMediaSource(mediaSource);
        }
        if (this.player != null) {
            this.player.prepare();
        }
        if (this.player != null) {
            this.player.setPlayWhenReady(this.playWhenReady);
        }
    }

    /**
     * This callback and onPlayerErrorChanged() both report any error through the same onError().
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        // onError() takes no arguments, so the PlaybackException itself is not passed on.
        PlayerControls.PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onError();
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        // ExoPlayer also calls this with null when the error clears, and onError() fires then too;
        // a single error normally triggers both this and onPlayerError, so onError() runs twice.
        PlayerControls.PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onError();
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Views that are not an ExpandableSurfaceView are left untouched.
        if (this.managesSurface) {
            ExpandableSurfaceView expandableView = null;
            if (this.surfaceView instanceof ExpandableSurfaceView) {
                expandableView = (ExpandableSurfaceView) this.surfaceView;
            }
            if (expandableView != null) {
                expandableView.setResizeMode(0);
            }
            SurfaceView view = this.surfaceView;
            ExpandableSurfaceView aspectView = null;
            if (view instanceof ExpandableSurfaceView) {
                aspectView = (ExpandableSurfaceView) view;
            }
            // A 1920x1080 video gives 1920 / 1080 ≈ 1.778, and a portrait 1080x1920 gives 0.5625.
            if (aspectView != null) {
                // The cast makes this a float division, so a zero height gives infinity or NaN
                // instead of throwing.
                aspectView.setAspectRatio((float) videoSize.width / videoSize.height);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // The new state, such as buffering, ready or ended, is not passed on; a listener must
        // query getPlayer() for it.
        PlayerControls.PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onPlaybackStateChanged();
        }
    }

    @Override // app.player2.PlayerControls
    public final int getBufferedPercentage() {
        ExoPlayer player = this.player;
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    @Override // app.player2.PlayerControls
    public final long getCurrentPosition() {
        ExoPlayer player = this.player;
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 1L;
    }

    @Override // app.player2.PlayerControls
    public final long getDuration() {
        ExoPlayer player = this.player;
        if (player != null) {
            return player.getDuration();
        }
        return 1L;
    }

    @Override // app.player2.PlayerControls
    public final ExoPlayer getPlayer() {
        return this.player;
    }

    @Override // app.player2.PlayerControls
    public final void pause() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.pause();
        }
    }

    @Override // app.player2.PlayerControls
    public final void play() {
        ExoPlayer player = this.player;
        if (player != null) {
            player.play();
        }
    }

    /**
     * The listener is removed first so stopping and tearing down fire no callbacks. The surface
     * callback is released before release(). Nulling player turns every later call into a no-op.
     */
    @Override // app.player2.PlayerControls
    public final void release() {
        if (this.player != null) {
            this.player.removeListener(this);
        }
        if (this.player != null) {
            this.player.stop();
        }
        // When managesSurface is false, the callback stays attached to the holder.
        if (this.managesSurface) {
            releaseSurfaceCallback();
        }
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
    }

    @Override // app.player2.PlayerControls
    public final void seek(long positionMs) {
        ExoPlayer player = this.player;
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    @Override // app.player2.PlayerControls
    public final void loadClippedFile(String path, long startPositionMs, long endPositionMs, boolean clip) {
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(path)));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        synchronized (extractorsFactory) {
            extractorsFactory.setConstantBitrateSeekingEnabled(true);
        }
        // Clipping applies only when clip is true and start is strictly before end. Otherwise the
        // whole file is loaded. No prepare() call is made here, so the caller must call prepare().
        if (startPositionMs < endPositionMs && clip) {
            MediaSource fullSource = new ProgressiveMediaSource.Factory(new FileDataSource.Factory(), extractorsFactory).createMediaSource(mediaItem);
            // ClippingMediaSource takes microseconds, so each bound is multiplied by 1000: start
            // 2500 ms and end 10000 ms become 2,500,000 and 10,000,000 µs, giving 7.5 s of
            // playback. The products overflow only beyond about 9.2e15 ms.
            MediaSource clippedSource = new ClippingMediaSource(fullSource, 1000L * startPositionMs, 1000L * endPositionMs);
            ExoPlayer player = this.player;
            if (player != null) {
                player.setMediaSource(clippedSource);
            }
        } else {
            // Reached when clip is false or start is not before end, for example with start 5000
            // and end 5000.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(new FileDataSource.Factory(), extractorsFactory).createMediaSource(mediaItem);
            ExoPlayer player = this.player;
            if (player != null) {
                player.setMediaSource(mediaSource);
            }
        }
    }
}
