// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served here).
// Holds the fields of one document as the stand-in server sent them (null when it does not exist).
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DocumentSnapshot {
    private final JsonObject data;

    DocumentSnapshot(JsonObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        if (data == null) {
            return null;
        }
        JsonElement value = data.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
