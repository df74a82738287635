/*
 * Holds a card layout whose root is a CardView wrapping a native ad view. Callers reach the ad
 * view through the field and the whole card through getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class CardAdBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  public CardAdBinding(@NonNull final CardView rootView, @NonNull final NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
