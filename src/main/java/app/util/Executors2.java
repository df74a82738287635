/*
 * Two shared executors: MAIN_THREAD_EXECUTOR posts each task to the Android UI thread through
 * Glide's Util, while DIRECT_EXECUTOR runs it at once on the calling thread.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import com.bumptech.glide.util.Util;

public final class Executors2 {
   public static final Executor MAIN_THREAD_EXECUTOR = (Executor)(new Executor() {
      public final void execute(@NonNull Runnable run) {
         Util.postOnUiThread(run);
      }
   });
   public static final Executor DIRECT_EXECUTOR = (Executor)(new Executor() {
      public final void execute(@NonNull Runnable run) {
         run.run();
      }
   });
}
