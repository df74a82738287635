/*
 * A click listener for MainFragment with two actions chosen by kind. Kind 0 replaces the content
 * of holder_activity with a new SettingsFragment tagged main. Any other value hides layoutTwo and
 * shows layoutThree.
 */
package app.video.ui;

import android.view.View;

import app.binding.PagerScreenBinding;
import com.alroren.camera.videorecorder.bvr.R;

public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final MainFragment owner;

    public HolderClickListener(MainFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                int index = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.replaceFragment(R.id.holder_activity, new SettingsFragment(), "main");
                return;
            }
            // The visibility values 8 and 0 are View.GONE and View.VISIBLE, so this swaps which of
            // the two layouts is on screen.
            default: {
                int index = MainFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                ((PagerScreenBinding) owner.getBinding()).layoutTwo.setVisibility(8);
                ((PagerScreenBinding) owner.getBinding()).layoutThree.setVisibility(0);
            }
        }
    }
}
