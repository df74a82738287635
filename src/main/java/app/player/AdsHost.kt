package app.player

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The activity that hosts a player and shows its native ad while playback is paused.
 */
interface AdsHost {
    fun showNativeAd(container: View, nativeAdView: NativeAdView, shimmer: ShimmerFrameLayout)
}
