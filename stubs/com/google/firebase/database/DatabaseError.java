// Stand-in for firebase-database, which is not served: the in-memory database cancels no listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    public DatabaseException toException() {
        return new DatabaseException("cancelled");
    }
}
