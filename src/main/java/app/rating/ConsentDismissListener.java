/*
 * Runs when the consent form closes. It reads the owning ConsentHolder's consent status, stores
 * whether consent was obtained under key_ump_obtained through the shared editor in PrefsHolder,
 * and reports the outcome as an analytics event. The editor must have been set by
 * ConsentHolder.requestConsent; while it is null the flag is not written.
 */
package app.rating;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
   public final ConsentHolder owner;

   public ConsentDismissListener(ConsentHolder owner) {
      this.owner = owner;
   }

   /**
    * formError is not inspected; the outcome comes only from the current consent status.
    */
   public final void onConsentFormDismissed(FormError formError) {
      ConsentHolder owner = this.owner;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      SharedPreferences.Editor updated = null;
      ConsentInformation info = owner.consentInformation;
      // Consent status 3 is reported as obtained.
      boolean obtained;
      // A null ConsentInformation counts as not obtained.
      if (info != null && info.getConsentStatus() == 3) {
         obtained = true;
      } else {
         obtained = false;
      }

      SharedPreferences.Editor editor;
      if (obtained) {
         FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
         if (analytics != null) {
            analytics.logEvent("ump_consent_OBTAINED", (Bundle)null);
         }

         if (DebugFlags.loggingEnabled.get()) {
            Log.d("tttt", "firebase logEvent ump_consent_OBTAINED");
         }

         editor = PrefsHolder.editor;
         if (editor != null) {
            // apply() writes asynchronously into the preferences that requestConsent opened.
            updated = editor.putBoolean("key_ump_obtained", true);
            if (updated != null) {
               updated.apply();
            }
         }
      } else {
         editor = PrefsHolder.editor;
         if (editor != null) {
            editor = editor.putBoolean("key_ump_obtained", false);
            if (editor != null) {
               editor.apply();
            }
         }

         // If no consent information is present, this branch logs no event.
         ConsentInformation current = owner.consentInformation;
         if (current != null) {
            // The event name carries the raw status number, so a status of 2 gives ump_consent_2.
            String eventName = "ump_consent_" + current.getConsentStatus();
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            FirebaseAnalytics analytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (analytics != null) {
               analytics.logEvent(eventName, (Bundle)null);
            }

            if (DebugFlags.loggingEnabled.get()) {
               Log.d("tttt", "firebase logEvent " + eventName);
            }
         }
      }

   }
}
