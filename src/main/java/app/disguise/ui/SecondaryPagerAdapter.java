package app.disguise.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.video.ui.AudioFragment;
import app.video.ui.VideoFragment;

/**
 * Adapter phụ hiển thị video list & audio list.
 */
public final class SecondaryPagerAdapter extends FragmentStateAdapter {

    // Vị trí của tab audio
    public final int tabIndex = 1;

    public SecondaryPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0 gives videos and 1 gives audio. Any other position falls back to a new
        // VideoFragment.
        return position == 0 ? new VideoFragment() : position == tabIndex ? new AudioFragment() : new VideoFragment();
    }

    /**
     * Secondary pager có tổng cộng **2 tab** (video + audio).
     */
    @Override
    public int getItemCount() {
        // This must match the branches in createFragment. Adding a tab needs both changed.
        return 2;
    }
}
