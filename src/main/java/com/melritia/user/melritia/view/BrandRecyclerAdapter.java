/*
 * Binds a list of drug brands to rows showing name, composition, category, company, availability
 * and a vet recommendation count, plus a recommend toggle per row. setOriginalArray stores the
 * full list, and searchFilter builds filtered lists from it that become the shown list through
 * setSortedList. Tapping a row replaces the frame_brand container with a details fragment. Tapping
 * the toggle posts a recommend or a withdraw request, chosen by the brand's state flag, with the
 * user name and token read from shared preferences. Successful answers update the button, notify
 * RecommendInterface and rebind the row.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugBrandModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.ReRecommended;
import com.melritia.user.melritia.model.ReRecommendedResponse;
import com.melritia.user.melritia.model.Recommended;
import com.melritia.user.melritia.model.RecommendedResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two lists are kept: brandModel is what the rows show, and originalModel is the unfiltered source
 * the search reads. They start as separate empty lists and point at the same list after
 * setOriginalArray.
 */
class BrandRecyclerAdapter extends RecyclerView.Adapter<BrandRecyclerAdapter.ViewHolder> {
    Context context;
    FragmentManager manager;
    private ArrayList<DrugBrandModel> brandModel = new ArrayList<>();

    SharedPreferences sharedPreferences;

    private static final String MY_PREF = "preference file";
    private static final String REGISTER = "false";
    SharedPreferences.Editor editor;

    private String email="";
    private String token;
    private String id="";
    boolean state=false;
    /**
     * Told about each completed toggle, with the brand id and its new recommended value.
     */
    public RecommendInterface recommendInterface;

    public BrandRecyclerAdapter(Context context, FragmentManager manager, RecommendInterface recommendInterface) {
        this.context = context;
        this.manager = manager;
        this.recommendInterface=recommendInterface;

    }


    /**
     * Both fields end up referring to the same list object, so later searches filter the full set
     * given here.
     */
    public void setOriginalArray(ArrayList<DrugBrandModel> drugBrandModels) {
        this.brandModel = drugBrandModels;
        this.originalModel = drugBrandModels;
        notifyDataSetChanged();
    }


 /**
  * Swaps only the shown list and leaves originalModel untouched, so the next search still starts
  * from the full set.
  */
 public void setSortedList(ArrayList<DrugBrandModel> drugBrandModels) {
        this.brandModel = drugBrandModels;
        notifyDataSetChanged();
    }


    /**
     * A brand matches when its brand name, contents, availability, company name or category
     * contains the lowercased text. An empty text matches every brand, because every string
     * contains the empty string.
     */
    public void searchFilter(String searchText) {
        String filterInput = searchText.toLowerCase(Locale.getDefault());
        ArrayList<DrugBrandModel> filteredList = new ArrayList<>();
        for (DrugBrandModel model:originalModel){
            if (model.getBrandName().toLowerCase().contains(filterInput) || model.getContents().
                    toLowerCase().contains(filterInput) || model.getAvailability().toLowerCase().
                    contains(filterInput) || model.getCompanyName().toLowerCase().contains(filterInput) ||
                    model.getCategory().toLowerCase().contains(filterInput))
            {filteredList.add(model);}
            setSortedList(filteredList);
        }

    }


