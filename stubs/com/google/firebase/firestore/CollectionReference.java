/*
 * Stand-in for Firestore's CollectionReference: one collection of the in-memory store. The app
 * calls it on the main thread only.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();
    private final List<EventListener<QuerySnapshot>> listeners = new ArrayList<>();
    private int nextId = 1;

    CollectionReference(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    QueryDocumentSnapshot store(Map<String, ?> data) {
        // Ids here are counting numbers from 1, unlike Firestore, which generates random ids for
        // added documents.
        QueryDocumentSnapshot document = new QueryDocumentSnapshot(String.valueOf(nextId++),
                new LinkedHashMap<String, Object>(data));
        documents.add(document);
        return document;
    }

    private QuerySnapshot snapshot(List<QueryDocumentSnapshot> added) {
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : added) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return new QuerySnapshot(new ArrayList<>(documents), changes);
    }

    public Task<QuerySnapshot> get() {
        final TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        final QuerySnapshot result = snapshot(Collections.<QueryDocumentSnapshot>emptyList());
        firestore.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    /**
     * Stores the document; each snapshot listener of this collection then gets it as ADDED.
     */
    public Task<DocumentReference> add(Map<String, ?> data) {
        final TaskCompletionSource<DocumentReference> source = new TaskCompletionSource<>();
        final QueryDocumentSnapshot document = store(data);
        final List<EventListener<QuerySnapshot>> current = new ArrayList<>(listeners);
        firestore.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener<QuerySnapshot> listener : current) {
                    if (listeners.contains(listener)) {
                        listener.onEvent(snapshot(Collections.singletonList(document)), null);
                    }
                }
                source.setResult(new DocumentReference());
            }
        });
        return source.getTask();
    }

    /**
     * The new listener first gets every document already stored as ADDED, then each one added,
     * until the registration handed back is removed.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        listeners.add(listener);
        final List<QueryDocumentSnapshot> existing = new ArrayList<>(documents);
        firestore.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onEvent(snapshot(existing), null);
                }
            }
        });
        return new ListenerRegistration() {
            @Override
            public void remove() {
                listeners.remove(listener);
            }
        };
    }
}
