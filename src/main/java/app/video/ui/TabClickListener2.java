package app.video.ui;

import android.view.View;

import app.binding.PremiumLayoutBinding;
import com.alroren.camera.videorecorder.bvr.R;

/**
 * clickType 0 selects the first plan tab. Any other value handles leaving the premium screen.
 */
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
                // PurchaseClickListener turns selectedPlan into a purchase kind through
                // PlanKind.kindOf. Here 2 goes with the first tab.
                premiumFragment.selectedPlan = 2;
                ((PremiumLayoutBinding)premiumFragment.getBinding()).firstTab.setSelected(true);
                ((PremiumLayoutBinding)premiumFragment.getBinding()).secondTab.setSelected(false);
                ((PremiumLayoutBinding)premiumFragment.getBinding()).firstIndicator.setVisibility(4);
                ((PremiumLayoutBinding)premiumFragment.getBinding()).secondIndicator.setVisibility(0);
                ((PremiumLayoutBinding)premiumFragment.getBinding()).firstPanel.setVisibility(4);
                ((PremiumLayoutBinding)premiumFragment.getBinding()).secondPanel.setVisibility(4);
                // Called after selectedPlan is set, so the text is based on the new value.
                premiumFragment.updateContinueText();
                return;
            }

            default: {
                PremiumFragment premiumFragment1 = owner;
                // When the confirm dialog is enabled, leaving goes through ExitFragment with a
                // FinishIfConfirmed callback. Otherwise closeOrShowLastOffer decides.
                if (premiumFragment1.hasConfirmDialog) {
                    PremiumFragment.FinishIfConfirmed finishIfConfirmedCallback = new PremiumFragment.FinishIfConfirmed(premiumFragment1);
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
