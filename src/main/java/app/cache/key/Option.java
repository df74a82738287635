/*
 * A named, typed setting with an optional default and an Updater that writes the setting's value
 * into a cache-key digest. Options looks values up by this object. Because equality and hashing
 * use only the key string, two Option instances with the same name are interchangeable as map
 * keys, whatever their defaults or updaters.
 */
package app.cache.key;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
  @NonNull public final String key;
  @Nullable public final T defaultValue;
  public final Updater<T> updater;
  // Lazily filled with the key's bytes the first time the option is hashed.
  public volatile byte[] keyBytes;

  @NonNull
  public static <T> Option<T> withoutDefault(@NonNull String key) {
    return new Option<T>(key, null, Option.EMPTY_UPDATER);
  }

  @NonNull
  public static <T> Option<T> of(@NonNull String key, @NonNull T defaultValue) {
    return new Option(key, defaultValue, Option.EMPTY_UPDATER);
  }

  /**
   * Writes nothing, so an option made through withoutDefault or of leaves the disk cache key
   * unchanged whatever value it holds.
   */
  public static final Updater EMPTY_UPDATER =
      new Updater<Object>() {
        @Override
        public final void update(
            @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
      };

  public Option(
      @NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
    // TextUtils.isEmpty treats null and "" alike, so both are rejected before any field is set.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.defaultValue = defaultValue;
    this.updater = updater;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {
    return "Option{key='" + key + '\'' + '}'; }

  public interface Updater<T> {
    void update(
        @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
