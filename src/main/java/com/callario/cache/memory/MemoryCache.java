package com.callario.cache.memory;

import android.graphics.Bitmap;

/** Provides caching {@link android.graphics.Bitmap Bitmaps} by their String URI in memory */
public interface MemoryCache extends MemoryCacheAware<String, Bitmap> {
}
