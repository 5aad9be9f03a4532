package com.callario.cache.memory.impl;

import android.graphics.Bitmap;

import com.callario.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Memory cache with {@link WeakReference weak references} to {@link android.graphics.Bitmap bitmaps}
 *
 * @see BaseMemoryCache
 */
public class WeakMemoryCache extends BaseMemoryCache {
	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		// A weak reference lets a bitmap be collected once nothing else holds it, so get may
		// return null after a put.
		return new WeakReference<Bitmap>(value);
	}
}
