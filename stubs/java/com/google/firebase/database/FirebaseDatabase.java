/*
 * Stand-in for the Firebase Realtime Database client together with the database itself, which
 * can't be had here: one tree of values held in this process. Objects are stored as the maps of
 * their fields; value listeners are told on the main thread of the current value at their path,
 * and again after each change at, above or below it, until they are removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<>();
    final List<Object[]> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at a path: a map of children, a plain value, or null. */
    synchronized Object get(String path) {
        Object node = root;
        // Slashes count as written here; Firebase drops empty segments.
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            // Emptied parents stay as empty maps and read as such, not as null as in Firebase.
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Object[] registration : listeners) {
            String at = (String) registration[0];
            if (at.equals(path) || at.startsWith(path + "/") || path.startsWith(at + "/")) {
                tell(registration);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        Object[] registration = {path, listener};
        listeners.add(registration);
        tell(registration);
    }

    synchronized void stopListening(String path, ValueEventListener listener) {
        listeners.removeIf(r -> r[0].equals(path) && r[1] == listener);
    }

    private void tell(final Object[] registration) {
        mainThread.post(() -> {
            String path = (String) registration[0];
            DataSnapshot snapshot;
            synchronized (this) {
                if (!listeners.contains(registration)) {
                    return;
                }
                snapshot = new DataSnapshot(get(path));
            }
            ((ValueEventListener) registration[1]).onDataChange(snapshot);
        });
    }
}
