/*
 * RecyclerView adapter that shows ContentsArticle items as cards and opens ArticleView for the
 * tapped one. onCreateViewHolder inflates item_article, and ViewHolder looks up the card, text and
 * image views once per row. onBindViewHolder fills those views from the item at the given position
 * and loads its image through Glide. The list is a public field that every callback reads
 * directly. It must not be null, and any change to it needs a matching notify call before the
 * RecyclerView reads it again.
 */
package com.melritia.user.melritia.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.view.ArticleView;

import java.util.Arrays;
import java.util.List;

public class ArtAdapter extends RecyclerView.Adapter<ArtAdapter.ViewHolder> {
    /**
     * Backs every position, and getItemCount returns its size, so an empty list shows no rows.
     */
    public List<ContentsArticle> artlist;
    /**
     * Glide ties image requests to this context, and the click handler starts ArticleView from it.
     */
    Context context;

    public ArtAdapter(List<ContentsArticle> artlist, Context context) {
        this.artlist=artlist;
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
       // the parent still lets the layout params apply.
       View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_article,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
            viewHolder.title.setText(artlist.get(position).getTitle());
            viewHolder.postdate.setText(artlist.get(position).getdate());
            viewHolder.taglinename.setText(artlist.get(position).getTaglinename());
            OkHttpClient client = new OkHttpClient();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            // Shows the browser drawable both while the image loads and when the load fails, and
            // caches both original and transformed images on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.browser)
                    .error(R.drawable.browser)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide cancels any earlier request on this ImageView, so a recycled row does not keep
            // loading the previous article's image.
            Glide.with(context).load(artlist.get(position).getImage()).apply(options).into(viewHolder.postimage);

            // The listener captures the position passed to this bind and looks the article up
            // again when tapped, instead of copying its values now.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each article field travels as a separate string-keyed extra (title, id,
                    // date, para1 to para8, img1 to img10, txt1 to txt10 and so on). These keys
                    // must match the names the receiving activity looks up, or that value will be
                    // missing there.
                    Intent intent=new Intent(context, ArticleView.class);
                    intent.putExtra("title",artlist.get(position).getTitle());
                    intent.putExtra("id",artlist.get(position).getId());
                    intent.putExtra("date",artlist.get(position).getdate());
                    intent.putExtra("image",artlist.get(position).getImage());
                    // Both the tagline and the tagline name are passed, though only the tagline
                    // name is shown in the row.
                    intent.putExtra("tagline",artlist.get(position).getTagline());
                    intent.putExtra("taglinename",artlist.get(position).getTaglinename());
                    intent.putExtra("para1",artlist.get(position).getPara1());
                    intent.putExtra("para2",artlist.get(position).getPara2());
                    intent.putExtra("para3",artlist.get(position).getPara3());
                    intent.putExtra("para4",artlist.get(position).getPara4());
                    intent.putExtra("para5",artlist.get(position).getPara5());
                    intent.putExtra("para6",artlist.get(position).getPara6());
                    intent.putExtra("para7",artlist.get(position).getPara7());
                    intent.putExtra("para8",artlist.get(position).getPara8());

                    intent.putExtra("img1",artlist.get(position).getImg1());
                    intent.putExtra("img2",artlist.get(position).getImg2());
                    intent.putExtra("img3",artlist.get(position).getImg3());
                    intent.putExtra("img4",artlist.get(position).getImg4());
                    intent.putExtra("img5",artlist.get(position).getImg5());
                    intent.putExtra("img6",artlist.get(position).getImg6());
                    intent.putExtra("img7",artlist.get(position).getImg7());
                    intent.putExtra("img8",artlist.get(position).getImg8());
                    intent.putExtra("img9",artlist.get(position).getImg9());
                    intent.putExtra("img10",artlist.get(position).getImg10());

                    intent.putExtra("txt1",artlist.get(position).getTxt1());
                    intent.putExtra("txt2",artlist.get(position).getTxt2());
                    intent.putExtra("txt3",artlist.get(position).getTxt3());
                    intent.putExtra("txt4",artlist.get(position).getTxt4());
                    intent.putExtra("txt5",artlist.get(position).getTxt5());
                    intent.putExtra("txt6",artlist.get(position).getTxt6());
                    intent.putExtra("txt7",artlist.get(position).getTxt7());
                    intent.putExtra("txt8",artlist.get(position).getTxt8());
                    intent.putExtra("txt9",artlist.get(position).getTxt9());
                    intent.putExtra("txt10",artlist.get(position).getTxt10());

                    context.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
        return artlist.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its views are
     * resolved once here, so binding avoids repeated findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,postdate,taglinename;
        CardView cardView;
        View mView;
        private ImageView postimage,pg1img;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_art);
            title = itemView.findViewById(R.id.titleid);
            postdate = itemView.findViewById(R.id.postdate);
            postimage = itemView.findViewById(R.id.imageid);
            taglinename = itemView.findViewById(R.id.taglineid);
            mView = itemView;
        }

    }

}
