// Stand-in for Firebase Realtime Database DatabaseReference: a place in the in-memory tree; setValue() stores at once and returns a completed Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        // Accepts keys with . # $ [ ], which Firebase rejects.
        return new DatabaseReference(database, FirebaseDatabase.parsePath(path, pathString));
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toTree(value));
        return Tasks.forResult(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
