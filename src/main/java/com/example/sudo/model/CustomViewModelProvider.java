/*
 * Lazily creates one instance per class through its no-argument constructor and returns the same
 * object on later calls. The lookup is synchronized, so concurrent first calls share one instance.
 * A failed construction is rethrown unchecked and nothing is cached, so the next call tries again.
 */
package com.example.sudo.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one shared instance per model class.
 */
public class CustomViewModelProvider {
    private static final CustomViewModelProvider INSTANCE = new CustomViewModelProvider();

    private final Map<Class<?>, Object> models = new HashMap<>();

    public static CustomViewModelProvider getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> modelClass) {
        Object model = models.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            models.put(modelClass, model);
        }
        return (T) model;
    }
}
