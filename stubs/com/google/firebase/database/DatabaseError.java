// Part of the in-memory Firebase Realtime Database replacement: a failed read, which the
// in-memory tree never has.
package com.google.firebase.database;

public class DatabaseError {

    private String message;

    public String getMessage() {
        return message;
    }
}
