// Stand-in for Firebase Realtime Database DatabaseException: the unchecked exception for database failures.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
