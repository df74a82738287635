package com.alroren.bvr.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Timeline thumbnails shared by every timeline view, keyed by path and frame index. */
public final class BitmapCache {
    public static volatile BitmapCache instance;

    public final LruCache<String, Bitmap> bitmaps;
    public final Set<String> failedKeys = Collections.synchronizedSet(new HashSet<>());

    public BitmapCache(Context context) {
        // An eighth of the heap, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        bitmaps = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : bitmaps.get(key);
    }
}
