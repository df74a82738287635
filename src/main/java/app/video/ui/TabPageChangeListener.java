/*
 * Reacts when the main ViewPager2 page changes. It updates three toolbar icons so the current tab
 * uses its press or selected drawable and the others their normal ones. It then logs one analytics
 * event naming the tab, plus a debug log line when the debug flag is on.
 */
package app.video.ui;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import android.util.Log;

import app.binding.PagerScreenBinding;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.rating.Analytics;
import app.debug.DebugFlags;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainFragment fragment;

    public TabPageChangeListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        MainFragment mainFragment = this.fragment;
        int defaultFlag = MainFragment.INITIAL_INDEX;
        // Page 0 shows the folder icon selected, firstTab the record icon pressed and secondTab
        // the edit icon pressed. A position matching none of these leaves the icons as they were.
        if (position == 0) {
            ((PagerScreenBinding) mainFragment.getBinding()).iconThree.setImageResource(R.drawable.ic_tollbar_folter);
            ((PagerScreenBinding) mainFragment.getBinding()).iconFour.setImageResource(R.drawable.ic_record_toolbar_nomal);
            ((PagerScreenBinding) mainFragment.getBinding()).iconFive.setImageResource(R.drawable.ic_tollbar_edit_nomal);
        } else if (position == mainFragment.firstTab) {
            ((PagerScreenBinding) mainFragment.getBinding()).iconThree.setImageResource(R.drawable.ic_tollbar_folter_nomal);
            ((PagerScreenBinding) mainFragment.getBinding()).iconFour.setImageResource(R.drawable.ic_record_toolbar_press);
            ((PagerScreenBinding) mainFragment.getBinding()).iconFive.setImageResource(R.drawable.ic_tollbar_edit_nomal);
        } else if (position == mainFragment.secondTab) {
            ((PagerScreenBinding) mainFragment.getBinding()).iconThree.setImageResource(R.drawable.ic_tollbar_folter_nomal);
            ((PagerScreenBinding) mainFragment.getBinding()).iconFour.setImageResource(R.drawable.ic_record_toolbar_nomal);
            ((PagerScreenBinding) mainFragment.getBinding()).iconFive.setImageResource(R.drawable.ic_tollbar_edit_press);
        }
        // The event is chosen by fixed positions: 0 logs fragment_studio_tab, 1 logs
        // fragment_record_tab, and every other position, such as 2, logs fragment_edit_tab.
        if (position != 0) {
            if (position != 1) {
                FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                // The analytics instance may be null; then the event is skipped, but the debug log
                // below still runs.
                if (firebaseAnalytics != null) {
                    // A null bundle means the event carries no parameters.
                    firebaseAnalytics.logEvent("fragment_edit_tab", (Bundle) null);
                }
                DebugFlags debugFlags = DebugFlags.INSTANCE;
                // The logcat line depends only on DebugFlags.loggingEnabled, not on whether the
                // event was sent.
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent " + "fragment_edit_tab");
                }
            } else {
                FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("fragment_record_tab", (Bundle) null);
                }
                DebugFlags debugFlags = DebugFlags.INSTANCE;
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent " + "fragment_record_tab");
                }
            }
        } else {
            FirebaseAnalytics firebaseAnalytics = Analytics.AnalyticsHolder.INSTANCE.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("fragment_studio_tab", (Bundle) null);
            }
            DebugFlags debugFlags = DebugFlags.INSTANCE;
            if (DebugFlags.loggingEnabled.get()) {
                Log.d("tttt", "firebase logEvent " + "fragment_studio_tab");
            }
        }
    }
}
