/*
 * Shared state for in-app updates. checkForUpdate stores the AppUpdateManager in listener,
 * registers the single InstallStateListener on it, and hands the fetched AppUpdateInfo to an
 * UpdateStartAction. updateStarted and appUpdateInfo are written by UpdateStartAction;
 * InstallStateListener reads updateStarted.
 */
package app.rating;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateState {
   public static final UpdateState INSTANCE = new UpdateState();
   /**
    * Atomic because it is set after the flow starts and cleared from the install listener
    * callback.
    */
   public static final AtomicBoolean updateStarted = new AtomicBoolean(false);
   public static final InstallStateListener installStateListener;
   public static AppUpdateManager listener;
   public static AppUpdateInfo appUpdateInfo;

   static {
      InstallStateListener instance = InstallStateListener.INSTANCE;
      installStateListener = instance;
   }

   /** Asks the store for an update; UpdateStartAction starts a flexible one when allowed. */
   public static void checkForUpdate(Activity activity) {
      checkForUpdate(activity, AppUpdateManagerFactory.create(activity));
   }

   public static void checkForUpdate(Activity activity, AppUpdateManager manager) {
      listener = manager;
      manager.registerListener(installStateListener);
      UpdateStartAction action = new UpdateStartAction(activity);
      manager.getAppUpdateInfo().addOnSuccessListener(action::invoke);
   }
}
