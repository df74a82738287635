/*
 * Binds a native ad card. bind checks, in a fixed order, that thirteen named children exist under
 * the given view, then builds a binding that holds the root card and the NativeAdView from the
 * Google Mobile Ads library. Only the ad view is kept; the other lookups just confirm that the
 * layout carries every expected child. If any lookup comes back null, bind throws with the
 * resource name of the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    /**
     * nativeAdView is the only child that bind keeps, so it is the handle callers use to reach the
     * ad. The headline, body, icon and the other checked views have no fields here.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    public NativeAdCardBinding(@NonNull CardView rootView, @NonNull NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.nativeAdView = nativeAdView;
    }

    // Fails with the id of the first required child that is missing.
    @NonNull
    public static NativeAdCardBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the id about to be tested, so a failed check leaves i
        // naming that id. For example, if ad_advertiser and ad_body exist but ad_call_to_action
        // does not, the chain falls through with i holding ad_call_to_action. A found view of the
        // wrong type makes its cast throw ClassCastException instead.
        int i = R.id.ad_advertiser;
        if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
            i = R.id.ad_body;
            if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                i = R.id.ad_call_to_action;
                if (((AppCompatButton) ViewBindings.findChildViewById(view, i)) != null) {
                    i = R.id.ad_headline;
                    if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                        i = R.id.ad_icon;
                        if (((ImageFilterView) ViewBindings.findChildViewById(view, i)) != null) {
                            i = R.id.ad_media;
                            if (((MediaView) ViewBindings.findChildViewById(view, i)) != null) {
                                i = R.id.ad_stars;
                                if (((RatingBar) ViewBindings.findChildViewById(view, i)) != null) {
                                    i = R.id.cardView;
                                    if (((CardView) ViewBindings.findChildViewById(view, i)) != null) {
                                        // This is the only id in the chain taken from a different
                                        // package than the others. The card layout's content
                                        // container must carry this exact id, or the check fails
                                        // here.
                                        i = com.ironsource.sdk.mediation.R.id.ll_content;
                                        if (((ConstraintLayout) ViewBindings.findChildViewById(view, i)) != null) {
                                            i = R.id.ll_control;
                                            if (((CardView) ViewBindings.findChildViewById(view, i)) != null) {
                                                i = R.id.menu_rate;
                                                if (((LinearLayout) ViewBindings.findChildViewById(view, i)) != null) {
                                                    i = R.id.native_ad_view;
                                                    NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(view, i);
                                                    if (nativeAdView != null) {
                                                        i = R.id.view_blur;
                                                        if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, i)) != null) {
                                                            // The root itself is cast to CardView, so passing a
                                                            // view of any other type throws ClassCastException
                                                            // even when all thirteen children are present.
                                                            return new NativeAdCardBinding((CardView) view, nativeAdView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null. getResourceName turns the
        // numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
