/*
 * Handles the AppUpdateInfo delivered by UpdateState.checkForUpdate and decides whether to start a
 * flexible in-app update. It records the handled info in UpdateState so equal info is not acted on
 * twice. It then starts the flow on the shared AppUpdateManager and sets
 * UpdateState.updateStarted, which lets InstallStateListener finish the install after the
 * download. Every path that does not start the flow clears that flag.
 */
package app.rating;

import kotlin.Unit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateStartAction extends Lambda implements kotlin.jvm.functions.Function1 {
   public final Activity activity;

   public UpdateStartAction(Activity activity) {
      super(1);
      this.activity = activity;
   }

   /**
    * Returns Unit because it serves as a one-argument Kotlin function. The argument must be an
    * AppUpdateInfo, or the cast fails.
    */
   public final Object invoke(Object p1) {
      AppUpdateInfo updateInfo = (AppUpdateInfo)p1;
      // Continues only when an update is available (2) and a flexible update is allowed;
      // otherwise the started flag is cleared.
      if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
         // The update flow is started only once for the same update info.
         if (!Intrinsics.areEqual(updateInfo, UpdateState.appUpdateInfo)) {
            UpdateState updateState = UpdateState.INSTANCE;
            // Recorded before the start attempt, so even a failed attempt is not retried for equal
            // info.
            UpdateState.appUpdateInfo = updateInfo;
            Activity activity = this.activity;

            try {
               AppUpdateManager manager = UpdateState.listener;
               if (manager != null) {
                  manager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
               }
            } catch (Exception e) {
               UpdateState.updateStarted.set(false);
               return Unit.INSTANCE;
            }

            UpdateState.updateStarted.set(true);
            FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
               analytics.logEvent("start_in_app_update_now", (Bundle)null);
            }

            if (DebugFlags.loggingEnabled.get()) {
               Log.d("tttt", "firebase logEvent start_in_app_update_now");
            }
         } else {
            UpdateState.updateStarted.set(false);
         }
      } else {
         UpdateState.updateStarted.set(false);
      }

      return Unit.INSTANCE;
   }
}
