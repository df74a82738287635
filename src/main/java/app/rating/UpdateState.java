package app.rating;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide update state: UpdateStartAction sets updateStarted and InstallStateListener clears
 * it when it completes the update.
 */
public final class UpdateState {
   public static final UpdateState INSTANCE = new UpdateState();
   public static final AtomicBoolean updateStarted = new AtomicBoolean(false);
   public static final InstallStateListener installStateListener;
   public static qa.b_2 listener;
   public static qa.a appUpdateInfo;

   static {
      InstallStateListener instance = InstallStateListener.INSTANCE;
      installStateListener = instance;
   }
}
