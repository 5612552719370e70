/*
 * Feeds the home screen's horizontal strip of bottom ads: each item loads its image with Glide
 * from the server's static path and opens the ad's link when tapped. HomeActivity creates it with
 * an empty list and swaps in the parsed list through setHorizontalRecyclerData after each ad
 * response. While the list is empty it reports two items, both drawn as placeholders.
 */
package com.melritia.user.melritia.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melritia.user.melritia.POJO.AdsBottomModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;

import java.util.ArrayList;

class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.ViewHolder> {

    /**
     * Used both as the Glide context and to start the link activity.
     */
    private HomeActivity context;
    private ArrayList<AdsBottomModel> adsBottomModelList= new ArrayList<>();


    public HorizontalRecyclerAdapter(HomeActivity context){
        this.context=context;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every item.
     */
    public void setHorizontalRecyclerData(ArrayList<AdsBottomModel> adsBottomModelList){
        this.adsBottomModelList=adsBottomModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // An empty list or an empty image path falls back to the placeholder; otherwise the path's
        // quotes are stripped and it is joined to API.baseURL + "static".
        if(adsBottomModelList.size()!=0 && !adsBottomModelList.get(position).getImage().equals("")){


            Glide.with(context)
                    .load(API.baseURL + "static" + adsBottomModelList.get(position).getImage().replace("\"",""))
                    .placeholder(R.drawable.placeholder_2)
                    .into(holder.imageView);

        }else{
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_2));
        }

        // position is fixed at bind time; on a placeholder tile of an empty list get(position)
        // throws and the generic catch absorbs it, so the tap does nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //start intent
                try
                {

                    String url=adsBottomModelList.get(position).getUrl();

                    url=url.replace("\"","");
                    Uri webpage = Uri.parse(url);

                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    // Throws ActivityNotFoundException when no installed app handles the link,
                    // which the first catch prints.
                    context.startActivity(intent);
                }
                catch (ActivityNotFoundException activityNotFoundException)
                {
                    activityNotFoundException.printStackTrace();
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        // Reports two placeholder tiles while the list is empty, so the strip never has zero
        // items.
        if(adsBottomModelList.size() == 0){
            return 2;
        }else {
            return (adsBottomModelList.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.imageview);

        }
    }
}
