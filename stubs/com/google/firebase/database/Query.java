// Stand-in for firebase-database, which is not served: a location of the in-memory tree, its children
// ordered by one child's value, then by key.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String name) {
        return new Query(database, path, name);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.listenings.removeIf(listening -> listening.listener == listener && listening.children);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listenings.removeIf(listening -> listening.listener == listener && !listening.children);
    }

    /** A copy of the children at this location, in the query's order. */
    Map<String, Object> children() {
        Map<String, Object> children = new LinkedHashMap<>();
        Object node = database.get(path);
        if (node instanceof Map) {
            List<Map.Entry<?, ?>> entries = new ArrayList<>(((Map<?, ?>) node).entrySet());
            // Here values compare as text and ties compare by plain key text, so 10 precedes 9;
            // Firebase orders numbers numerically and before strings, and sorts integer-like keys
            // numerically.
            entries.sort(Comparator.comparing((Map.Entry<?, ?> entry) -> orderValue(entry.getValue()),
                    Comparator.nullsFirst(Comparator.naturalOrder())).thenComparing(entry -> (String) entry.getKey()));
            for (Map.Entry<?, ?> entry : entries) {
                children.put((String) entry.getKey(), FirebaseDatabase.copy(entry.getValue()));
            }
        }
        return children;
    }

    private String orderValue(Object child) {
        Object value = orderBy != null && child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
        return value == null ? null : value.toString();
    }

    DataSnapshot snapshot(String key, Object value) {
        List<String> childPath = new ArrayList<>(path);
        if (key != null) {
            childPath.add(key);
        }
        return new DataSnapshot(new DatabaseReference(database, childPath), value);
    }
}
