/*
 * Stand-in for Firebase's Cloud Firestore client (a server that can't be had here): a real
 * in-memory document store for the running process, filled at start from firestore-data.json
 * beside this file. Results and events arrive on the main thread after the call has returned.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, CollectionReference> collections = new HashMap<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Here the first call fills the store from the bundled JSON file and needs no FirebaseApp.
     * Firebase's getInstance instead belongs to the default FirebaseApp and fails if none is
     * initialised.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load();
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        CollectionReference collection = collections.get(name);
        if (collection == null) {
            collection = new CollectionReference(this);
            collections.put(name, collection);
        }
        return collection;
    }

    private void load() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("firestore-data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject data = new JSONObject(bytes.toString("UTF-8"));
            for (Iterator<String> names = data.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray documents = data.getJSONArray(name);
                for (int i = 0; i < documents.length(); i++) {
                    JSONObject document = documents.getJSONObject(i);
                    Map<String, Object> fields = new LinkedHashMap<>();
                    for (Iterator<String> keys = document.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        fields.put(key, document.get(key));
                    }
                    collection(name).store(fields);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("firestore-data.json could not be read", e);
        }
    }
}
