// Small in-memory replacement of the Firebase Realtime Database client: one tree of values per
// process, first filled from database.json beside this class, with value listeners that are told
// about every change through the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Maps, strings, longs, doubles, booleans; null when empty. Stored maps are never changed
     *  (writes copy the maps on their path), so a snapshot can simply keep an old root. */
    private Object root;
    private final List<Listening> listenings = new ArrayList<>();

    private static class Listening {
        final Query query;
        final ValueEventListener listener;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
                instance.root = normalize(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Query.split(path));
    }

    synchronized void write(List<String> path, Object value) {
        Object old = root;
        root = put(root, path, 0, normalize(value));
        for (Listening l : listenings) {
            if (!Objects.equals(Query.at(old, l.query.path), Query.at(root, l.query.path))) {
                deliver(l, true);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        Listening l = new Listening(query, listener);
        if (keep) {
            listenings.add(l);
        }
        deliver(l, keep);
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        listenings.removeIf(l -> l.listener == listener && l.query.path.equals(query.path));
    }

    /** Posts the current state to the listener; a kept listener removed meanwhile is skipped. */
    private void deliver(Listening l, boolean onlyIfStillListening) {
        DataSnapshot snapshot = l.query.snapshot(root);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (onlyIfStillListening && !listenings.contains(l)) {
                    return;
                }
            }
            l.listener.onDataChange(snapshot);
        });
    }

    /** Returns a copy of node with value placed at path; empty maps become null (absent). */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Copies a value into the stored form: no empty maps, numbers as Long or Double. */
    private static Object normalize(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
            value = map;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == (long) d ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        throw new IllegalArgumentException("Cannot store a " + value.getClass().getName());
    }
}
