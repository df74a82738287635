package ads;

/**
 * What AppOpenAdManager.LoadCallback.onAdFailed reports: why no app-open ad was shown, or that the
 * shown one closed (the code also names it AdEvent).
 */
public enum AdFailureReason {
    APP_IS_PREMIUM,
    ACTIVITY_NULL,
    NONE,
    ON_AD_CLOSED,
    AdFailedToShowFullScreenContent
}
