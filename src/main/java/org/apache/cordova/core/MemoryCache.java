/*
 * Keeps decoded bitmaps by URL in one process-wide LruCache, which drops the least recently used
 * ones once their total passes an eighth of the heap limit.
 */
package org.apache.cordova.core;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Pictures shown lately, by URL, within an eighth of the app's memory. */
public class MemoryCache {
    private static MemoryCache instance;
    private final LruCache<String, Bitmap> cache;

    private MemoryCache() {
        // The limit and sizeOf both count kilobytes: a 512 MB maxMemory gives 65536 KB, and a
        // 1000x1000 ARGB_8888 bitmap costs 3906 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        // Android's LruCache throws on a null key or value, so such pairs are skipped.
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
