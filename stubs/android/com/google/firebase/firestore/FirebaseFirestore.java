// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served here).
// Documents are read from the stand-in server, see DocumentReference.get().
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
