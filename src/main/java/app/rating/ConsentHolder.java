package app.rating;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

/**
 * Both consent fields start null; ConsentDismissListener checks consentInformation for null before
 * reading it.
 */
public final class ConsentHolder {
   public final Activity activity;
   public ConsentInformation consentInformation;
   public ConsentForm consentForm;

   public ConsentHolder(Activity activity) {
      this.activity = activity;
   }
}
