package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alroren.bvr.MyApplication;

/**
 * The app-open ad's start: one is loaded when the app starts and shown each time the app comes back
 * to the foreground (not at the launch itself), except when the app itself had sent the user to a system settings page
 * (MyApplication.foregroundState 0). A shown ad is followed by the next load. Premium users get
 * none.
 */
public final class AppOpenAdStarter implements Application.ActivityLifecycleCallbacks, AppOpenAdManager.LoadCallback {
    public final AppOpenAdManager manager;
    public Activity currentActivity;
    public int startedActivities;
    public boolean launched;

    public AppOpenAdStarter(Application application) {
        this.manager = new AppOpenAdManager(application, MyApplication.premiumState.isPremium());
    }

    public static AppOpenAdStarter start(Application application) {
        AppOpenAdStarter starter = new AppOpenAdStarter(application);
        application.registerActivityLifecycleCallbacks(starter);
        AppOpenAdManager.load(starter.manager, starter);
        return starter;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (startedActivities++ > 0) {
            return;
        }
        // The launch itself shows none: the ad greets a return.
        if (!launched) {
            launched = true;
            return;
        }
        // Back in the foreground: a settings page the app opened does not count as leaving.
        if (MyApplication.foregroundState.getAndSet(1) == 0 || MyApplication.premiumState.isPremium()) {
            return;
        }
        if (manager.appOpenAd != null) {
            manager.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onAdLoaded(AppOpenAdManager manager) {}

    /** The retries gave up: nothing to show until the next start. */
    @Override
    public void onAdDismissed() {}

    @Override
    public void onAdFailed(AdFailureReason reason) {
        // The shown ad closed: the next one is loaded for the next return.
        if (reason == AdFailureReason.ON_AD_CLOSED && !MyApplication.premiumState.isPremium()) {
            manager.loadTime = System.currentTimeMillis();
            AppOpenAdManager.load(manager, this);
        }
    }
}
