/*
 * Pairs a wrapped key with an int version, so the same key under another version is unequal in
 * memory and yields a different disk digest.
 */
package app.keys;

import androidx.annotation.NonNull;

import app.cache.key.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key with a version value
 */
public final class VersionedKey implements Key {
    public final int version;
    public final Key key;

    public VersionedKey(int version, Key keyObj) {
        this.version = version;
        this.key = keyObj;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The version goes in after the wrapped key's bytes as four big-endian bytes; version 1
        // adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof VersionedKey) {
            VersionedKey other = (VersionedKey) o;
            return version == other.version && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, version);
    }
}
