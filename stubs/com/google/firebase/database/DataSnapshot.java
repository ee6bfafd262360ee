// Part of the in-memory Realtime Database replacement: an unchanging copy of one location's value.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one location's value from the in-memory tree; getValue fills objects in its own way rather
 * than the real SDK's.
 */
public class DataSnapshot {
    private final String key;
    final Object value;
    /** Gives the order and limits of getChildren(); null means key order. */
    private final Query query;

    DataSnapshot(String key, Object value, Query query) {
        this.key = key;
        this.value = value;
        this.query = query;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        List<String> p = Query.split(path);
        return new DataSnapshot(p.isEmpty() ? key : p.get(p.size() - 1), Query.at(value, p), null);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return Query.at(value, Query.split(path)) != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue(), null));
            }
        }
        return Query.arrange(query, children);
    }

    /** A map becomes a new type object whose own fields are set from the same-named children. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            // Unlike the real SDK, which converts numbers, a stored Long asked for as
            // Integer.class throws ClassCastException here.
            return type.cast(value);
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object v = ((Map<?, ?>) value).get(field.getName());
                if (v != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(model, v);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + type.getName(), e);
        }
    }
}
