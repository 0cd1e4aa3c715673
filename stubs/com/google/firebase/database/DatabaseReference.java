// Stand-in for firebase-database, which is not served: a node of the in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(database, childPath);
    }

    /** Sets each given child of this node and keeps its other children. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        Map<String, Object> node = database.root;
        for (String name : path) {
            Object child = node.get(name);
            if (!(child instanceof Map)) {
                node.put(name, child = new HashMap<String, Object>());
            }
            node = (Map<String, Object>) child;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            node.put(entry.getKey(), FirebaseDatabase.copy(entry.getValue()));
        }
        database.changed();
        // Here the task is already complete, whereas Firebase completes it only once the server
        // commits the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        if (path.isEmpty()) {
            database.root.clear();
        } else if (database.get(path.subList(0, path.size() - 1)) instanceof Map) {
            ((Map<?, ?>) database.get(path.subList(0, path.size() - 1))).remove(path.get(path.size() - 1));
        }
        database.changed();
        return Tasks.forResult(null);
    }
}
