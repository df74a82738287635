/*
 * Wraps one non-null object as a cache key: equality and hash follow the object's own equals and
 * hashCode, while the disk-cache digest is fed the bytes of its string form.
 */
package app.keys;

import androidx.annotation.NonNull;

import app.cache.key.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A key that feeds the object's string form into the digest.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two keys whose objects print the same text give the same digest, even if equals tells
        // them apart.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
