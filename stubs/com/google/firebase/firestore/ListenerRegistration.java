/*
 * Stand-in for Firestore's ListenerRegistration: what addSnapshotListener hands back to stop the
 * listener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {

    /** The listener gets no further events. */
    void remove();
}
