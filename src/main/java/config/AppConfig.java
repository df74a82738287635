package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote-config values the app reads. They come from Firebase Remote Config, whose in-app defaults
 * are set here; with no server answering, the defaults are what the app sees.
 */
public final class AppConfig {
    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("premium_variant", 1L);
        DEFAULTS.put("limit_minutes", 5L);
        DEFAULTS.put("max_record_seconds", 300L);
        DEFAULTS.put("vip_count", 5L);
        DEFAULTS.put("sale_config", "");
        DEFAULTS.put("has_last_offer", true);
        DEFAULTS.put("show_banner_ads", true);
        DEFAULTS.put("hide_diamond", false);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DEFAULTS);
    }

    private AppConfig() {}

    private static FirebaseRemoteConfig config() {
        return FirebaseRemoteConfig.getInstance();
    }

    /** 1: the paywall leads with the yearly plan; otherwise with the weekly one. */
    public static int getPremiumVariant() {
        return (int) config().getLong("premium_variant");
    }

    /** Minutes a free user may record. */
    public static int getLimitMinutes() {
        return (int) config().getLong("limit_minutes");
    }

    /** Seconds a free user may record. */
    public static long getMaxRecordSeconds() {
        return config().getLong("max_record_seconds");
    }

    public static int getVipCount() {
        return (int) config().getLong("vip_count");
    }

    /** The sale JSON ({"sale_off": ..., end time in seconds}); empty when no sale runs. */
    public static String getSaleConfig() {
        return config().getString("sale_config");
    }

    public static boolean hasLastOffer() {
        return config().getBoolean("has_last_offer");
    }

    /** On: the banner is a collapsible one anchored at the bottom. */
    public static boolean showBannerAds() {
        return config().getBoolean("show_banner_ads");
    }

    public static boolean shouldHideDiamond() {
        return config().getBoolean("hide_diamond");
    }
}
