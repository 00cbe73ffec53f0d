package com.zd.repository.memory;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory store. Values live only as long as the process; objects looked up by
 * class are kept under the class name.
 */
public class ObjectProvider {
    private static volatile ObjectProvider instance;

    private final Map<String, Object> values = new HashMap<>();

    private ObjectProvider() {
    }

    public static ObjectProvider sharedInstance() {
        if (instance == null) {
            synchronized (ObjectProvider.class) {
                if (instance == null) {
                    instance = new ObjectProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing is held for the class.
     */
    public synchronized <T> T get(Class<T> clazz) {
        return clazz.cast(values.get(clazz.getName()));
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void set(String key, Object value) {
        values.put(key, value);
    }
}
