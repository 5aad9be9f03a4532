package com.callario.cache.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 以引用保存位图的内存缓存，引用的种类由子类决定
 */
public abstract class BaseMemoryCache implements MemoryCache {
    private final Map<String, Reference<Bitmap>> map = new HashMap<String, Reference<Bitmap>>();

    @Override
    public synchronized boolean put(String key, Bitmap value) {
        map.put(key, createReference(value));
        return true;
    }

    @Override
    public synchronized Bitmap get(String key) {
        Reference<Bitmap> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public synchronized Bitmap remove(String key) {
        Reference<Bitmap> ref = map.remove(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public synchronized Collection<String> keys() {
        return new ArrayList<String>(map.keySet());
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

    protected abstract Reference<Bitmap> createReference(Bitmap value);
}
