/*
 * Stand-in for Firestore's EventListener: receives each snapshot of a collection.
 */
package com.google.firebase.firestore;

import javax.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
