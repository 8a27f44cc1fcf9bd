// Stand-in for the Firebase Realtime Database, which is not served: the error handed to
// onCancelled when the tree's file cannot be read or parsed.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
