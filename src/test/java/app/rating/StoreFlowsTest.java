/*
 * Runs the consent, flexible in-app update and in-app review flows under Robolectric. Each flow is
 * checked by the preference it stores, the state of the Play Core testing managers, or the
 * analytics events it logs. Each test builds a bare Activity, starts the flow, and idles the main
 * looper so queued callbacks run before the assertions.
 */
package app.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Consent, in-app update and in-app review against the stand-in / the libraries' own fakes. */
@RunWith(RobolectricTestRunner.class)
public class StoreFlowsTest {

    /**
     * Scans the Robolectric log captured under the FirebaseAnalytics tag for a message containing
     * "logEvent " plus the event name; because this is a substring match, an event whose name
     * starts with another's also matches.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains("logEvent " + event));
    }

    @Test
    public void consentNotRequiredIsStoredAsNotObtained() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new ConsentHolder(activity).requestConsent();

        assertTrue(activity.getSharedPreferences("com.ad_base.prefs", Context.MODE_PRIVATE).contains("key_ump_obtained"));
        // The default true makes this fail unless the stored value really is false, and the line
        // above rules out a missing key.
        assertFalse(activity.getSharedPreferences("com.ad_base.prefs", Context.MODE_PRIVATE).getBoolean("key_ump_obtained", true));
    }

    @Test
    public void aFlexibleUpdateStartsAndIsCompletedOnceDownloaded() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FakeAppUpdateManager store = new FakeAppUpdateManager(activity);
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);

        // The manager reports a flexible update with available version code 2, so once the looper
        // is idled the check should open the confirmation dialog and log the start event.
        UpdateState.checkForUpdate(activity, store);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isConfirmationDialogVisible());
        assertTrue(logged("start_in_app_update_now"));

        // These calls move the testing manager through accept, download start and download
        // complete; after the idle, the install splash shows only if the code went on to complete
        // the update.
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void withoutThePlayStoreNoUpdateStarts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // updateStarted is static and outlives a test, so it is cleared before checking that the
        // overload without a manager never sets it.
        UpdateState.updateStarted.set(false);
        UpdateState.checkForUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UpdateState.updateStarted.get());
    }

    @Test
    public void theReviewCardIsLaunched() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ReviewCompleteListener.requestReview(activity, new FakeReviewManager(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("inapp_rating_show"));
    }

    @Test
    public void withoutThePlayStoreTheReviewFails() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With no manager passed in, the request must log the failure event and never the show
        // event.
        ReviewCompleteListener.requestReview(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("inapp_rating_show"));
        assertTrue(logged("inapp_rating_failed"));
    }
}
