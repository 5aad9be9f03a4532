/*
 * Disk cache contract that adds nothing to the deprecated DiscCacheAware methods.
 */
package com.callario.cache.disc;

public interface DiskCache extends DiscCacheAware {
}
