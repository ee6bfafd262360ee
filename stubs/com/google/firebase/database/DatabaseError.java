// Part of the in-memory Realtime Database replacement: only here for onCancelled signatures; the
// in-memory database never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
