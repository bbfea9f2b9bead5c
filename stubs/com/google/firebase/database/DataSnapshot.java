// Stand-in for Firebase Realtime Database DataSnapshot: an unchanging copy of the value at one place in the in-memory tree.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        Object child = node;
        String last = key;
        for (String part : FirebaseDatabase.parsePath(Collections.<String>emptyList(), path)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, child);
    }

    /** Long, Double, String, Boolean, Map<String, Object>, List<Object>, or null when nothing is stored here. */
    public Object getValue() {
        return FirebaseDatabase.toValue(node);
    }
}
