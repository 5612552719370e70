/*
 * Binds a JSON array of gallery entries to a RecyclerView, one row per element: each row loads an
 * image from the entry's "file" path under the API's static location and shows its "description"
 * text. Rows are read only from the array passed to the constructor, so the item count is its
 * length.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticleGalleryAdapter extends RecyclerView.Adapter<ArticleGalleryAdapter.ViewHolder> {
    private Context context;
    private FragmentManager manager;
    /**
     * Source of every row; it must not be null, since both the constructor and getItemCount read
     * its length.
     */
    private JSONArray jsonArray;
    private JSONObject obj;
    private ArrayList<String> imgList, deslist;

    public ArticleGalleryAdapter(Context context, FragmentManager manager, ArrayList<String> imgList, ArrayList<String> deslist, JSONArray jsonArray) {
        this.context = context;
        this.manager = manager;
        this.imgList = imgList;
        this.deslist = deslist;
        this.jsonArray = jsonArray;

        Log.d("article: ", "ArticleGalleryAdapter: " + this.jsonArray.length());
    }

    @NonNull
    @Override
    public ArticleGalleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_gallery, parent, false);
        return new ArticleGalleryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleGalleryAdapter.ViewHolder holder, int position) {
        // A missing or JSON-null field keeps this empty default instead of throwing.
        String image = "";
        String text = "";

        try {
            obj = (JSONObject) jsonArray.get(position);
            // The file path is appended directly after "static", so a value like "/a/b.jpg" yields
            // baseURL + "static/a/b.jpg"; the path has to carry its own leading slash.
            if (obj.has("file") && !obj.isNull("file")) image = API.baseURL + "static" + obj.getString("file");
            if (obj.has("description") && !obj.isNull("description")) text = obj.getString("description");

            // The placeholder drawable is shown while Glide fetches the image.
            Glide.with(context).load(image).placeholder(R.drawable.placeholder_3).into(holder.imageView);
            holder.text.setText(text);
        } catch (JSONException e) {
            Log.e("article: ", "JSONException: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
