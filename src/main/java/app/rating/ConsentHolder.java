/*
 * Drives the consent flow for one Activity. It opens the app's private preferences for PrefsHolder
 * and fetches the Google UMP consent information. After a successful update it lets UMP decide
 * whether to show the form, passing a ConsentDismissListener that records the answer.
 */
package app.rating;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentHolder {
   public final Activity activity;
   public ConsentInformation consentInformation;
   public ConsentForm consentForm;

   public ConsentHolder(Activity activity) {
      this.activity = activity;
   }

   /**
    * Updates the consent information and shows the form when the user still has to answer;
    * ConsentDismissListener stores the outcome.
    */
   public final void requestConsent() {
      PrefsHolder.preferences = activity.getSharedPreferences("com.ad_base.prefs", Context.MODE_PRIVATE);
      PrefsHolder.editor = PrefsHolder.preferences.edit();
      // Kept in a field because ConsentDismissListener reads this status when the form closes.
      consentInformation = UserMessagingPlatform.getConsentInformation(activity);
      consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
              () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(this)),
              formError -> { });
   }
}
