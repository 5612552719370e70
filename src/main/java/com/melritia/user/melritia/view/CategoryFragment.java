/*
 * Shows the drug category list, first from a JSON array cached in SharedPreferences under "categ",
 * or from the server when there is no cache. initView must run first, because every later step
 * uses the fields it sets. onCreateView picks one of two paths. The cached path is getLocalData
 * followed by checkIfNewDatasAdded, which compares the cache with a fresh server response. The
 * network path is getCategData, which fills the cache. Every path turns the array into
 * DrugCategModel rows in drugCategModel, hands that list to the adapter and hides the shimmer.
 * Typing or the search key filters the rows through the adapter's searchFilter.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.melritia.user.melritia.POJO.DrugCategModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.DrugCategory;
import com.melritia.user.melritia.retrofit.Retrofitclientt;
import com.melritia.user.melritia.utils.API;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment {


    /**
     * Backing list for the adapter, which holds this same list by reference after
     * setOriginalArray, so clearing or refilling it here changes what the adapter shows.
     * Duplicates are skipped through contains, which decides by DrugCategModel.equals.
     */
    private ArrayList<DrugCategModel> drugCategModel = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    RecyclerView recyclerView;
    private CategoryRecyclerAdapter categoryRecyclerAdapter;
    private AsyncHttpClient myClient;
    EditText editText;
    private SwipeRefreshLayout swipeRefreshLayout;
    //shared pref file name
    private static final String MY_PREF = "preference file";
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Read from the same preferences under "token" (empty string if absent) and sent as "Token
     * <value>" in the authorization argument of both server calls.
     */
    private String token;
    private ShimmerFrameLayout mShimmerViewContainer;


    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Must come before the listeners and the first load, since they use the preferences,
        // adapter, shimmer and views that initView assigns.
        initView(view);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the shimmer is the loading indicator for
                // the reload that follows.
                swipeRefreshLayout.setRefreshing(false);
                // Same cache-or-network choice as the first load, so a refresh with a cache
                // present shows cached rows first and then asks the server for changes.
                if (sharedPreferences.contains("categ")){
                    mShimmerViewContainer.startShimmer();
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    getLocalData();
                }
                else {
                    mShimmerViewContainer.startShimmer();
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    getCategData();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    categoryRecyclerAdapter.searchFilter(editText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, so by the time the search key is pressed the list already
                // matches the text and the action listener reapplies the same filter.
                categoryRecyclerAdapter.searchFilter(s.toString());
            }
        });

        // A cache exists once any earlier successful server response has been stored, so on later
        // opens the list can be shown without waiting for the network.
        if (sharedPreferences.contains("categ")){
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            getLocalData();
        }
        else {
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            getCategData();
        }

        return view;
    }

    private void getLocalData() {

        // The empty default is only reached when the key is missing; both callers check
        // contains("categ") first.
        String categ = sharedPreferences.getString("categ", "");
        drugCategModel.clear();
        // The cache is only ever written from a JsonArray's toString, so it parses back to an
        // array.
        JsonArray categ_arrr = new JsonParser().parse(categ).getAsJsonArray();
        // Hidden before the loop because the data is local and needs no wait.
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        for(int i=0; i< categ_arrr.size();i++)
        {
            JsonObject categ_obj = categ_arrr.get(i).getAsJsonObject();
            // Each element must carry "category_name", "id" and "drug_set"; the drug set is kept
            // as a raw JsonArray for the details screen.
            String category_name = categ_obj.get("category_name").getAsString();
            int categ_id = categ_obj.get("id").getAsInt();
            JsonArray drug_arr = categ_obj.get("drug_set").getAsJsonArray();
            DrugCategModel categModel = new DrugCategModel(category_name,categ_id,drug_arr);
            if (!drugCategModel.contains(categModel))
                drugCategModel.add(categModel);
        }
        categoryRecyclerAdapter.setOriginalArray(drugCategModel);
        recyclerView.setAdapter(categoryRecyclerAdapter);

        // Passes the parsed cache so the server reply can be compared with it as structured JSON
        // rather than as text.
        checkIfNewDatasAdded(categ_arrr);
    }

    /**
     * Fetches the same list as getCategData. When the response equals the cached array, or has no
     * category array, nothing is touched. Otherwise the cache is overwritten and the list rebuilt.
     */
    private void checkIfNewDatasAdded(final JsonArray categ_arrr) {

        Call<DrugCategory> drugCategoryCall = Retrofitclientt.getApiService().getDrugCategList("Token "+ token);
        drugCategoryCall.enqueue(new Callback<DrugCategory>() {
            @Override
            public void onResponse(Call<DrugCategory> call, Response<DrugCategory> response) {
                try {
                    // body() is null on an HTTP error response; the resulting exception goes to
                    // the catch block, which only hides the shimmer.
                    JsonArray jsonArray = response.body().getCategArray();

                    // JsonArray.equals compares element by element. Example: cache [A,B] and
                    // server [A,B] leaves everything as is; server [A,B,C] overwrites the cache
                    // and rebuilds the list with three rows.
                    if (jsonArray != null && !jsonArray.equals(categ_arrr)) {
                        editor = sharedPreferences.edit();
                        editor.putString("categ", jsonArray.toString());
                        editor.apply();

                        // The list is rebuilt from the server's array, so removed or changed
                        // categories do not keep their cached rows.
                        drugCategModel.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject categ_obj = jsonArray.get(i).getAsJsonObject();
                            String category_name = categ_obj.get("category_name").getAsString();
                            int categ_id = categ_obj.get("id").getAsInt();
                            JsonArray drug_arr = categ_obj.get("drug_set").getAsJsonArray();
                            DrugCategModel categModel = new DrugCategModel(category_name, categ_id, drug_arr);
                            if (!drugCategModel.contains(categModel))
                                drugCategModel.add(categModel);
                        }
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        categoryRecyclerAdapter.setOriginalArray(drugCategModel);
                        recyclerView.setAdapter(categoryRecyclerAdapter);
                    }
                } catch (Exception e) {
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<DrugCategory> call, Throwable t) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs only when there is no cache; the first successful reply writes it, so later loads take
     * the cached path.
     */
    private void getCategData() {

        Call<DrugCategory> drugCategoryCall = Retrofitclientt.getApiService().getDrugCategList("Token "+ token);
        drugCategoryCall.enqueue(new Callback<DrugCategory>() {
            @Override
            public void onResponse(Call<DrugCategory> call, Response<DrugCategory> response) {
                try {
                    // A null category array makes the size call below throw, so nothing is cached
                    // and the catch block just hides the shimmer.
                    JsonArray jsonArray = response.body().getCategArray();
                    Log.d("drug categ", "setOriginalArray: " + jsonArray.size());
                        // The cache is written before the elements are read, so it holds the raw
                        // server array whether or not every element parses.
                        editor = sharedPreferences.edit();
                        editor.putString("categ", jsonArray.toString());
                        editor.apply();

                        // The list is not cleared first; rows already present are skipped by
                        // contains.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject categ_obj = jsonArray.get(i).getAsJsonObject();
                            String category_name = categ_obj.get("category_name").getAsString();
                            int categ_id = categ_obj.get("id").getAsInt();
                            JsonArray drug_arr = categ_obj.get("drug_set").getAsJsonArray();
                            DrugCategModel categModel = new DrugCategModel(category_name, categ_id, drug_arr);
                            if (!drugCategModel.contains(categModel))
                                drugCategModel.add(categModel);
                        }
                        Log.d("drug categ", "setOriginalArray: " + drugCategModel.size());
                        categoryRecyclerAdapter.setOriginalArray(drugCategModel);
                        recyclerView.setAdapter(categoryRecyclerAdapter);
                    // The shimmer is hidden on success, on a parse exception and on network
                    // failure, so no outcome leaves it running.
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<DrugCategory> call, Throwable t) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * getActivity is used for the context, so this must run while the fragment is attached; the
     * preference file is opened in private mode.
     */
    private void initView(View view) {
        context= getActivity();
        manager = getFragmentManager();
        myClient = API.getClient(context);
        editText = view.findViewById(R.id.edittext);
        recyclerView = view.findViewById(R.id.recycler);
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token","");
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        // The adapter starts with empty lists and is attached at once, so the recycler has an
        // adapter before any data arrives; later setAdapter calls reattach this same instance.
        categoryRecyclerAdapter = new CategoryRecyclerAdapter(context,manager);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(categoryRecyclerAdapter);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
    }

}
