package com.alroren.camera.videorecorder.bvr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.FooterBinding;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding for layout studio_native_ad (the native ad of the studio lists), written by hand in the
 * form view binding generates.
 */
public final class StudioNativeAdBinding implements ViewBinding {
    @NonNull
    public final NativeAdView root;
    @NonNull
    public final NativeAdView adContainer;

    private StudioNativeAdBinding(@NonNull NativeAdView root) {
        this.root = root;
        this.adContainer = root;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return root;
    }

    /** Checks the ad's child views the way FooterBinding does. */
    @NonNull
    public static StudioNativeAdBinding bind(@NonNull View rootView) {
        return new StudioNativeAdBinding(FooterBinding.bind(rootView).root);
    }
}
