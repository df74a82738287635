package app.rating;

import com.google.android.play.core.install.InstallState;

public final class InstallStateListener implements ua.a {
   public static final InstallStateListener INSTANCE = new InstallStateListener();

   /**
    * compareAndSet makes manager.c() run at most once per time updateStarted was set, even if
    * status 11 arrives repeatedly.
    */
   public final void a(Object state) {
      InstallState installState = (InstallState)state;
      UpdateState updateState = UpdateState.INSTANCE;
      // Completes the started update once the install state reports status 11.
      if (installState.c() == 11 && UpdateState.updateStarted.compareAndSet(true, false)) {
         qa.b_2 manager = UpdateState.listener;
         if (manager != null) {
            manager.c();
         }
      }

   }
}
