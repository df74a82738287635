/*
 * A map from Option to value that also serves as a cache key. updateDiskCacheKey walks the entries
 * by position and lets each option's updater hash its key bytes and value. get falls back to
 * defaults, and putAll merges another set. Equality and hashing delegate to the map, so two
 * Options with equal entries act as the same key.
 */
package app.cache.key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import app.util.CachedHashMap;

import java.security.MessageDigest;

public final class Options implements Key {
  public final CachedHashMap<Option<?>, Object> values =
      new CachedHashMap<Option<?>, Object>();

  @Override
  public final void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {

      Option option = values.keyAt(i);
      Object value = values.valueAt(i);

      Option.Updater updater = option.updater;
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  @Nullable
  public final <T> T get(@NonNull final Option<T> option) {
    // containsKey is checked first so that an explicitly stored null stays null. For example, with
    // default 5, nothing stored returns 5, but a stored null returns null.
    return values.containsKey(option)
        ? (T) values.getOrDefault(option, null)
        : option.defaultValue;
  }

  public final void putAll(@NonNull final Options other) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return values.hashCode();
  }

  @Override
  public final String toString() {
    return "Options{values=" + values + '}'; }
}
