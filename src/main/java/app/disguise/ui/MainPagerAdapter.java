/*
 * Supplies ViewPager2 with three pages: position 0 gives StudioFragment, 1 gives RecordFragment
 * and 2 gives EditFragment.
 */
package app.disguise.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.video.ui.EditFragment;
import app.video.ui.RecordFragment;
import app.video.ui.StudioFragment;

/**
 * Adapter chính cho ViewPager.
 * Cung cấp 3 tab: Studio, Record, Edit.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
    public final int firstTabIndex = 1;
    public final int secondTabIndex = 2;

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any other position falls back to RecordFragment. Each call builds a new fragment, which
        // FragmentStateAdapter then keeps and restores.
        return position == 0 ? new StudioFragment() : position == firstTabIndex ? new RecordFragment() : position == secondTabIndex ? new EditFragment() : new RecordFragment();
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
