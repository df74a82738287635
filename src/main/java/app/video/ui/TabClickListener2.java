/*
 * Click listener on the premium screen. clickType 0 selects the alternate plan, and any other
 * value handles leaving the screen.
 */
package app.video.ui;

import android.view.View;

import com.alroren.camera.videorecorder.bvr.databinding.FragmentUpgradePremiumBinding;
import com.alroren.camera.videorecorder.bvr.R;

public final class TabClickListener2 implements View.OnClickListener {

    public final int clickType;
    public final PremiumFragment owner;

    public TabClickListener2(PremiumFragment premiumFragment, int clickType) {
        this.clickType = clickType;
        owner = premiumFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0 : {
                PremiumFragment premiumFragment = owner;
                // Plan 2 becomes kind 1, the monthly path, when the purchase listener subtracts
                // one. The lines below hide the main premium view, the other-plan view and the
                // try-free row (4 is View.INVISIBLE) and show the alternate one (0 is
                // View.VISIBLE).
                premiumFragment.selectedPlan = 2;
                ((FragmentUpgradePremiumBinding)premiumFragment.getBinding()).planOtherFirst.setSelected(true);
                ((FragmentUpgradePremiumBinding)premiumFragment.getBinding()).planOtherSecond.setSelected(false);
                ((FragmentUpgradePremiumBinding)premiumFragment.getBinding()).premium.setVisibility(4);
                ((FragmentUpgradePremiumBinding)premiumFragment.getBinding()).premiumOtherPlan.setVisibility(0);
                ((FragmentUpgradePremiumBinding)premiumFragment.getBinding()).otherPlan.setVisibility(4);
                ((FragmentUpgradePremiumBinding)premiumFragment.getBinding()).llTryFree.setVisibility(4);
                // The continue text is refreshed after the selection so that it matches the new
                // plan.
                premiumFragment.updateContinueText();
                return;
            }

            default: {
                PremiumFragment premiumFragment1 = owner;
                // After a back press, an exit screen is shown with a FinishIfConfirmed callback
                // bound to this fragment. Otherwise the fragment chooses between closing and a
                // last offer.
                if (premiumFragment1.fromBackPress) {
                    FinishIfConfirmed finishIfConfirmedCallback = new FinishIfConfirmed(premiumFragment1);
                    ExitFragment exitFragment = new ExitFragment();
                    exitFragment.callback = finishIfConfirmedCallback;
                    premiumFragment1.replaceFragment(R.id.holder_activity, exitFragment, null);

                    return;
                } else {
                    premiumFragment1.closeOrShowLastOffer();
                    return;
                }
            }
        }
    }
}
