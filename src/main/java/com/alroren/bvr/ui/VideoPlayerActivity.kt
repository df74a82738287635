/*
 * Hosts a MediaPlayerFragment for one file and, as its AdsHost, fills its native ad slot. onCreate
 * adds the fragment with a play_when_ready argument from the intent (default true). onPostCreate
 * then hands it the intent's MediaFile, so the fragment must already be in the container by that
 * point.
 */
package com.alroren.bvr.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.nativead.NativeAdBinder
import app.player.AdsHost
import app.player.MediaFile
import app.player.MediaPlayerFragment
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Plays one file (extra "media_item") in a MediaPlayerFragment. Started by BaseFragment.playVideo.
 */
class VideoPlayerActivity : AppCompatActivity(), AdsHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        val fragment = MediaPlayerFragment()
        fragment.arguments = bundleOf("play_when_ready" to intent.getBooleanExtra("play_when_ready", true))
        // commitNow attaches the fragment before onPostCreate looks it up by container id. With a
        // deferred commit the lookup could return null, and the non-null cast there would throw.
        supportFragmentManager.beginTransaction().replace(R.id.layout_container, fragment).commitNow()
    }

    /** The player's views exist once the activity has started. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container) as MediaPlayerFragment
        // A missing extra, or one that is not a MediaFile, becomes null through the safe cast and
        // is passed on as null.
        @Suppress("DEPRECATION")
        fragment.setMediaItem(intent.getSerializableExtra("media_item") as? MediaFile)
    }

    override fun showNativeAd(container: View, nativeAdView: NativeAdView, shimmer: ShimmerFrameLayout) {
        // Premium users get no ad: the whole container leaves the layout and nothing is bound.
        if (MyApplication.isPremium()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        shimmer.visibility = View.GONE
        NativeAdBinder.populateNativeAdWithCache(this, nativeAdView, 10)
    }
}
