package app.rating;

import android.app.Activity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateStartAction extends Lambda implements kotlin.jvm.functions.Function1 {
   public final Activity activity;

   public UpdateStartAction(Activity activity) {
      super(1);
      this.activity = activity;
   }

   public final Object invoke(Object p1) {
      AppUpdateInfo updateInfo = (AppUpdateInfo)p1;
      // Continues only when an update is available and a flexible update is allowed; otherwise
      // the started flag is cleared.
      if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
              && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
         // The update flow is started only once for the same update info.
         if (!Intrinsics.areEqual(updateInfo, UpdateState.appUpdateInfo)) {
            UpdateState updateState = UpdateState.INSTANCE;
            // Recorded before starting, so a repeat call with equal info takes the else branch and
            // clears the flag.
            UpdateState.appUpdateInfo = updateInfo;
            Activity activity = this.activity;

            try {
               AppUpdateManager manager = UpdateState.listener;
               if (manager != null) {
                  manager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
               }
            } catch (Exception e) {
            }

            UpdateState.updateStarted.set(true);
            Analytics.INSTANCE.logEvent("start_in_app_update_now");
         } else {
            UpdateState.updateStarted.set(false);
         }
      } else {
         UpdateState.updateStarted.set(false);
      }

      return Unit.INSTANCE;
   }
}
