package app.rating;

import android.os.Bundle;

import androidx.appcompat.widget.z;

import com.google.firebase.analytics.FirebaseAnalytics;

import logging.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class Analytics {
   public static final EventLogger INSTANCE = new EventLogger();
   /**
    * Null until assigned; every shown logging path checks it before sending an event.
    */
   public FirebaseAnalytics analytics;

   public static final class EventLogger {
      /**
       * Logs with no parameters; with analytics unset, only the optional debug line is written.
       */
      public final void logEvent(String eventName) {
         Intrinsics.checkNotNullParameter(eventName, "eventName");
         FirebaseAnalytics analytics = AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            analytics.a.zza(eventName, (Bundle) null);
         }

         LogConfig.DebugFlags debugFlags = LogConfig.DebugFlags.INSTANCE;
         if (LogConfig.DebugFlags.flags.enabled.get()) {
            z.l("firebase logEvent ", eventName, "tttt");
         }

      }
   }

   public static final class AnalyticsHolder {
      public static final Analytics INSTANCE = new Analytics();
   }
}
