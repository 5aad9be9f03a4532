package com.callario.cache.memory;

import java.util.Collection;

/**
 * Base interface for memory cache
 *
 * @deprecated use {@link com.callario.cache.memory.MemoryCache}
 * @see com.callario.cache.memory.MemoryCache
 */
@Deprecated
public interface MemoryCacheAware<K, V> {

	/**
     * Puts value into cache by key
     *
     * @param key   Key
     * @param value Value
     *
     * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into
     *         cache
     */
	boolean put(K key, V value);

	/**
     * Returns value by key. If there is no value for key then null will be returned.
     *
     * @param key Key
     *
     * @return Value for key
     */
	V get(K key);

	/**
     * Removes item by key
     *
     * @param key Key
     *
     * @return Removed value
     */
	V remove(K key);

	/** Returns all keys of cache */
	Collection<K> keys();

    /**
     * Removes every entry. MemoryCache narrows this contract to String keys and Bitmap values.
     */
    void clear();
}
