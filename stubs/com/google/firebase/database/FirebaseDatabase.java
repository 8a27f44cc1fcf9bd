// Stand-in for the Firebase Realtime Database, which is not served: a small working replacement
// over a JSON tree in the database's own export form, read from the local file that the system
// property "firebase.database.file" names (none: an empty tree).
package com.google.firebase.database;

public class FirebaseDatabase {
    /** The setting naming the JSON export the database is read from. */
    static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The tree is read from its file on every listen; there is no cache to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
