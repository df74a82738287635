package com.alroren.bvr

import ads.AppOpenAdStarter
import ads.InterstitialAdManager
import android.app.Application
import app.billing.BillingManager
import app.rating.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/** The Application: app-wide premium, foreground and export state. */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The purchase state BillingManager stored last; the store confirms or clears it later.
        premiumState.setPremium(getSharedPreferences("GALLERY_VAULT", MODE_PRIVATE).getBoolean("KEY_HAS_PREMIUM", false))
        Analytics.AnalyticsHolder.INSTANCE.analytics = FirebaseAnalytics.getInstance(this)
        // remote-config defaults in place before any screen reads a value
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(AppConfig.DEFAULTS)
        // A remote-config sale whose sale_time (seconds) is still ahead turns on the v2 prices, the
        // sale badge and its countdown; the in-app default ("") runs no sale.
        BillingManager.InstanceHolder.instance.subsV2Enabled.set(runCatching {
            JSONObject(AppConfig.getSaleConfig()).run { getString("sale_off"); getLong("sale_time") * 1000L > System.currentTimeMillis() }
        }.getOrDefault(false))
        // Connects to the Play Store billing service: products, prices and the owned purchases.
        BillingManager.InstanceHolder.instance.initialize(this)
        // free users get the first interstitial ready before their first action
        if (!premiumState.isPremium()) InterstitialAdManager.InterstitialAdHolder.managerInstance.loadAd(this)
        AppOpenAdStarter.start(this)
    }

    class PremiumState {
        @Volatile
        private var premium = false

        fun isPremium(): Boolean = premium

        fun setPremium(value: Boolean) {
            premium = value
        }
    }

    companion object {
        @JvmField
        val premiumState = PremiumState()

        /** 0 while the user is sent to a system settings page, 1 while the main screen is shown. */
        @JvmField
        val foregroundState = AtomicInteger(1)

        /** True while an export runs. */
        @JvmField
        val initialized = AtomicBoolean(false)

        @JvmStatic
        fun isPremium(): Boolean = premiumState.isPremium()

        @JvmStatic
        fun setPremium(value: Boolean) = premiumState.setPremium(value)
    }
}
