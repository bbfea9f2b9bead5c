// Stand-in for Firebase Realtime Database ValueEventListener: told the current value at a place (onDataChange) or a failure (onCancelled).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
