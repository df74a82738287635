/*
 * Shows a dialog whose layout holds a card with a native ad and a lottie view, then fills the ad
 * once the views are bound. inflateBinding checks the required views in a fixed order and throws
 * if a check fails: first the card in the root, then the ad parts inside the card, then the lottie
 * view back in the root. Only the card and its nested native ad view are kept in the binding; the
 * rest only have to exist. initViews hands that nested native ad view to NativeAdBinder.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.ui.BaseDialogFragment;
import app.binding.CardAdBinding;
import binding.ChangingIconBinding;
import app.nativead.NativeAdBinder;

public final class ChangingIconDialog extends BaseDialogFragment {
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_changing_icon, container, false);
        // i holds the root-level id for the final throw; it starts as the card's id, so a missing
        // card reports ad_view.
        int i = R.id.ad_view;
        View adCard = ViewBindings.findChildViewById(view, R.id.ad_view);
        // Breaking out of missingInRoot skips the card-level throw and goes to the final throw,
        // which reads the name through the root's resources using i.
        missingInRoot:
        {
            if (adCard != null) {
                // i1 tracks the card-level id being checked, and each passed check moves it on to
                // the next id.
                int i1 = R.id.ad_advertiser;
                // Breaking out of missingInAdCard, or falling out of the nested checks, lands at i
                // = i1, so the card-level throw reports that id.
                missingInAdCard:
                {
                    if (ViewBindings.findChildViewById(adCard, R.id.ad_advertiser) != null) {
                        i1 = R.id.ad_body;
                        if (ViewBindings.findChildViewById(adCard, R.id.ad_body) != null) {
                            i1 = R.id.ad_call_to_action;
                            if (ViewBindings.findChildViewById(adCard, R.id.ad_call_to_action) != null) {
                                i1 = R.id.ad_headline;
                                if (ViewBindings.findChildViewById(adCard, R.id.ad_headline) != null) {
                                    i1 = R.id.ad_icon;
                                    if (ViewBindings.findChildViewById(adCard, R.id.ad_icon) != null) {
                                        i1 = R.id.ad_media;
                                        if (ViewBindings.findChildViewById(adCard, R.id.ad_media) != null) {
                                            i1 = R.id.ad_price;
                                            if (ViewBindings.findChildViewById(adCard, R.id.ad_price) != null) {
                                                i1 = R.id.ad_stars;
                                                if (ViewBindings.findChildViewById(adCard, R.id.ad_stars) != null) {
                                                    i1 = R.id.ad_store;
                                                    if (ViewBindings.findChildViewById(adCard, R.id.ad_store) != null) {
                                                        // findChildViewById searches the card's descendants,
                                                        // so this finds a child of the card that carries the
                                                        // same ad_view id as the card itself.
                                                        NativeAdView nativeAdView = ViewBindings.findChildViewById(
                                                                adCard, R.id.ad_view);
                                                        if (nativeAdView != null) {
                                                            i = R.id.ll_control;
                                                            if (ViewBindings.findChildViewById(adCard,
                                                                    R.id.ll_control) != null) {
                                                                // The card and the nested native ad view are the
                                                                // only card-level views kept; the earlier checks
                                                                // only require the others to be present.
                                                                CardAdBinding adBinding = new CardAdBinding(
                                                                        (CardView) adCard, nativeAdView);
                                                                // The lottie view sits in the root rather than in
                                                                // the card, so it is looked up from view.
                                                                if (ViewBindings.findChildViewById(view,
                                                                        R.id.lottie) != null) {
                                                                    return new ChangingIconBinding(
                                                                            (ConstraintLayout) view, adBinding);
                                                                }
                                                                // Sets the root-level id before breaking to the last
                                                                // throw, so the message names lottie.
                                                                i = R.id.lottie;
                                                                break missingInRoot;
                                                            }
                                                        }
                                                        break missingInAdCard;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i = i1;
                }
                // Card-level failures read the resource name through the card's resources.
                String resourceName = adCard.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Relies on inflateBinding having produced a ChangingIconBinding; passes the context, the
        // nested native ad view and the value 2 as given.
        NativeAdBinder.populateNativeAdWithCache(getContext(),
                ((ChangingIconBinding) getBinding()).adBinding.nativeAdView, 2);
    }
}
