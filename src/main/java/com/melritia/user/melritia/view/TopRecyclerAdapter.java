/*
 * Backs a RecyclerView of top recommended drug brands: setOriginalArray installs the full list,
 * searchFilter builds a case-insensitive match list from that full list and hands it to
 * setSortedList, and onBindViewHolder renders whichever list topModel currently points to. Each
 * row shows the brand name, the HTML-decoded and whitespace-trimmed composition, category, company
 * and availability, and a vet recommendation count. Tapping a row puts a TopBrandDetailsFragment
 * for that drug into the frame_top container, adds it to the back stack and hides the soft
 * keyboard. EmailApi posts a recommendation for the brand held in id, using the email and token
 * read from the shared preference file.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugTopRecommended;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.Recommended;
import com.melritia.user.melritia.model.RecommendedResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TopRecyclerAdapter extends RecyclerView.Adapter<TopRecyclerAdapter.ViewHolder>
{
FragmentManager manager;
/**
 * topModel is the list that is displayed and counted. originalModel is the unfiltered source that
 * searchFilter always scans, so one search never narrows the next.
 */
private ArrayList<DrugTopRecommended> topModel = new ArrayList<>();
private ArrayList<DrugTopRecommended> originalModel = new ArrayList<>();
Context context;
SharedPreferences sharedPreferences;
SharedPreferences.Editor editor;
private String email="";
private String token;
/**
 * Overwritten by every onBindViewHolder call, so it holds the id of the row bound most recently;
 * EmailApi sends that value as the brand.
 */
private Integer id=1;

private static final String REGISTER="false";
private static final String MY_PREF="preference file";

public TopRecyclerAdapter(Context context, FragmentManager manager)
{
    this.context=context;
    this.manager=manager;
}



public class ViewHolder extends RecyclerView.ViewHolder
{
    TextView name,content,recommended,price,rating,number,category,company,availability;
    LinearLayout rootLayout;
    ImageButton recommend;

    public ViewHolder(View itemView)
    {
        super(itemView);
        rootLayout=itemView.findViewById(R.id.root);
        name=itemView.findViewById(R.id.name);
        content=itemView.findViewById(R.id.composition);
        category=itemView.findViewById(R.id.category);
        company=itemView.findViewById(R.id.company);
        availability=itemView.findViewById(R.id.availability);

        recommended=itemView.findViewById(R.id.textrecommended);
        recommend=itemView.findViewById(R.id.buttonReg);



        // The preferences and editor are adapter fields, so each new holder reopens the same file
        // and reassigns them. EmailApi reads from them, which needs at least one holder to have
        // been created first.
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

}

public void setOriginalArray(ArrayList<DrugTopRecommended> model)
{
    // Both fields point to the same list object here. A later setSortedList swaps only topModel,
    // so originalModel keeps the full list.
    topModel=model;
    originalModel=topModel;
    notifyDataSetChanged();
}
 
//shows a filtered list without replacing the original one
 public void setSortedList(ArrayList<DrugTopRecommended> model)
 {
    topModel=model;
    notifyDataSetChanged();
 }

public void searchFilter(String query)
{
     // The field values are lowered with toLowerCase() and no argument, which also uses the
     // default locale. A row matches when any of five fields contains the query, and an empty
     // query matches every row. For example, "Amox" becomes "amox" and matches the brand
     // "Amoxicillin 250".
     query=query.toLowerCase(Locale.getDefault());
     ArrayList<DrugTopRecommended> filteredModel=new ArrayList<>();
     for(DrugTopRecommended top:originalModel)
     {
         if(top.getBrandName().toLowerCase().contains(query)
                 || top.getContents().toLowerCase().contains(query)
                 ||top.getAvailability().toLowerCase().contains(query)
                 ||top.getCompanyName().toLowerCase().contains(query)
                 ||top.getCategory().toLowerCase().contains(query))
         {
             filteredModel.add(top);

         }
         // Runs on each pass with the same growing list, so after the last pass topModel holds
         // every match. When originalModel is empty the loop never runs and the displayed list
         // stays as it was.
         setSortedList(filteredModel);
     }
}

@Override
public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
{
    return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_recycler, viewGroup, false));
}
@Override
public void onBindViewHolder(final ViewHolder viewHolder, final int position)
{
    viewHolder.name.setText(topModel.get(position).getBrandName());
    id=topModel.get(position).getId();

    // Html.fromHtml turns markup and entities into styled text. trim then strips the leading and
    // trailing whitespace left over, such as the newlines added after paragraph tags.
    CharSequence result_comp=Html.fromHtml(topModel.get(position).getContents());
    CharSequence res_comp=trim(result_comp,0,result_comp.length());

    CharSequence result_category=Html.fromHtml(topModel.get(position).getCategory());
    CharSequence res_category=trim(result_category,0,result_category.length());

    CharSequence result_company=Html.fromHtml(topModel.get(position).getCompanyName());
    CharSequence res_company=trim(result_company,0,result_company.length());

    CharSequence result_avail=Html.fromHtml(topModel.get(position).getAvailability());
    CharSequence res_avail=trim(result_avail,0,result_avail.length());

    viewHolder.content.setText(res_comp);
    viewHolder.category.setText(res_category);
    viewHolder.company.setText(res_company);
    viewHolder.availability.setText(res_avail);


    //Show how many vets have recommended this product
    if (Integer.parseInt(topModel.get(position).getRecommend())==1)
    {
        viewHolder.recommended.setVisibility(View.VISIBLE);
        viewHolder.recommended.setText("Recommended by "+ topModel.get(position).getRecommend()+" Vet");
    }
    else if(Integer.parseInt(topModel.get(position).getRecommend())==0)
    {
        viewHolder.recommended.setVisibility(View.INVISIBLE);
    }
    else if(Integer.parseInt(topModel.get(position).getRecommend())>1)
    {
        viewHolder.recommended.setVisibility(View.VISIBLE);
        viewHolder.recommended.setText("Recommended by "+topModel.get(position).getRecommend()+" Vets");
    }
    //onClick listener for every item on recycler view
    viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("top", "onClick: entered");
            // position is captured at bind time. The fragment gets the item at that index of
            // whatever list topModel points to at the moment of the click.
            TopBrandDetailsFragment fragment=new TopBrandDetailsFragment(topModel.get(position));
            FragmentTransaction transaction=manager.beginTransaction();
            transaction.replace(R.id.frame_top,fragment);
            transaction.addToBackStack("stack");
            transaction.commit();

            hideKeyboard(view);

        }
    });

    // Hidden on every bind, so no row shows the recommend button.
    viewHolder.recommend.setVisibility(View.INVISIBLE);
}

