/*
 * Lists the gallery of an article. It parses the "images" and "description" JSON strings from the
 * intent into two lists, one of "file" names and one of descriptions. It hands both lists,
 * together with the parsed image array, to ArticleGalleryAdapter. The lists are filled
 * independently and can differ in length.
 */
package com.melritia.user.melritia.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleGallery extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ImageView image;
    private TextView text;

    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> desList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_gallery);
        getSupportActionBar().setTitle(R.string.app_name);
        initViews();
        Intent intent = getIntent();
        // ArticleDetails passes its original images string, so images appear here in the server's
        // order, not sorted by "order".
        String images = intent.hasExtra("images") ? intent.getStringExtra("images") : "[]";
        String description = intent.getStringExtra("description");
        Log.d("aaa: ", "ArticleGallery: images: "+images);
        JSONArray jsonArray = new JSONArray();
        try {
            // Images are parsed first. A bad description string, or an image without "file", ends
            // parsing in the catch: imgList keeps what was read and desList may stay empty.
            jsonArray = new JSONArray(images);
            JSONArray jsonArray1 = new JSONArray(description);
            for (int i = 0; i<jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                String img = obj.getString("file");
                imgList.add(img);
                Log.e("aaa: ", "ArticleGallery: imgList: "+imgList.get(i));
            }
            for (int i = 0; i<jsonArray1.length(); i++){
                JSONObject obj = jsonArray1.getJSONObject(i);
                String desc = obj.getString("description");
                desList.add(desc);
                Log.e("aaa: ", "ArticleGallery: imgList: "+desList.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("aaa: ", "ArticleGallery: jsonArray "+imgList.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // jsonArray is the parsed image array even when a later parse failed; it is empty only if
        // the images string itself could not be parsed.
        ArticleGalleryAdapter adapter = new ArticleGalleryAdapter(this, getSupportFragmentManager(), imgList, desList, jsonArray);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {

        recyclerView = findViewById(R.id.recycler);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
    }
}
