package app.keys;

import androidx.annotation.NonNull;

import app.cache.key.Key;

import java.security.MessageDigest;

/**
 * A key that adds nothing to the digest; the shared instance is meant to be used.
 */
public final class EmptySignature implements Key {

    /**
     * equals is not overridden, so two separate instances compare unequal; only the shared
     * instance equals itself.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Adds no bytes, so it leaves any digest it is combined with unchanged.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
