/*
 * Stand-in for Firebase's DatabaseError. The in-process FirebaseDatabase never fails a read, so
 * none is made.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
