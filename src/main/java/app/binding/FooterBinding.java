/*
 * Binds a native ad layout whose root is a NativeAdView. bind looks up each required child by ID
 * in a fixed order and throws NullPointerException naming the first missing resource. When all are
 * present it returns a binding that keeps only the root. The child views are checked but not
 * stored, so code that fills in the ad must look them up itself.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class FooterBinding implements ViewBinding {
    @NonNull
    public final NativeAdView root;

    /**
     * The same object as root, exposed under a second name.
     */
    @NonNull
    public final NativeAdView adView;

    public FooterBinding(@NonNull NativeAdView root,
                           @NonNull NativeAdView adView) {
        this.root = root;
        this.adView = adView;
    }

    /**
     * Returns the NativeAdView root, as ViewBinding requires.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException if rootView is not a NativeAdView, once all the child checks
     * before the cast have passed.
     */
    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        TextView adAdvertiser = ViewBindings.findChildViewById(rootView, R.id.ad_advertiser);
        if (adAdvertiser == null) {
            // The message uses the full resource name from getResourceName, so the missing view is
            // identified by package, type and entry.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_advertiser)));
        }
        TextView adBody = ViewBindings.findChildViewById(rootView, R.id.ad_body);
        if (adBody == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_body)));
        }
        Button adCallToAction = ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action);
        if (adCallToAction == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_call_to_action)));
        }
        TextView adHeadline = ViewBindings.findChildViewById(rootView, R.id.ad_headline);
        if (adHeadline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_headline)));
        }
        ImageFilterView adIcon = ViewBindings.findChildViewById(rootView, R.id.ad_icon);
        if (adIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_icon)));
        }
        MediaView adMedia = ViewBindings.findChildViewById(rootView, R.id.ad_media);
        if (adMedia == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_media)));
        }
        RatingBar adStars = ViewBindings.findChildViewById(rootView, R.id.ad_stars);
        if (adStars == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_stars)));
        }
        CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardView)));
        }
        // This ID comes from a library's R class rather than the app's own, so the layout's
        // ll_content must resolve to that constant.
        ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, com.ironsource.sdk.mediation.R.id.ll_content);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(com.ironsource.sdk.mediation.R.id.ll_content)));
        }
        LinearLayout llControl = ViewBindings.findChildViewById(rootView, R.id.ll_control);
        if (llControl == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_control)));
        }
        LinearLayout menuRate = ViewBindings.findChildViewById(rootView, R.id.menu_rate);
        if (menuRate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.menu_rate)));
        }
        // The cast happens before the view_blur check, so a root of the wrong type fails with
        // ClassCastException even when view_blur is also missing.
        NativeAdView adView = (NativeAdView) rootView;
        LinearLayoutCompat viewBlur = ViewBindings.findChildViewById(rootView, R.id.view_blur);
        if (viewBlur == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_blur)));
        } else {
            // The same root is passed twice, once as root and once as adView.
            return new FooterBinding((NativeAdView) rootView, adView);
        }
    }

}
