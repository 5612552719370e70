/*
 * Shows the blocks of one article in a RecyclerView, each row holding an HTML text part, an image,
 * or both. setOriginalArray gives the adapter its list and refreshes it. onBindViewHolder first
 * makes every view visible again, then picks one of four cases depending on which of the two
 * fields is missing. The text is parsed from HTML and passed through BrandRecyclerAdapter.trim
 * over its full length, and the image is loaded with Glide from the server's static path.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melritia.user.melritia.POJO.ArticleDescModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;

import java.util.ArrayList;

class ArticleDescAdapter extends RecyclerView.Adapter<ArticleDescAdapter.ViewHolder>{

    Context context;
    /**
     * The list that rows are drawn from; getItemCount and onBindViewHolder read it.
     */
    private ArrayList<ArticleDescModel> brandModel = new ArrayList<>();
    FragmentManager manager;
    /**
     * Points to the same list as brandModel after setOriginalArray, and is only logged while
     * binding.
     */
    private ArrayList<ArticleDescModel> originalModel = new ArrayList<>();
    private static String TAG = "abc_article";

    SharedPreferences sharedPreferences;
    private static final String MY_PREF= "preference file";
    private static final String REGISTER = "false";
    private String token;
    SharedPreferences.Editor editor;


    /**
     * The context is used for Glide, for shared preferences in each ViewHolder, and for the input
     * method service.
     */
    public ArticleDescAdapter(Context context) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Both fields take the same list object, and notifyDataSetChanged redraws every row.
     */
    public void setOriginalArray(ArrayList<ArticleDescModel> models){
        this.brandModel = models;
        this.originalModel = models;
        notifyDataSetChanged();
    }

    private String email = "";
    private Integer id = 0;

    private boolean state = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_desc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "articleonBindViewHolder: "+originalModel);
        Log.d(TAG, "articleonBindViewHolder: "+brandModel);
        Log.d(TAG, "imaarticleonBindViewHolder: "+brandModel.get(position).getImage());

        // A recycled holder may have hidden its text, image or row for an earlier block.
        holder.rootLayout.setVisibility(View.VISIBLE);
        holder.name.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);
        // The string "null", or no string at all, marks a missing field here. With no text the row
        // shows only the image, with no image only the text, and with neither it is hidden.
        if (String.valueOf(brandModel.get(position).getDesc()).equals("null")&&!String.valueOf(brandModel.get(position).getImage()).equals("null")){
            Log.d(TAG, "onBindViewHolder: entered");
            // Only the image is present, so the text view is hidden and the image is loaded.
            holder.name.setVisibility(View.GONE);
            String img = brandModel.get(position).getImage();
            Glide.with(context).load(API.baseURL + "static" + img)
                    .placeholder(R.drawable.placeholder_3).into(holder.imageView);
        }
        else if (String.valueOf(brandModel.get(position).getImage()).equals("null")&&!String.valueOf(brandModel.get(position).getDesc()).equals("null")) {
            // Only the text is present, so the image view is hidden and the trimmed HTML text is
            // shown.
            holder.imageView.setVisibility(View.GONE);
            Log.d(TAG, "onBindViewHolder: enteredome");
            Spanned spanned = Html.fromHtml(brandModel.get(position).getDesc());
            CharSequence sequence = BrandRecyclerAdapter.trim(spanned, 0, spanned.length());
            holder.name.setText(sequence);

        }

        else if(String.valueOf(brandModel.get(position).getImage()).equals("null")&&String.valueOf(brandModel.get(position).getDesc()).equals("null"))
        {
            // Hiding the root layout leaves no visible content for a block that has neither text
            // nor image.
            holder.rootLayout.setVisibility(View.GONE);
            Log.d(TAG, "onBindViewHolder: enteredonn");
        }

        else {
            // Both fields are present, so the text and the image are shown together.
            Log.d(TAG, "onBindViewHolder: enteredthree");
            Spanned spanned = Html.fromHtml(brandModel.get(position).getDesc());
            CharSequence sequence = BrandRecyclerAdapter.trim(spanned, 0, spanned.length());
            holder.name.setText(sequence);
            String img = brandModel.get(position).getImage();
            Glide.with(context).load(API.baseURL + "static" + img)
                    .placeholder(R.drawable.placeholder_3).into(holder.imageView);
        }
    }

    /**
     * Looks up the row's views and, because it is an inner class, also sets the adapter's
     * sharedPreferences and editor fields from the outer context each time a holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView name;
        LinearLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            name = itemView.findViewById(R.id.text);
            imageView = itemView.findViewById(R.id.image);
            sharedPreferences= context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
            editor= sharedPreferences.edit();

        }


    }

    @Override
    public int getItemCount() {
        return brandModel.size();
    }


    /**
     * Asks the input method service to close the soft keyboard for the window that holds the given
     * view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)context. getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
