package app.rating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import logging.LogConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * On success, launches or skips the review flow and logs inapp_rating_show; on failure, logs
 * inapp_rating_failed and starts nothing.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
   public final va.f manager;
   public final Activity activity;

   public ReviewCompleteListener(va.f manager, Activity activity) {
      this.manager = manager;
      this.activity = activity;
   }

   public final void onComplete(Task task) {
      va.f manager = this.manager;
      Activity activity = this.activity;
      Intrinsics.checkNotNullParameter(manager, "$manager");
      Intrinsics.checkNotNullParameter(activity, "$it");
      Intrinsics.checkNotNullParameter(task, "task");
      if (task.isSuccessful()) {
         va.b_2 reviewInfo = (va.b_2)task.getResult();
         Task flowTask;
         // When reviewInfo.d() is true, no dialog is started and an already completed task serves
         // as the flow result.
         if (reviewInfo.d()) {
            flowTask = Tasks.forResult((Object)null);
         } else {
            // Launches the review dialog through the Play Core wrapper activity.
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.c());
            // Copies the current system UI visibility flags of the activity into the launch
            // intent.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskCompletionSource source = new TaskCompletionSource();
            // source is handed to the result receiver, and flowTask is its task.
            intent.putExtra("result_receiver", new va.e_2(manager.b, source));
            activity.startActivity(intent);
            flowTask = source.getTask();
         }

         Intrinsics.checkNotNullExpressionValue(flowTask, "launchReviewFlow(...)");
         // The show event is logged as soon as the flow is launched or skipped, before flowTask
         // completes.
         FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            analytics.a.zza("inapp_rating_show", (Bundle) null);
         }

         LogConfig.DebugFlags debugFlags = LogConfig.DebugFlags.INSTANCE;
         if (LogConfig.DebugFlags.flags.enabled.get()) {
            Log.d("tttt", "firebase logEvent inapp_rating_show");
         }

         flowTask.addOnCompleteListener(android.support.v4.media.a.a_4);
      } else {
         FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            analytics.a.zza("inapp_rating_failed", (Bundle) null);
         }

         LogConfig.DebugFlags debugFlags = LogConfig.DebugFlags.INSTANCE;
         if (LogConfig.DebugFlags.flags.enabled.get()) {
            Log.d("tttt", "firebase logEvent inapp_rating_failed");
         }
      }

   }
}
