/*
 * One click listener class serving three MainFragment actions, selected by kind. Kind 0 moves the
 * pager to its first page. Kind 1 opens the album screen through the owner. Any other kind hides
 * layoutFour, records the current time and a shown mark in icon preferences, and enables the delay
 * preference.
 */
package app.video.ui;

import android.view.View;

import app.binding.PagerScreenBinding;
import app.util.DelayPrefManager;
import prefs.IconPrefs;

public final class ConvertTabClickListener implements View.OnClickListener {
    public final int kind;
    public final MainFragment owner;

    public ConvertTabClickListener(MainFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                int index = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                ((PagerScreenBinding) owner.getBinding()).viewPager.setCurrentItem(0);
                return;
            }
            case 1: {
                int index = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showAlbumFragment();
                return;
            }
            default: {
                int index = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                ((PagerScreenBinding) owner.getBinding()).layoutFour.setVisibility(8);
                IconPrefs.saveTimestamp(System.currentTimeMillis(), owner.getContext());
                IconPrefs.markShown(owner.getContext());
                // delayPrefManager must already be set on the owner. Otherwise the Kotlin
                // uninitialized-property exception is thrown, after the layout change and
                // preference writes have already happened.
                DelayPrefManager prefManager = owner.delayPrefManager;
                if (prefManager != null) {
                    prefManager.setEnabled(true);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("delayPrefManager");
                    throw null;
                }
            }
        }
    }
}
