package app.debug;

import com.alroren.camera.videorecorder.bvr.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's one debug switch (the code also names it AdConfig, DebugConfig, LogConfig.DebugFlags,
 * AppConfig.DebugFlags, ...) and the ad units it picks between. Off: the real unit ids below are
 * requested and no "firebase logEvent" debug lines are written. On: Google's fixed test units are
 * requested and each analytics event is also written to the debug log (tag "tttt").
 */
public final class DebugFlags {
    public static final DebugFlags INSTANCE = new DebugFlags();
    public static final AtomicBoolean loggingEnabled = new AtomicBoolean(false);

    /** String resources holding the ad unit ids; 0 would mean "no unit" ("none" is then sent). */
    public static final int bannerUnitRes = R.string.banner_ad_id;
    public static final int appOpenUnitRes = R.string.app_open_ad_id;
    public static final int interstitialId = R.string.interstitial_ad_id;
    public static final int nativeId = R.string.admob_native_id;

    private DebugFlags() {}
}
