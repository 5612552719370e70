/*
 * Shows a list of articles in a RecyclerView, one row per article with its first image, post date,
 * title, author and batch, and a shortened view count, and opens ArticleDetails when a row is
 * tapped. setArticleData stores the full list. searchFilter matches the query against titles and
 * authors in originalModel and passes the matches to setSortedList, which replaces the displayed
 * list. Both setters rebuild imageModelList alongside the article list, so index i holds the first
 * image's file, description and order for article i. Both setters end with notifyDataSetChanged,
 * and onBindViewHolder reads both lists by the same position.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melritia.user.melritia.POJO.ArticleImageModel;
import com.melritia.user.melritia.POJO.ArticleModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder>{

    Context context;
    /**
     * The list currently displayed; getItemCount and every bind read from it.
     */
    private ArrayList<ArticleModel> articleModelList = new ArrayList<>();
    /**
     * The unfiltered list that searchFilter searches; setSortedList replaces only
     * articleModelList, so this keeps the full set between searches.
     */
    private ArrayList<ArticleModel> originalModel = new ArrayList<>();
    FragmentManager manager;
    JSONArray jsonArray = new JSONArray();
    String img = "";
    ArrayList<String> imgList;
    /**
     * First-image data per article, read by position in onBindViewHolder for the order log and the
     * tapped row's description.
     */
    private ArrayList<ArticleImageModel> imageModelList = new ArrayList<>();


    /**
     * The context is kept for Glide loads and for starting ArticleDetails from a row tap.
     */
    public ArticleAdapter(Context mainActivity, FragmentManager supportFragmentManager) {
        this.context = mainActivity;
        this.manager = supportFragmentManager;
    }

    /**
     * Both fields are set to the same list object, so a later search always starts from the
     * complete list given here.
     */
    public void setArticleData(ArrayList<ArticleModel> articleModels){
        this.articleModelList = articleModels;
        this.originalModel = articleModels;
        // keep the image list parallel to the article list
        imageModelList = new ArrayList<>();
        // A JSONException stops the loop early, leaving imageModelList shorter than the article
        // list, but notifyDataSetChanged still runs.
        try {
            for (int i=0; i< articleModels.size(); i++){
                Log.e("aaa: ArticleAdapter ", "imgList length: "+ articleModels.get(i).getImgList().length());
                // Only the first image of each article is kept. An article without images gets an
                // entry of empty strings, and a missing field of the first image an empty string,
                // so index i still lines up with article i.
                if (articleModels.get(i).getImgList().length()>0){
                    imageModelList.add(new ArticleImageModel(articleModels.get(i).getImgList().getJSONObject(0).optString("file"),
                            articleModels.get(i).getImgList().getJSONObject(0).optString("description"),
                            articleModels.get(i).getImgList().getJSONObject(0).optString("order")));
                }else {
                    imageModelList.add(new ArticleImageModel("","",""));
                }

                Log.d("aaa: ArticleAdapter ", "imageModelList size: "+imageModelList.size());
            }
        } catch (JSONException e) {
            Log.e("aaa: ArticleAdapter ", "JSONException: "+ e);
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    /**
     * Takes the filtered list as the displayed list and rebuilds the image entries for it in the
     * same way setArticleData does, so the positions of the two lists stay matched after a search.
     */
    public void setSortedList(ArrayList<ArticleModel> filterList) {
        this.articleModelList = new ArrayList<>();
        this.articleModelList = filterList;
        // keep the image list parallel to the article list
        imageModelList = new ArrayList<>();
        try {
            for (int i=0; i< articleModelList.size(); i++){
                Log.e("aaa: ArticleAdapter ", "imgList length: "+ articleModelList.get(i).getImgList().length());
                if (articleModelList.get(i).getImgList().length()>0){
                    imageModelList.add(new ArticleImageModel(articleModelList.get(i).getImgList().getJSONObject(0).optString("file"),
                            articleModelList.get(i).getImgList().getJSONObject(0).optString("description"),
                            articleModelList.get(i).getImgList().getJSONObject(0).optString("order")));
                }else {
                    imageModelList.add(new ArticleImageModel("","",""));
                }
                Log.d("aaa: ArticleAdapter ", "imageModelList size: "+imageModelList.size());
            }
        } catch (JSONException e) {
            Log.e("aaa: ArticleAdapter ", "JSONException: "+ e);
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * The query and each title and author are lowercased with the default locale, so matching
     * ignores case; a match in either field keeps the article.
     */
    public void searchFilter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        ArrayList<ArticleModel> orderList = new ArrayList<>();
        for (ArticleModel orderItem:originalModel){
            if (orderItem.getTitle().toLowerCase().contains(query) ||
                    orderItem.getAuthor().toLowerCase().contains(query)){
                orderList.add(orderItem);
            }
            setSortedList(orderList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            // The image is loaded from the server's static path plus the first image's file value,
            // with the placeholder shown until it arrives.
            if (articleModelList.get(position).getImgList().length()>0){
                Log.d("loop", "onBindViewHolder: enteredsize");
                Glide.with(context).load(API.baseURL+ "static"
                        + articleModelList.get(position).getImgList().getJSONObject(0).optString("file"))
                        .placeholder(R.drawable.place_hol).into(holder.image);
            }else {
                Log.d("loop", "onBindViewHolder: enteredsizesecond");
                // Setting the placeholder explicitly stops a recycled holder from showing the
                // image of the article it was bound to before.
                holder.image.setImageResource(R.drawable.place_hol);
            }

            // If imageModelList has no entry at this position, the IndexOutOfBoundsException is
            // caught below and the text fields for this row are left unset.
            Log.d("order", "onBindViewHolder: "+imageModelList.get(position).getOrder());
        holder.count.setVisibility(View.VISIBLE);
        holder.postdate.setText(articleModelList.get(position).getPostDate());
        holder.title.setText(articleModelList.get(position).getTitle());
        holder.count.setText(articleModelList.get(position).getCount());

        String view = articleModelList.get(position).getCount() ;
        Log.d("cunt", "onBindViewHolder: "+view);
        String authorBatch = articleModelList.get(position).getAuthor() + ", "
                + articleModelList.get(position).getBatch() ;
        holder.author.setText(authorBatch);
        // The count string is parsed as an int and shortened, replacing the raw text set just
        // above, e.g. "2500" is shown as "2.5k".
        holder.count.setText(formatNumber(Integer.parseInt(view)));
        articleModelList.get(position).setCount(view );


        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is attached outside the try, so a row stays tappable even when binding its
        // text failed; it uses the position from this bind.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetails.class);
                intent.putExtra("id", articleModelList.get(position).getId());
                intent.putExtra("date", articleModelList.get(position).getPostDate());
                intent.putExtra("author", articleModelList.get(position).getAuthor());
                intent.putExtra("batch", articleModelList.get(position).getBatch());
                intent.putExtra("title", articleModelList.get(position).getTitle());
                intent.putExtra("details", articleModelList.get(position).getContent());
                // The whole image array is passed as JSON text, and the first file goes separately
                // as main_img.
                intent.putExtra("images", articleModelList.get(position).getImgList().toString());
                try {
                    // For an article with no images, getJSONObject(0) throws, the exception is
                    // caught, and the activity starts without main_img.
                    intent.putExtra("main_img", articleModelList.get(position).getImgList().getJSONObject(0).getString("file"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is the empty string for an article without images, because its
                // imageModelList entry holds empty strings.
                intent.putExtra("description", imageModelList.get(position).getDescription());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return articleModelList.size();
    }


    // Shortens large counts, e.g. 1500 -> "1.5k"
    public static String formatNumber(long count) {
        // Values below 1000, including zero and negatives, are returned unchanged as plain digits.
        if (count < 1000) return "" + count;
        // exp is the number of whole thousands steps: for 1500 the result is log(1500)/log(1000) ≈
        // 1.06, so exp is 1 and 1500/1000 gives "1.5k"; for 2,500,000 exp is 2 and the result is
        // "2.5M".
        int exp = (int) (Math.log(count) / Math.log(1000));
        // String.format uses the default locale here, so the decimal separator follows the device
        // settings.
        return String.format("%.1f%c",
            (count / Math.pow(1000, exp)),
                "kMGTPE".charAt(exp - 1));


    }

    /**
     * Holds the row's views, looked up once when the row layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView author,postdate,title,count;
        ImageView image;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageid);
            postdate = itemView.findViewById(R.id.postdate);
            title = itemView.findViewById(R.id.titleid);
            author = itemView.findViewById(R.id.taglineid);
            layout = itemView.findViewById(R.id.layout);
            count = itemView.findViewById(R.id.count);
        }
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