    private ArrayList<DrugBrandModel> originalModel = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView name,rating,content,category,company,availability,price,number,recommendno;
        ImageButton recommend;


        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);

            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.composition);
            category = itemView.findViewById(R.id.category);
            company = itemView.findViewById(R.id.company);
            availability = itemView.findViewById(R.id.availability);
            recommend = itemView.findViewById(R.id.buttonReg);
            recommendno = itemView.findViewById(R.id.textrecommended);


            // Each new holder reassigns the adapter-wide preferences handle and editor. EmailApi
            // and decommendedapi read through that handle, which is set by the time any toggle can
            // be tapped.
            sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_recycler, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(brandModel.get(position).getBrandName());


        // id and state are adapter-wide and rewritten on each bind, so after scrolling they
        // describe the last bound row, not necessarily this one. The click handlers read
        // brandModel.get(position) for the actual values.
        id = brandModel.get(position).getId();
        Log.d("idbrandrecyclr", "id: "+id+"name"+brandModel.get(position).getBrandName());
        state = brandModel.get(position).getState();
        Log.d("state", "onBindViewHolder: "+state);



        // The toggle's selected state mirrors the model's flag. It is set in both branches because
        // a recycled holder would otherwise keep the previous row's state.
        if ( brandModel.get(position).getState()){
            holder.recommend.setSelected(true);

        } else {
            holder.recommend.setSelected(false);
        }





        Log.d("idbefore", "onBindViewHolder: "+id+"name"+brandModel.get(position).getId()+brandModel.get(position).getBrandName()+position);

        // Html.fromHtml turns markup in these text fields into styled text. Any whitespace left
        // around the result is cut by trim below.
        CharSequence trim1 = Html.fromHtml(brandModel.get(position).getContents());
        CharSequence trim2 = Html.fromHtml(brandModel.get(position).getCategory());
        CharSequence trim3 = Html.fromHtml(brandModel.get(position).getCompanyName());
        CharSequence trim4 = Html.fromHtml(brandModel.get(position).getAvailability());


        CharSequence contentCharSequence = trim(trim1, 0, trim1.length());
        CharSequence categoryCharSequence = trim(trim2, 0, trim2.length());
        CharSequence companyCharSequence = trim(trim3, 0, trim3.length());
        CharSequence availabilityCharSequence = trim(trim4, 0, trim4.length());


        holder.content.setText(contentCharSequence);
        holder.category.setText(categoryCharSequence);
        holder.company.setText(companyCharSequence);
        holder.availability.setText(availabilityCharSequence);

        // The count arrives as a string and is parsed for each comparison. For example, "1" gives
        // "Recommended by 1 Vet", "0" gives the invitation text, and "4" gives "Recommended by 4
        // Vets". A non-numeric string makes parseInt throw NumberFormatException.
        if (Integer.parseInt(brandModel.get(position).getCount()) == 1) {

            holder.recommendno.setText("Recommended by " + brandModel.get(position).getCount() + " Vet");
        } else if (Integer.parseInt(brandModel.get(position).getCount()) == 0) {

            holder.recommendno.setText("Be the first to recommend");
        } else if (Integer.parseInt(brandModel.get(position).getCount()) > 1){

            holder.recommendno.setText("Recommended by " + brandModel.get(position).getCount() + " Vets");
        }


        // position is captured when the row is bound, so the brand opened is whatever sits at that
        // index in the shown list when the row is clicked.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrugBrandDetailsFragment drugBrandDetailsFragment = new DrugBrandDetailsFragment(
                        brandModel.get(position));
                // Adding the transaction to the back stack lets Back return from the details
                // fragment to the list.
                manager.beginTransaction().replace(R.id.frame_brand, drugBrandDetailsFragment,
                        "drugBrandDetailsFragment")
                        .addToBackStack("stack").commit();
                // Hides any open soft keyboard, using the tapped row's window token.
                hideKeyboard(v);
            }
        });


        holder.recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("state", "onClick: " + state);
                // Blocks repeat taps while a request is in flight. Every answer or failure enables
                // it again.
                holder.recommend.setEnabled(false);
                Log.d("idbeforestate", "onBindViewHolder: " + id + "idname" + brandModel.get(position).getId() + "name" + brandModel.get(position).getBrandName() + position);



         // The branch is chosen from the model's flag at tap time: a brand not yet recommended
         // sends the recommend request, and an already recommended one sends the withdrawal.
         if (!brandModel.get(position).getState()) {
                    Log.d("idbrandstate", "onClick: "+id+"name"+brandModel.get(position).getBrandName());
                    Log.d("statefalse", "onClick: entered"+state);
                    EmailApi(brandModel.get(position).getId(),holder);
                    Log.d("idbeforestate", "onBindViewHolder: " + id + "idname" + brandModel.get(position).getId() + "name" + brandModel.get(position).getBrandName() + position);

                    Log.d("state_after", "onClick: " + state);

                }
                else  {
                    Log.d("statetrue", "onClick: entered"+state);
                    decommendedapi(brandModel.get(position).getId(),holder);


                }
            }
        });


    }

    private void hideKeyboard(View view) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the subsequence without leading and trailing whitespace, and works on CharSequence
     * so that the spans produced by Html.fromHtml are kept. For " ab " of length 4, start moves to
     * 1 and end moves to 3, giving "ab". An all-whitespace input gives an empty sequence.
     */
    public static CharSequence trim(CharSequence s, int start, int end) {
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        // The end > start guard stops this loop where the first loop stopped, so an all-whitespace
        // input never reads before start.
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        return s.subSequence(start, end);
    }

    @Override
    public int getItemCount() {
        return brandModel.size();
    }


    // Sends a recommendation for the given brand on behalf of the stored user.
    private void EmailApi(String idd, final ViewHolder holder){

        Log.d("true", "EmailApi: etered");
        Log.d("idbrandsuccessrec", "EmailApi: "+idd);
        // Without a stored user name, email keeps its previous value, which is the empty string
        // until some call sets it.
        if (sharedPreferences.contains("regr_username")) {


            email = sharedPreferences.getString("regr_username", "");
            Log.d("true", "onClick: " + sharedPreferences.contains("regr_username"));
            Log.d("trueemail", email);

        }

        // The saved token is prefixed with "Token " to form the value passed to postrecommend.
        token = sharedPreferences.getString("token", "");








        final Recommended recommended = new Recommended();
        recommended.setBrand(idd);
        recommended.setRecommended_by(email);






        // enqueue runs the request off the main thread. Retrofit on Android delivers the callbacks
        // on the main thread, so the views and Toasts can be touched there.
        Call<RecommendedResponse> call = Retrofitclientt.getApiService().postrecommend("Token "+token,recommended);
        call.enqueue(new Callback<RecommendedResponse>() {
            @Override
            public void onResponse(Call<RecommendedResponse> call, Response<RecommendedResponse> response) {

                if (response.isSuccessful()) {

                    // In this branch a false status flag is what marks the recommendation as
                    // stored: the button is selected, the interface is told with true, and the row
                    // is rebound. A true flag only shows the server message.
                    if (response.body().isStatus() == false) {
                        Log.d("trueresponse", "onResponse: "+ String.valueOf(response.body()));
                        Log.d("trueresponse", "onResponse: "+response.body().isStatus());
                        Log.d("trueresponse", "onResponse: "+response.body().getMsg());

                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                        state = true;
                        Log.d("state_inside", "onResponse: "+state);
                        holder.recommend.setSelected(true);
                       recommendInterface.getrec(idd,true);
                        // notifyItemChanged rebinds the row from the model, so the selection set
                        // above lasts only if the model's state flag agrees with it.
                        notifyItemChanged(holder.getLayoutPosition());
                        holder.recommend.setEnabled(true);


                    } else {

                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        holder.recommend.setEnabled(true);

                    }
                } else {
                    // An unsuccessful response carries no parsed body
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    holder.recommend.setEnabled(true);
                }
            }

            // Network and conversion failures land here. Only the button is re-enabled, and the
            // list is left as it was.
            @Override
            public void onFailure(Call<RecommendedResponse> call, Throwable t) {
                Toast.makeText(context, "Please check your net connection", Toast.LENGTH_SHORT).show();
                holder.recommend.setEnabled(true);

            }
        });





    }


    /**
     * Withdraws a recommendation, mirroring EmailApi: the same user name and token lookup, but a
     * ReRecommended body sent through postrerecommend.
     */
    private void decommendedapi(String idd, final ViewHolder holder){

        Log.d("entered", "EmailApidescommended: etered");
        if (sharedPreferences.contains("regr_username")) {


            email = sharedPreferences.getString("regr_username", "");
            Log.d("email", "onClick: " + sharedPreferences.contains("regr_username"));
            Log.d("email", email);

        }

        Log.d("idremo",idd);

        token = sharedPreferences.getString("token", "");







        final ReRecommended reRecommended = new ReRecommended();
        reRecommended.setBrand(idd);
        reRecommended.setRecommended_by(email);
       Call<ReRecommendedResponse>call = Retrofitclientt.getApiService().postrerecommend("Token "+token,reRecommended);
       call.enqueue(new Callback<ReRecommendedResponse>() {
           @Override
           public void onResponse(Call<ReRecommendedResponse> call, Response<ReRecommendedResponse> response) {
               Log.d("wrongresponse", "onResponse: "+ String.valueOf(response.body()));
               // The body is null for unsuccessful responses, hence the check before logging its
               // fields.
               if (response.body() != null) {
                   Log.d("wrongresponse", "onResponse: "+response.body().isStatus());
                   Log.d("wrongresponse", "onResponse: "+response.body().getMsg());
               }
               Log.d("wrongresponse", "onResponse: "+response.message());
               Log.d("wrongresponse", "onResponse: "+response.toString());

               if (response.isSuccessful()) {



                   // A false status flag clears the selection, reports false for the brand id
                   // through the interface, and rebinds the row.
                   if (response.body().isStatus() == false) {

                       Toast.makeText(context, "Thanks for your valuable suggestion", Toast.LENGTH_SHORT).show();
                      state = false;
                       holder.recommend.setSelected(false);
                      recommendInterface.getrec(idd,false);
                       notifyItemChanged(holder.getLayoutPosition());
                       holder.recommend.setEnabled(true);



                   } else {

                       Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                       holder.recommend.setEnabled(true);

                   }
               } else {
                   Toast.makeText(context, "Already recommended", Toast.LENGTH_SHORT).show();
                   holder.recommend.setEnabled(true);
               }
           }

           // Failure handling matches EmailApi: a connection message is shown and the button is
           // re-enabled, with no change to the model.
           @Override
           public void onFailure(Call<ReRecommendedResponse> call, Throwable t) {
               Toast.makeText(context, "Please check your net connection", Toast.LENGTH_SHORT).show();
               holder.recommend.setEnabled(true);

           }
       });



    }


}
