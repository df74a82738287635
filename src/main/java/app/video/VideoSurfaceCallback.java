/*
 * Connects a SurfaceView's surface lifecycle to a media3 Player. The player renders into the
 * holder's Surface while that surface exists, and is moved to a PlaceholderSurface when it is
 * destroyed.
 */
package app.video;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.video.PlaceholderSurface;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
   public final Context context;
   public final Player player;
   public PlaceholderSurface fallbackSurface;

   public VideoSurfaceCallback(Context context, Player player) {
      this.context = context;
      this.player = player;
   }

   public final void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
   }

   public final void surfaceCreated(SurfaceHolder holder) {
      // Replaces the placeholder, if any, when a new surface appears.
      this.player.setVideoSurface(holder.getSurface());
   }

   public final void surfaceDestroyed(@NonNull SurfaceHolder holder) {
      // Once the real surface is gone the player is switched to a lazily created fallback surface.
      if (this.fallbackSurface == null) {
         Context context = this.context;
         // Created once with the non-secure option and reused on every later destroy.
         this.fallbackSurface = PlaceholderSurface.newInstance(context, false);
      }

      this.player.setVideoSurface(this.fallbackSurface);
   }
}
