/*
 * Shows a list of recommended drug brands from the rec_brands endpoint, with text search and a
 * company/category filter dialog. On start it draws the list from a JSON array cached in shared
 * preferences under "brands", then asks the server again and reloads if the reply differs; with no
 * cache it fetches directly and writes the cache. Both load paths fill drugBrandModels, which is
 * the full list given to the adapter and the source the filter callback narrows. They also fill
 * catlist and complist, which feed the filter dialog.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.melritia.user.melritia.POJO.DrugTopRecommended;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;
import com.melritia.user.melritia.utils.HelperClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopRecommendedFragment extends Fragment implements DoneInterface {

    //Ui elements
    EditText editText;
    RecyclerView recyclerView;
    /**
     * Fragment manager used to show the filter dialog and passed to every adapter this fragment
     * creates.
     */
    private FragmentManager manager;
    private ImageView filter;
    private TopRecyclerAdapter brandRecyclerAdapter;
    /**
     * Shared HTTP client; each request sets the token header on it just before the GET.
     */
    private AsyncHttpClient myClient;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ProgressBar progressBar;
    private TextView product;
    private SharedPreferences sharedPreferences;
    private SwipeRefreshLayout swipeRefreshLayout;
    //Preference helpers
    private HelperClass sharedPref;
    private SharedPreferences.Editor editor;
    //Shared preferences variables
    private static final String MY_PREF = "preference file";
    //context
    private Context context;
    /**
     * Distinct raw category strings from the cached load. It is only logged and is not passed to
     * the dialog.
     */
    private ArrayList<String> arra = new ArrayList<>();
    /**
     * Distinct category names with markup tags stripped, passed to the filter dialog as
     * "category".
     */
    private ArrayList<String> catlist = new ArrayList<>();
    /**
     * Distinct company names in sorted order, passed to the filter dialog as "company".
     */
    private ArrayList<String> complist = new ArrayList<>();
    private ArrayList<String> catarray = new ArrayList<>();
    /**
     * Stays null until the filter dialog first reports a selection.
     */
    private ArrayList<String> comparray;
    private String token;
    /**
     * Last mode string reported by the filter dialog.
     */
    private String filt="brand";
    /**
     * Unfiltered models from the latest load. Filtering builds a separate list and never shrinks
     * this one.
     */
    private ArrayList<DrugTopRecommended> drugBrandModels = new ArrayList<>();

    public TopRecommendedFragment() {
        // Required empty public constructor
    }

    /**
     * initView must run first, since every later statement uses the views, preferences and adapter
     * it sets up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_top, container, false);
        initView(view);
        product.setVisibility(View.GONE);
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once; the shimmer and progress bar show the reload
                // instead.
                swipeRefreshLayout.setRefreshing(false);
                // A cached list is reloaded locally, which also starts a server check. Without a
                // cache, the full list is fetched.
                if (sharedPreferences.contains("brands")) {
                    getLocalData();
                } else {
                    getBrandApi();
                }
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports back through the doneInterface field, not through this
                // fragment's own getdoneData.
                DialogFragment fragment = new FilterDialog(context,doneInterface);
                Log.d("arraytwo", "getLocalData: " + arra);
                Bundle bundle  = new Bundle();
                bundle.putStringArrayList("company",complist);
                bundle.putStringArrayList("category",catlist);

                Log.d("cattt", "onClick: " + complist);
                Log.d("catttcom", "onClick: " + catlist);
                fragment.setArguments(bundle);
                // The target lets a dialog rebuilt by the system reach this fragment's
                // getdoneData.
                fragment.setTargetFragment(TopRecommendedFragment.this, 0);
                fragment.show(manager.beginTransaction(), "home_filter");

            }
        });

        // Same load choice as a swipe refresh: the cache first if the key exists, otherwise the
        // network.
        if (sharedPreferences.contains("brands")) {
            getLocalData();
        } else {
            getBrandApi();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit goes to the adapter's searchFilter with the whole current text, not
                // just the changed part.
                brandRecyclerAdapter.searchFilter(editable.toString());
            }
        });
        return view;
    }

    /**
     * Rebuilds the list from the cached JSON string, shows it, then calls checkIfNewDatasAdded to
     * compare with the server. A parse failure, or an element missing any read key, ends in the
     * catch block, leaving the adapter untouched and the progress bar visible.
     */
    private void getLocalData() {
        String local = sharedPreferences.getString("brands", "");
        Log.d("brand_local", "getLocalData: " + local);
        // Replaced on every call, so categories from earlier loads do not carry over.
        arra = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(local);
            drugBrandModels.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String brand_name = jsonObject.getString("brand_name");
                String composition = jsonObject.getString("composition");
                String category = jsonObject.getString("categories");


                // Re-deduplicating through a HashSet after each add keeps arra distinct but leaves
                // its order unspecified.
                arra.add(category);
                Set<String> catset = new HashSet<>(arra);
                arra.clear();
                arra.addAll(catset);
                Log.d("arrayone", "getLocalData: " + arra);

                String company = jsonObject.getString("company_name");
                String availability = jsonObject.getString("availability");
                String contents = jsonObject.getString("contents");
                String price = jsonObject.getString("price");
                String indication = jsonObject.getString("indication");
                String dosage = jsonObject.getString("dosage");
                String recommend_count = jsonObject.getString("recommend_count");
                int id = jsonObject.getInt("id");

                JSONObject jsonObject1 = new JSONObject();
                // A missing or JSON-null "drug" value becomes an empty object, so the model always
                // receives a non-null JSONObject.
                if (jsonObject.has("drug") && !jsonObject.isNull("drug")) {
                    jsonObject1 = jsonObject.getJSONObject("drug");
                }
                DrugTopRecommended drugBrand = new DrugTopRecommended(brand_name, composition, category, company, availability, id, jsonObject1, contents, price, indication, dosage, recommend_count, false);
                // Uses the model's equals to skip an entry already collected in this pass.
                if (!drugBrandModels.contains(drugBrand)) {
                    drugBrandModels.add(drugBrand);
                }
            }

            // Second pass over the same array, collecting filter options rather than models.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The non-greedy pattern removes each tag separately, e.g. "<b>Pain</b> relief"
                // becomes "Pain relief".
                String noHtml = jsonObject.getString("categories").replaceAll("\\<.*?\\>", "");
                String com = jsonObject.getString("company_name");

                // These lists are not cleared first. Values from earlier loads stay, and the
                // HashSet pass below collapses the repeats.
                catlist.add(noHtml);
                complist.add(com);

            }
            Set<String> ht = new HashSet<>(catlist);
            catlist.clear();
            catlist.addAll(ht);
            Set<String> ct = new HashSet<>(complist);
            complist.clear();
            complist.addAll(ct);
            // Only companies are sorted; categories keep the HashSet's iteration order.
            Collections.sort(complist);

            progressBar.setVisibility(View.GONE);
            brandRecyclerAdapter.setOriginalArray(drugBrandModels);
            // Runs after the cached list is shown, so the user sees data while the server is
            // checked.
            checkIfNewDatasAdded(jsonArray);
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the live brand array and compares it with the cached one as whole JSON strings. Any
     * difference, including element order or formatting, triggers getBrandApi, which sends one
     * more request and overwrites the cache.
     */
    private void checkIfNewDatasAdded(final JSONArray local_jsonArray) {
        myClient.addHeader("Authorization", "Token " + token);
        myClient.get(context, API.url("api/rec_brands/"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray jsonArray1 = response.getJSONArray("brands");
                    Log.d("brand_if_new", "getLocalData: " + jsonArray1);
                    // Example: a cache of two brands and a reply of three gives unequal strings,
                    // so a full reload follows.
                    if (!jsonArray1.toString().equals(local_jsonArray.toString())) {
                        getBrandApi();
                        Log.d("brand", "onSuccess: not equal");
                    }
                    // The shimmer is stopped whether or not a reload was started; the reload stops
                    // it again when it finishes.
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);


                }

            }

            // On failure the cached list already shown stays in place.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the brand array, stores it under "brands" so later loads take the local path, and
     * rebuilds the models and filter lists the same way getLocalData does. It then hands the
     * models to the current adapter.
     */
    private void getBrandApi() {
        myClient.addHeader("Authorization", "Token " + token);
        myClient.get(context, API.url("api/rec_brands/"), new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    JSONArray jsonArray = response.getJSONArray("brands");
                    Log.d("brand_new_top", "getLocalData: " + jsonArray);

                    // The cache is written before parsing, so the raw reply is stored even if a
                    // later element fails to parse.
                    editor = sharedPreferences.edit();
                    editor.putString("brands", jsonArray.toString());
                    editor.apply();

                    // Cleared before the rebuild so a reload replaces entries rather than
                    // appending to them.
                    drugBrandModels.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String brand_name = jsonObject.getString("brand_name");
                        String composition = jsonObject.getString("composition");
                        String category = jsonObject.getString("categories");

                        String company = jsonObject.getString("company_name");
                        String availability = jsonObject.getString("availability");
                        String contents = jsonObject.getString("contents");
                        String price = jsonObject.getString("price");
                        String indication = jsonObject.getString("indication");
                        String dosage = jsonObject.getString("dosage");
                        String recommend_count = jsonObject.getString("recommend_count");
                        int id = jsonObject.getInt("id");

                        JSONObject jsonObject1 = new JSONObject();
                        if (jsonObject.has("drug") && !jsonObject.isNull("drug")) {
                            jsonObject1 = jsonObject.getJSONObject("drug");
                        }
                        DrugTopRecommended drugBrand = new DrugTopRecommended(brand_name, composition, category, company, availability, id, jsonObject1, contents, price, indication, dosage, recommend_count, false);
                        if (!drugBrandModels.contains(drugBrand)) {
                            drugBrandModels.add(drugBrand);
                        }
                    }
                    // Unlike getLocalData, this path does not rebuild arra.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String noHtml = jsonObject.getString("categories").replaceAll("\\<.*?\\>", "");
                        String com = jsonObject.getString("company_name");

                        catlist.add(noHtml);
                        complist.add(com);

                    }
                    Set<String> ht = new HashSet<>(catlist);
                    catlist.clear();
                    catlist.addAll(ht);
                    Set<String> ct = new HashSet<>(complist);
                    complist.clear();
                    complist.addAll(ct);
                    Collections.sort(complist);

                    progressBar.setVisibility(View.GONE);
                    // Sets the list on whichever adapter is current. After a filter, that is the
                    // adapter created in the filter callback.
                    brandRecyclerAdapter.setOriginalArray(drugBrandModels);
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Existing list and cache are left unchanged on failure.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Binds views and creates shared objects. sharedPreferences must exist before the token is
     * read. The adapter must exist before any load, because both load paths call setOriginalArray
     * on it.
     */
    private void initView(View view) {
        context = getActivity();
        manager = getFragmentManager();

        editText = view.findViewById(R.id.edittext);
        recyclerView = view.findViewById(R.id.recycler);
        filter = view.findViewById(R.id.filter_brand);
        product = view.findViewById(R.id.product_Count);
        myClient = API.getClient(context);
        progressBar = view.findViewById(R.id.progressbar);
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        // With no stored token, the header value is just "Token " followed by an empty string.
        token = sharedPreferences.getString("token", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        brandRecyclerAdapter = new TopRecyclerAdapter(context, manager);
        recyclerView.setAdapter(brandRecyclerAdapter);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_containertwo);
    }



    /**
     * Hands a filter dialog rebuilt by the system to the doneInterface field below, which takes
     * the filter results.
     */
    @Override
    public void getdoneData(ArrayList<String> comp, ArrayList<String> cat, String fil) {
        doneInterface.getdoneData(comp, cat, fil);
    }

    /**
     * Receives the dialog's selections and shows matching models from drugBrandModels. Matching is
     * case-insensitive substring matching. A company-only selection filters by company, and a
     * category-only selection filters by category. When both are set, a model must match one of
     * each.
     */
    private DoneInterface doneInterface = new DoneInterface() {
        @Override
        public void getdoneData(ArrayList<String> comp, ArrayList<String> cat, String fil) {
            // Kept in fields because the combined branch loops over these fields' sizes.
            comparray = comp;
            catarray = cat;
            filt = fil;
            ArrayList<DrugTopRecommended> temp = new ArrayList<>();

            Log.d("categorydone", "getdoneData: "+cat);
            Log.d("companydone", "getdoneData: "+comp);

            // In filter mode, pull-to-refresh is disabled so a refresh cannot replace the filtered
            // view.
            if (fil.equals("filter")){
                swipeRefreshLayout.setEnabled(false);
            }

            if (drugBrandModels == null){
                drugBrandModels = new ArrayList<>();
            }

            // Also taken when both lists are empty: the company loop then adds nothing, and the
            // empty check below reloads everything.
            if (comp != null && cat.isEmpty()){
                for (int i = 0 ; i < drugBrandModels.size() ; i++){
                    for (int k = 0 ; k < comp.size(); k++) {
                        // Case-insensitive substring match, so a selected "abc" also matches "ABC
                        // Labs". A brand matching two selected companies is added once.
                        if (drugBrandModels.get(i).getCompanyName().toLowerCase().contains(comp.get(k).toLowerCase())) {
                            if (!temp.contains(drugBrandModels.get(i))) temp.add(drugBrandModels.get(i));
                            Log.d("temp", "getdoneData: " + temp);
                        }
                    }
                }


            }else if (cat != null && (comp == null || comp.isEmpty())){
                // Example: a selected "anti" matches categories "Antibiotic" and "Antifungal".
                for (int i = 0 ; i < drugBrandModels.size() ; i++){
                    for (int k = 0 ; k < cat.size(); k++){
                        if (drugBrandModels.get(i).getCategory().toLowerCase().contains(cat.get(k).toLowerCase())){
                            if (!temp.contains(drugBrandModels.get(i))) temp.add(drugBrandModels.get(i));
                            Log.d("temp", "getdoneData: " + temp);
                        }
                    }
                }

            }else {
                // Each model is added once if both its category and its company match any
                // chosen category and company pair.
                for (int i = 0; i < drugBrandModels.size();i++){
                    for (int j = 0 ; j < catarray.size();j++){
                        for (int l = 0 ; l < comparray.size();l++){
                            if (drugBrandModels.get(i).getCategory().toLowerCase().contains(cat.get(j).toLowerCase()) &&
                                    drugBrandModels.get(i).getCompanyName().toLowerCase().contains(comp.get(l).toLowerCase())){
                                if (!temp.contains(drugBrandModels.get(i))) temp.add(drugBrandModels.get(i));
                                Log.d("temp", "getdoneData: " + temp);
                            }
                        }
                    }
                }
            }

            try {
                // Both selections empty means the filter was cleared, so the full list is fetched
                // from the server again.
                if (cat.isEmpty() && comp.isEmpty()){
                    getBrandApi();
                }else {
                    // A new adapter holds the filtered list, which leaves drugBrandModels intact
                    // for later filters. Search then applies to this adapter.
                    brandRecyclerAdapter = new TopRecyclerAdapter(context,manager);
                    brandRecyclerAdapter.setOriginalArray(temp);
                    recyclerView.setAdapter(brandRecyclerAdapter);
                }

            } catch (Exception e){
                // Any failure here, such as a null selection list, falls back to reloading the
                // full list.
                e.printStackTrace();
                getBrandApi();
            }

        }
    };




}
