package app.player2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import b2.s_2;
import b2.v_2;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;

import d2.g_2;

import h2.j_2;

import java.io.File;

import o1.d0_2;
import o1.f0_2;
import o1.r0_2;

import render.PlayerSurfaceCallback;

import v1.i_2;
import v1.k_2;
import v1.m_2;
import v1.o_2;
import v1.p;
import v1.q_2;
import v1.r_2;

import y.d_2;

public final class SurfaceVideoPlayer extends BasePlayer implements f0_2.c_2, s_2 {
    public PlayerControls.PlayerListener listener;
    public v1.f0_2 player;
    public Context context;
    public PlayerSurfaceCallback surfaceCallback;
    public SurfaceView surfaceView;
    public boolean playWhenReady;
    public boolean managesSurface;
    public g_2 trackSelector;
    public i_2 loadController;
    public k_2 renderersFactory;

    /**
     * The playWhenReady argument is used only by loadFile. The constructor itself always calls
     * setPlayWhenReady(true).
     */
    public SurfaceVideoPlayer(Context context, SurfaceView surfaceView, boolean playWhenReady) {
        this.context = context;
        this.listener = null;
        this.surfaceView = surfaceView;
        this.playWhenReady = playWhenReady;
        this.managesSurface = true;
        this.trackSelector = new g_2(this.context, new d2.a.b_2(1000));
        this.loadController = new i_2();
        k_2 renderersFactory = new k_2(this.context.getApplicationContext());
        renderersFactory.c = 2;
        renderersFactory.d = true;
        this.renderersFactory = renderersFactory;
        // Every builder field is set before builder.a() builds the player, with the same check
        // repeated before each assignment.
        m_2.b_2 builder = new m_2.b_2(this.context, new p(renderersFactory, 0), new r_2(this.context));
        r1.a.d(!builder.r);
        builder.e = new q_2(this.trackSelector, 0);
        r1.a.d(!builder.r);
        builder.f = new o_2(this.loadController, 2);
        r1.a.d(!builder.r);
        builder.q = false;
        this.player = (v1.f0_2) builder.a();
        // Registers this object before any other player call, so errors and state changes from the
        // calls below reach the listener.
        this.player.l.a(this);
        if (this.player != null) {
            this.player.O();
        }
        if (this.player != null) {
            this.player.I();
        }
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
        }
        if (this.player != null) {
            this.player.L(0);
        }
        // No callback exists yet at this point, so this only clears state. It keeps a single
        // PlayerSurfaceCallback attached to the holder.
        releaseSurfaceCallback();
        this.surfaceCallback = new PlayerSurfaceCallback(this.context, this.player);
        SurfaceView callbackView = this.surfaceView;
        if (callbackView != null) {
            SurfaceHolder holder = callbackView.getHolder();
            if (holder != null) {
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
        StringBuilder message = android.support.v4.media.a.j("isValid ");
        boolean isValid = false;
        if (surface != null) {
            if (surface.isValid()) {
                isValid = true;
            }
        }
        message.append(isValid);
        d_2.k(message.toString());
        // The surface is attached here only if it is already valid. Otherwise this block leaves
        // the player without a video surface.
        boolean hasValidSurface = false;
        if (surface != null) {
            if (surface.isValid()) {
                hasValidSurface = true;
            }
        }
        if (hasValidSurface) {
            if (this.player != null) {
                this.player.setVideoSurface(surface);
            }
        }
    }

    @Override // app.player2.PlayerControls
    public final void prepare() {
        v1.f0_2 player = this.player;
        if (player != null) {
            player.D();
        }
    }

    @Override // app.player2.PlayerControls
    public final void stop() {
        v1.f0_2 player = this.player;
        if (player != null) {
            player.P();
        }
    }

    /**
     * Adds another listener to the same list used in the constructor. Does nothing once release()
     * has set player to null.
     */
    public final void addListener(f0_2.c_2 listener) {
        v1.f0_2 player = this.player;
        if (player != null) {
            player.l.a(listener);
        }
    }

    public final void releaseSurfaceCallback() {
        SurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null) {
                holder.removeCallback(this.surfaceCallback);
            }
        }
        // The frame renderer is nulled after release so a second call cannot release it again.
        PlayerSurfaceCallback callback = this.surfaceCallback;
        if (callback != null) {
            f2.d_2 frameRenderer = callback.frameRenderer;
            if (frameRenderer != null) {
                frameRenderer.release();
                callback.frameRenderer = null;
            }
        }
        this.surfaceCallback = null;
    }

    /**
     * Unlike loadClippedFile, this also calls D() and applies the constructor's playWhenReady
     * flag.
     */
    public final void loadFile(String path) {
        v_2 mediaSource = new v_2.b_2(new t1.m_2.b_2()).a(o1.v_2.a(Uri.fromFile(new File(path))));
        if (this.player != null) {
            this.player.J(mediaSource);
        }
        if (this.player != null) {
            this.player.D();
        }
        if (this.player != null) {
            this.player.setPlayWhenReady(this.playWhenReady);
        }
    }

    /**
     * This callback and a() both report any d0_2 error through the same onError().
     */
    @Override // o1.f0_2.c_2
    public final void Z(d0_2 error) {
        PlayerControls.PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onError();
        }
    }

    @Override // o1.f0_2.c_2
    public final void a(d0_2 error) {
        PlayerControls.PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onError();
        }
    }

    @Override // o1.f0_2.c_2
    public final void b(r0_2 videoSize) {
        // managesSurface is set true in the constructor. Resizing happens only when the view is an
        // ExpandableSurfaceView.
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
            if (aspectView != null) {
                // The cast makes this a float division, so a zero c gives infinity or NaN instead
                // of throwing.
                aspectView.setAspectRatio((float) videoSize.b / videoSize.c);
            }
        }
    }

    @Override // o1.f0_2.c_2
    public final void f(int playbackState) {
        PlayerControls.PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onPlaybackStateChanged();
        }
    }

    @Override // app.player2.PlayerControls
    public final int getBufferedPercentage() {
        o1.g_2 player = this.player;
        if (player != null) {
            return player.m();
        }
        return 0;
    }

    @Override // app.player2.PlayerControls
    public final long getCurrentPosition() {
        v1.f0_2 player = this.player;
        if (player != null) {
            return player.getCurrentPosition();
        }
        // Returns 1, not 0, once the player has been released.
        return 1L;
    }

    @Override // app.player2.PlayerControls
    public final long getDuration() {
        v1.f0_2 player = this.player;
        if (player != null) {
            return player.w();
        }
        return 1L;
    }

    @Override // app.player2.PlayerControls
    public final m_2 getPlayer() {
        return this.player;
    }

    @Override // app.player2.PlayerControls
    public final void pause() {
        o1.g_2 player = this.player;
        if (player != null) {
            player.pause();
        }
    }

    @Override // app.player2.PlayerControls
    public final void play() {
        o1.g_2 player = this.player;
        if (player != null) {
            player.n();
        }
    }

    /**
     * The listener is removed first so stopping and tearing down fire no callbacks. The surface
     * callback is released before E(). Nulling player turns every later call into a no-op.
     */
    @Override // app.player2.PlayerControls
    public final void release() {
        if (this.player != null) {
            this.player.F(this);
        }
        if (this.player != null) {
            this.player.P();
        }
        if (this.managesSurface) {
            releaseSurfaceCallback();
        }
        if (this.player != null) {
            this.player.E();
        }
        this.player = null;
    }

    @Override // app.player2.PlayerControls
    public final void seek(long positionMs) {
        o1.g_2 player = this.player;
        if (player != null) {
            player.o(positionMs);
        }
    }

    @Override // app.player2.PlayerControls
    public final void loadClippedFile(String path, long startPositionMs, long endPositionMs, boolean clip) {
        o1.v_2 mediaItem = o1.v_2.a(Uri.fromFile(new File(path)));
        j_2 extractorsFactory = new j_2();
        synchronized (extractorsFactory) {
            extractorsFactory.a = true;
        }
        // Clipping applies only when clip is true and start is strictly before end. Otherwise the
        // whole file is loaded. No D() call is made here, so the caller must call prepare().
        if (startPositionMs < endPositionMs && clip) {
            v_2 fullSource = new v_2.b_2(new t1.m_2.b_2(), extractorsFactory).a(mediaItem);
            // Both bounds are scaled by 1000, for example 1500 becomes 1,500,000.
            b2.a clippedSource = new b2.d_2(fullSource, 1000L * startPositionMs, 1000L * endPositionMs);
            v1.f0_2 player = this.player;
            if (player != null) {
                player.J(clippedSource);
            }
        } else {
            v_2 mediaSource = new v_2.b_2(new t1.m_2.b_2(), extractorsFactory).a(mediaItem);
            v1.f0_2 player = this.player;
            if (player != null) {
                player.J(mediaSource);
            }
        }
    }
}
