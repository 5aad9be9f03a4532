package com.callario.cache.disc;

import android.graphics.Bitmap;

import com.callario.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * @deprecated use {@link com.callario.cache.disc.DiskCache}
 * @see com.callario.cache.disc.DiskCache
 */
@Deprecated
public interface DiscCacheAware {

	/** Returns root directory of disc cache */
	File getDirectory();

	/** Returns the cached file for the key */
	File get(String key);

	/** Saves the image stream under the key */
	boolean save(String key, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	/** Saves the bitmap under the key */
	boolean save(String key, Bitmap bitmap) throws IOException;

	/** Removes the cached file for the key */
	boolean remove(String key);

	/** Removes all files from disc cache */
	void clear();

	/** Stops disk cache. Nobody can use disk cache after this method has been called */
	void close();
}
