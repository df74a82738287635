/*
 * Runs Google Play's in-app review flow. requestReview asks the ReviewManager for a ReviewInfo,
 * and this listener, holding that manager and the Activity, receives the result. On success it
 * launches the review card and logs inapp_rating_show; on failure it logs inapp_rating_failed.
 * Both events go to the shared FirebaseAnalytics when it is set, and to the debug log when the
 * logging flag is on.
 */
package app.rating;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewCompleteListener implements OnCompleteListener {
   public final ReviewManager manager;
   public final Activity activity;

   public ReviewCompleteListener(ReviewManager manager, Activity activity) {
      this.manager = manager;
      this.activity = activity;
   }

   /** Asks the store for a review card; onComplete shows it. */
   public static void requestReview(Activity activity) {
      // Creates a new ReviewManager for the Activity; the two-argument form lets a caller supply
      // its own.
      requestReview(activity, ReviewManagerFactory.create(activity));
   }

   public static void requestReview(Activity activity, ReviewManager manager) {
      manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(manager, activity));
   }

   public final void onComplete(Task task) {
      ReviewManager manager = this.manager;
      Activity activity = this.activity;
      Intrinsics.checkNotNullParameter(manager, "$manager");
      Intrinsics.checkNotNullParameter(activity, "$it");
      Intrinsics.checkNotNullParameter(task, "task");
      if (task.isSuccessful()) {
         // getResult is read only after isSuccessful, because a failed task throws instead of
         // returning a ReviewInfo.
         ReviewInfo reviewInfo = (ReviewInfo)task.getResult();
         Task flowTask = manager.launchReviewFlow(activity, reviewInfo);

         Intrinsics.checkNotNullExpressionValue(flowTask, "launchReviewFlow(...)");
         FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            // The show event is logged as soon as the launch is requested, before the flow's own
            // task completes.
            analytics.logEvent("inapp_rating_show", (Bundle) null);
         }

         if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent inapp_rating_show");
         }

         // The outcome of the review flow is not used; the empty listener ignores it.
         flowTask.addOnCompleteListener(flowResult -> { });
      } else {
         FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            analytics.logEvent("inapp_rating_failed", (Bundle) null);
         }

         if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent inapp_rating_failed");
         }
      }

   }
}
