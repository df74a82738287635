/*
 * Sends named Firebase Analytics events with no parameters through EventLogger, which reads the
 * FirebaseAnalytics held by the AnalyticsHolder singleton. Nothing is sent while that field is
 * null. When the debug logging flag is set, each event name is also written to the debug log.
 */
package app.rating;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class Analytics {
   public static final EventLogger INSTANCE = new EventLogger();
   public FirebaseAnalytics analytics;

   public static final class EventLogger {
      public final void logEvent(String eventName) {
         Intrinsics.checkNotNullParameter(eventName, "eventName");
         FirebaseAnalytics analytics = AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            analytics.logEvent(eventName, (Bundle) null);
         }

         if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent " + eventName);
         }

      }
   }

   public static final class AnalyticsHolder {
      public static final Analytics INSTANCE = new Analytics();
   }
}
