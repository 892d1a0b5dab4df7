package com.ixvitec.app.seeker.model.data.stores;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values by key, kept in memory. Written in Java so that get's result is a platform type: callers
 * may read it as nullable (null means not cached) or as non-null.
 */
public class DataCache<T> {
    private final Map<String, T> items = new ConcurrentHashMap<>();

    public T get(String key) {
        return items.get(key);
    }

    public void store(T value, String key) {
        items.put(key, value);
    }

    public void deleteAll() {
        items.clear();
    }
}
