package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A document store that can't be reached: every query fails, as with no network. */
public class UnreachableFirestore extends FirebaseFirestore {

    @Override
    public CollectionReference collection(String name) {
        return new CollectionReference(this) {
            @Override
            public Task<QuerySnapshot> get() {
                TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
                source.setException(new FirebaseFirestoreException());
                return source.getTask();
            }
        };
    }
}
