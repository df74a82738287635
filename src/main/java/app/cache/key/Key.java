/*
 * Contract for values that identify cached data: each writes its identity into a MessageDigest and
 * defines equality. UTF-8 is the shared charset for turning text into digest bytes.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
  @Override
  boolean equals(Object o);
  @Override
  int hashCode();

  Charset CHARSET = Charset.forName("UTF-8");
}
