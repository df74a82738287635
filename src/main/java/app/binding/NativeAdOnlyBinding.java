/*
 * Pairs two NativeAdView references for an ad-only layout. getRoot returns rootView, so the view
 * passed first is the one attached to a parent, while nativeAdView is the reference callers use
 * for the ad view itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdOnlyBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  public NativeAdOnlyBinding(@NonNull final NativeAdView rootView,
      @NonNull final NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
