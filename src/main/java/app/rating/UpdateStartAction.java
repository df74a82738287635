package app.rating;

import kotlin.Unit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import logging.LogConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateStartAction extends l_2 implements kotlin.jvm.functions.Function1 {
   public final Activity activity;

   public UpdateStartAction(Activity activity) {
      super(1);
      this.activity = activity;
   }

   public final Object invoke(Object p1) {
      qa.a updateInfo = (qa.a)p1;
      // Continues only when updateInfo.a is 2 and updateInfo.a(...) is non-null for
      // qa.c_2.c().a(); otherwise the started flag is cleared.
      if (updateInfo.a == 2 && updateInfo.a(qa.c_2.c().a()) != null) {
         // The update flow is started only once for the same update info.
         if (!Intrinsics.areEqual(updateInfo, UpdateState.appUpdateInfo)) {
            UpdateState updateState = UpdateState.INSTANCE;
            // Recorded before starting, so a repeat call with equal info takes the else branch and
            // clears the flag.
            UpdateState.appUpdateInfo = updateInfo;
            Activity activity = this.activity;

            try {
               qa.b_2 manager = UpdateState.listener;
               if (manager != null) {
                  manager.a(updateInfo, activity, qa.c_2.c().a());
               }
            } catch (Exception e) {
            }

            UpdateState.updateStarted.set(true);
            FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
               analytics.a.zza("start_in_app_update_now", (Bundle)null);
            }

            LogConfig.DebugFlags debugFlags = LogConfig.DebugFlags.INSTANCE;
            if (LogConfig.DebugFlags.flags.enabled.get()) {
               Log.d("tttt", "firebase logEvent start_in_app_update_now");
            }
         } else {
            UpdateState.updateStarted.set(false);
         }
      } else {
         UpdateState.updateStarted.set(false);
      }

      return x_2.a;
   }
}
