// Stand-in for Firebase Realtime Database: one in-memory tree of values per process (nothing leaves the device); listeners get snapshots on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    /**
     * A single-value read answers after this delay, as a server fetch would, so code that reads
     * again from inside onDataChange polls instead of spinning the main looper.
     */
    private static final long SINGLE_READ_DELAY_MS = 100;

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase() {
    }

    /**
     * Makes the database on first use with no setup, unlike the Firebase SDK, whose getInstance
     * throws when no default FirebaseApp has been initialized; the data lives only in root and is
     * lost when the process ends, with no disk persistence or server sync.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(Collections.<String>emptyList(), path));
    }

    static List<String> parsePath(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                result.add(part);
            }
        }
        return Collections.unmodifiableList(result);
    }

    // ---- the tree ----

    /** A copy of the value stored at path (null when nothing is there). */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Stores value (already in tree form, null to delete) at path and tells the affected listeners. */
    void write(List<String> path, Object value) {
        List<Registration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (related(registration.path, path)) {
                    affected.add(registration);
                    before.add(read(registration.path));
                }
            }
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll(castMap(value));
                }
            } else {
                put(root, path, 0, value);
            }
            for (int i = 0; i < affected.size(); i++) {
                Registration registration = affected.get(i);
                if (!Objects.equals(before.get(i), read(registration.path))) {
                    deliver(registration, 0);
                }
            }
        }
    }

    private static boolean put(Map<String, Object> node, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
        } else {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return node.isEmpty();
                }
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            if (put(castMap(child), path, index + 1, value)) {
                node.remove(key);
            }
        }
        return node.isEmpty();
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    // ---- listeners ----

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        Registration registration = new Registration(path, listener);
        if (keep) {
            registrations.add(registration);
            deliver(registration, 0);
        } else {
            deliver(registration, SINGLE_READ_DELAY_MS);
        }
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    /** Hands the listener the value at its path as it is when the main looper gets to it. */
    private void deliver(final Registration registration, long delayMillis) {
        final boolean kept = registrations.contains(registration);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object value;
                synchronized (FirebaseDatabase.this) {
                    if (kept && !registrations.contains(registration)) {
                        return;
                    }
                    value = read(registration.path);
                }
                List<String> path = registration.path;
                registration.listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value));
            }
        }, delayMillis);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    // ---- push keys: 8 characters of time, then 12 random ones bumped by one within the same millisecond ----

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastPushRandom.length - 1;
            while (i >= 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i--] = 0;
            }
            if (i >= 0) {
                lastPushRandom[i]++;
            }
        } else {
            for (int i = 0; i < lastPushRandom.length; i++) {
                lastPushRandom[i] = random.nextInt(64);
            }
            lastPushTime = now;
        }
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        StringBuilder key = new StringBuilder(20).append(time);
        for (int digit : lastPushRandom) {
            key.append(PUSH_CHARS.charAt(digit));
        }
        return key.toString();
    }

    // ---- values: what setValue accepts, turned into Long / Double / String / Boolean / Map trees ----

    static Object toTree(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into a string with String.valueOf, whereas the SDK rejects
                // maps whose keys are not strings.
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection || value instanceof Object[]) {
            // Arrays are stored here as maps keyed 0, 1, and so on, and Characters as strings,
            // whereas the SDK's serializer rejects both with an exception.
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            int index = 0;
            for (Object item : items) {
                putChild(map, String.valueOf(index++), item);
            }
        } else {
            beanToTree(value, map);
        }
        return map.isEmpty() ? null : map;
    }

    /** A plain object becomes a map of its public getters (getX / isX) and public fields. */
    private static void beanToTree(Object bean, Map<String, Object> map) {
        // Annotations such as @Exclude and @PropertyName are not read, unlike the SDK, so every
        // public getter and field is stored under its plain name.
        try {
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property = null;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                }
                if (property != null) {
                    putChild(map, Character.toLowerCase(property.charAt(0)) + property.substring(1), method.invoke(bean));
                }
            }
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !map.containsKey(field.getName())) {
                    putChild(map, field.getName(), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + bean.getClass().getName() + ": " + e);
        }
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            map.put(key, child);
        }
    }

    /** A deep copy of a tree node. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : castMap(node).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    /** A tree node as handed to the app: a deep copy in which maps keyed 0..n-1 become lists. */
    static Object toValue(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        boolean isList = true;
        int index = 0;
        for (Map.Entry<String, Object> entry : castMap(node).entrySet()) {
            isList &= entry.getKey().equals(String.valueOf(index++));
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        // Only maps keyed exactly 0..n-1 in order become lists, whereas the SDK also turns
        // integer-keyed maps into lists when more than half of the slots up to the largest key are
        // filled, padding the gaps with null.
        return isList ? new ArrayList<>(map.values()) : map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }
}
