// Stand-in for firebase-database, which is not served: a small working in-memory realtime database for this
// process, one tree of maps, with only the members that the app and firebase-ui-database call.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new HashMap<>();
    final List<Listening> listenings = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        // Here no FirebaseApp has to be initialized, whereas the real getInstance throws when
        // there is no default app.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    Object get(List<String> path) {
        Object node = root;
        for (String name : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return node;
    }

    void listen(Query query, Object listener, boolean children) {
        Listening listening = new Listening(query, listener, children);
        listenings.add(listening);
        // Here the first events arrive inside the add call, whereas Firebase delivers them later
        // on the main thread.
        listening.fire(true);
    }

    void changed() {
        for (Listening listening : new ArrayList<>(listenings)) {
            // Here every listener hears a write before the write call returns, whereas Firebase
            // queues the events.
            listening.fire(false);
        }
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** One listener on one query: it remembers what it last heard, and tells the listener what changed since. */
    static class Listening {
        final Query query;
        final Object listener;
        final boolean children;
        Map<String, Object> last = new HashMap<>();

        Listening(Query query, Object listener, boolean children) {
            this.query = query;
            this.listener = listener;
            this.children = children;
        }

        void fire(boolean first) {
            Map<String, Object> now = query.children();
            if (!children) {
                if (first || !now.equals(last)) {
                    last = now;
                    ((ValueEventListener) listener).onDataChange(query.snapshot(null, copy(now)));
                }
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            List<String> heard = new ArrayList<>(last.keySet());
            for (String key : last.keySet()) {
                if (!now.containsKey(key)) {
                    heard.remove(key);
                    childListener.onChildRemoved(query.snapshot(key, last.get(key)));
                }
            }
            String previous = null;
            int index = 0;
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                String key = entry.getKey();
                DataSnapshot snapshot = query.snapshot(key, entry.getValue());
                int at = heard.indexOf(key);
                if (at < 0) {
                    heard.add(index, key);
                    childListener.onChildAdded(snapshot, previous);
                } else {
                    if (!entry.getValue().equals(last.get(key))) {
                        childListener.onChildChanged(snapshot, previous);
                    }
                    if (at != index) {
                        heard.add(index, heard.remove(at));
                        childListener.onChildMoved(snapshot, previous);
                    }
                }
                previous = key;
                index++;
            }
            last = now;
        }
    }
}
