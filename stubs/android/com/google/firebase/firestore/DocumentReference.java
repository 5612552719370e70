// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served here).
// get() reads the document from the stand-in server: GET <api.baseURL>firestore/<collection>/<document>.
// 200 gives a JSON object of the fields, 404 a document that does not exist; any other answer or a
// network failure fails the task. The task is completed on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DocumentReference {
    private final String collection;
    private final String document;

    DocumentReference(String collection, String document) {
        this.collection = collection;
        this.document = document;
    }

    public Task<DocumentSnapshot> get() {
        final TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final DocumentSnapshot snapshot = fetch();
                mainHandler.post(() -> source.setResult(snapshot));
            } catch (final Exception e) {
                mainHandler.post(() -> source.setException(e));
            }
        }).start();
        return source.getTask();
    }

    private DocumentSnapshot fetch() throws IOException {
        String base = System.getProperty("api.baseURL", "https://api.example/");
        URL url = new URL(base + "firestore/" + collection + "/" + document);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return new DocumentSnapshot(null);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new DocumentSnapshot(new Gson().fromJson(reader, JsonObject.class));
            }
        } finally {
            connection.disconnect();
        }
    }
}
