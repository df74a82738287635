/*
 * Single shared listener that UpdateState registers with the AppUpdateManager. When a started
 * flexible update finishes downloading, it asks the manager to install it.
 */
package app.rating;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class InstallStateListener implements InstallStateUpdatedListener {
   public static final InstallStateListener INSTANCE = new InstallStateListener();

   @Override
   public final void onStateUpdate(InstallState installState) {
      UpdateState updateState = UpdateState.INSTANCE;
      // Completes the started update once the install state reports status 11.
      if (installState.installStatus() == InstallStatus.DOWNLOADED && UpdateState.updateStarted.compareAndSet(true, false)) {
         AppUpdateManager manager = UpdateState.listener;
         if (manager != null) {
            manager.completeUpdate();
         }
      }

   }
}