/**
 * Skips whitespace from both ends within start..end and returns that subsequence, keeping any
 * spans. For example, "\n Tab \n" with 0..7 moves start to 2 and end to 5, giving "Tab". An
 * all-whitespace input gives an empty sequence, because the second loop stops at start.
 */
public static CharSequence trim(CharSequence s, int start, int end)
{
  while (start < end && Character.isWhitespace(s.charAt(start))) {
    start++;
  }
  while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
    end--;
  }
  return s.subSequence(start, end);
}



@Override
public int getItemCount()
{
    return topModel.size();
}

private void hideKeyboard(View v) {
    InputMethodManager inputMethodManager = (InputMethodManager)
            context.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
}


private void EmailApi()
{
    Log.d("entered", "EmailApi: etered");
    // When the key is absent, email keeps its last value, which starts out empty.
    if(sharedPreferences.contains("regr_username"))
    {
        email = sharedPreferences.getString("regr_username", "");
        Log.d("email", "onClick: " + sharedPreferences.contains("regr_username"));
        Log.d("email", email);
    }
    final String brand_id=id.toString();
    token=sharedPreferences.getString("token","");

    Recommended rec=new Recommended();
    rec.setBrand(brand_id);
    rec.setRecommended_by(email);

    Log.d("brand_id_email", "EmailApi: " + email +brand_id );
    // The token goes in with a "Token " prefix. Retrofit on Android delivers these callbacks on
    // the main thread, so the toasts can be shown directly.
    Retrofitclientt.getApiService().postrecommend("Token "+token,rec).enqueue(new Callback<RecommendedResponse>()
    {
        @Override
        public void onResponse(Call<RecommendedResponse> call, Response<RecommendedResponse> response) {
            if(response.isSuccessful())
            {
                Log.d("brand_response", "onResponse: "+response.body().getMsg() );
                Log.d("brand_response_status", "onResponse: "+response.body().isStatus());
                Log.d("brand_response_body", "onResponse: "+String.valueOf(response.body()));
                // A 2xx reply whose status is false is reported as already recommended. A non-2xx
                // code gives a generic message, and a transport error gives a connection message.
                if(response.body().isStatus()== true)
                {
                    Toast.makeText(context, "Thanks for your valuable suggestion", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    Toast.makeText(context, "Already recommended",Toast.LENGTH_SHORT).show();

                }
            }
            else
            {
                Toast.makeText(context, "Sorry!!!",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<RecommendedResponse> call, Throwable t) {
            Toast.makeText(context, "Please check your net connection", Toast.LENGTH_SHORT).show();
        }
    });
}
}
