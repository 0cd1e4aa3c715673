// Stand-in for firebase-database, which is not served: the value of one node as it was when it was read.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.path.isEmpty() ? null : ref.path.get(ref.path.size() - 1);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The value itself when it is of that class, else a new instance whose public fields take the stored values by name. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value + " to " + type.getName());
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object stored = ((Map<?, ?>) value).get(field.getName());
                if (stored != null) {
                    field.set(object, stored);
                }
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DatabaseException("Can't convert to " + type.getName() + ": " + e);
        }
    }
}
