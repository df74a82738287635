/*
 * Implements a no-op transformation: transform hands back the same resource whatever the requested
 * size, and updateDiskCacheKey writes nothing to the digest, so applying it leaves cache keys
 * unchanged.
 */
package app.image.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cache.key.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements Transformation<T> {
  public static final IdentityTransform<?> IDENTITY = new IdentityTransform<>();

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
      int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
