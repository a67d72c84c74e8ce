/*
 * Stand-in for Firestore's FirebaseFirestoreException: the error a listener may be handed.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
