/*
 * Stand-in for Firestore's DocumentReference: what add() hands back for a stored document.
 */
package com.google.firebase.firestore;

public class DocumentReference {

    DocumentReference() {
    }
}
