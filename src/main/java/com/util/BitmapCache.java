package com.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * this class is the image caching.
 * usage: get(), put().
 * 	
 */
public class BitmapCache extends LruCache<Integer, Bitmap> {
	private static final int KILO = 1024;
	
	//1K = 1024Byte = 2^10Byte
	private static final int MEMORY_FACTOR = 2*KILO;
	
	public BitmapCache(){
		// The capacity is in KB: maxMemory/2048 is half the heap. A 64 MB heap gives 32768.
		super((int)(Runtime.getRuntime().maxMemory()/MEMORY_FACTOR));
	}

	@Override
	protected int sizeOf(Integer key, Bitmap value) {
		// Measured in KB to match the capacity. Bitmaps under 1 KB count as 0.
		return value.getRowBytes() * value.getHeight() / KILO;
	}
}
