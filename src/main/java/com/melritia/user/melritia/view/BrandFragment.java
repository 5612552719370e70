/*
 * Shows a searchable, filterable list of drug brands, backed by a JSON array cached in shared
 * preferences under "data", with a product count under "prodcount". When the view is created it
 * shows the cache if there is one and compares it with a GET to api/priority-brand/. When they
 * differ, or nothing is cached, it POSTs to the same endpoint to reload. The full loads rebuild
 * drugBrandModels, give them to the adapter and collect the company and category options for the
 * filter dialog. The adapter reports recommend toggles through recommendInterface, which stores
 * the id and state and rewrites the cache. The filter dialog returns its choices through
 * doneInterface, which installs an adapter over only the matching models.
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
import com.loopj.android.http.RequestParams;
import com.melritia.user.melritia.POJO.DrugBrandModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;
import com.melritia.user.melritia.utils.HelperClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BrandFragment extends Fragment implements DoneInterface {
    /**
     * Same name as the preferences file opened in initView, which holds the token, the registered
     * email and the cached brand list.
     */
    private static final String MY_PREF = "preference file";
    RecyclerView recyclerView;
    EditText editText;
    private FragmentManager manager;
    private Context context;
    private BrandRecyclerAdapter brandRecyclerAdapter;
    private HelperClass sharedPref;
    private SharedPreferences sharedPreferences;
    private String token;
    /**
     * Shared client from API.getClient; the Authorization header is set on it again before each
     * request.
     */
    private AsyncHttpClient myClient;
    private ProgressBar progressBar;
    private ArrayList<String> arra=new ArrayList<>();
    private ArrayList<String> comp=new ArrayList<>();
    /**
     * Brand count string from the last successful POST. It stays empty until one succeeds, and the
     * cache loaders only copy it to "prodcount" when it is non-empty.
     */
    String brand="";
    private SharedPreferences.Editor editor;
    private String email="";
    private RequestParams params;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView productcount;
    private ImageView filter;
    /**
     * Last parsed cache array; a recommend toggle edits its objects in place before the array is
     * written back.
     */
    public JSONArray jsonArray;
    /**
     * Company choices from the last dialog result, kept with catarray so getLocalDatarecommend can
     * re-apply the same filter after a toggle.
     */
    private ArrayList<String> comparray;
    private ArrayList<String> checkedList = new ArrayList<>();
    private ArrayList<String> catarray = new ArrayList<>();
    /**
     * Holds "brand" until the dialog reports a mode. onCreateView only loads data while it is
     * "brand", and "filter" makes a toggle re-run the filter.
     */
    private String filt="brand";
    /**
     * Id and state of the last recommend toggle from the adapter. Every later parse in the cache
     * loaders and in getBrandApi overrides "recommended" for the brand with this id.
     */
    private String idbrand="";
    private Boolean statebrand=false;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Full unfiltered list from the last load; filtering copies matches into a separate list and
     * leaves this one intact.
     */
    private ArrayList<DrugBrandModel> drugBrandModels =new ArrayList<>();
    /**
     * Options for the filter dialog, gathered from each load. Each load appends to them and then
     * removes duplicates, and nothing here clears them, so options from earlier loads remain.
     */
    private ArrayList<String> catlist=new ArrayList<>();
    private ArrayList<String> complist=new ArrayList<>();


    public BrandFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_brand, container, false);



        initView(view);
        // initView has already started the shimmer; this restarts it only if it is hidden or
        // stopped.
        if (mShimmerViewContainer.getVisibility() != View.VISIBLE || !mShimmerViewContainer.isShimmerStarted()){
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();


        }
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                 // The refresh spinner is cleared at once, so it is not shown while the request
                 // runs; the POST result replaces the list when it arrives.
                 swipeRefreshLayout.setRefreshing(false);
                 Log.d("swipe","onRefresh: entered");
                Log.d("brandapi","onResume: swipe");

                // A pull always goes to the server, even when a cached list is already on screen.
                getBrandApi();

            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets doneInterface directly and the fragment as its target. The
                // option lists passed are those gathered so far, so they are empty until a load
                // has finished.
                DialogFragment filterdialog = new FilterDialog(context,doneInterface);
                Log.d("arraytwo", "getLocalData: " + arra);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("company", complist);
                bundle.putStringArrayList("category",catlist);
                Log.d("cattt", "onClick: " + complist);
                Log.d("catttcom", "onClick: " + catlist);
                filterdialog.setArguments(bundle);
                filterdialog.setTargetFragment(BrandFragment.this, 0);
                filterdialog.show(manager.beginTransaction(), "home_filter");

            }
        });

        // Only the initial "brand" mode loads here. A cached list is shown at once and then
        // checked against the server by getLocalData; with no cache, the server is called
        // directly. Once filt holds another value, a recreated view starts no load here.
        if (filt.equals("brand")) {
            if (sharedPreferences.contains("data")) {
                Log.d("filterlocal", "getrec: ");
                getLocalData();
            } else {

                Log.d("brandapi", "onResume: filterbrand");
                getBrandApi();
            }
        }

        // Both onTextChanged and afterTextChanged pass the full current text, so each edit runs
        // the search twice with the same string. brandRecyclerAdapter is read at each call, so a
        // filter adapter installed by doneInterface is searched as well.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("edittextbeforerecommend", "getrec: ");
                brandRecyclerAdapter.searchFilter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("edittextbeforerecommend", "getrec: ");
                brandRecyclerAdapter.searchFilter(s.toString());

            }
        });




        return view;
    }

    /**
     * Called by the adapter when a brand's recommend state changes. The id and state are kept in
     * fields rather than applied once, so later parses of the cache or of the server list apply
     * the same override.
     */
    private RecommendInterface recommendInterface = new RecommendInterface() {
        @Override
        public void getrec(String id,Boolean state) {
            idbrand=id;
            statebrand=state;
            Log.d("beforerecommend", "getrec: ");
            getLocalDatarecommend();


        }
    };

    /**
     * The filter dialog is given this object; a dialog rebuilt by the system reaches it through
     * the fragment's own getdoneData below. The arrays are the chosen companies and categories;
     * filt is "filter" once a filter is applied.
     */
    private DoneInterface doneInterface = new DoneInterface() {

        @Override
        public void getdoneData(ArrayList<String> array, ArrayList<String> array2, String filt) {

            // Stored so that a later recommend toggle can re-run this filter through
            // getLocalDatarecommend.
            comparray=array;
            catarray=array2;
            BrandFragment.this.filt = filt;
            if (filt.equals("filter")) {
                // Pull-to-refresh is switched off while a filter result is shown.
                swipeRefreshLayout.setEnabled(false);
            }



            Log.d("categorydone", "getdoneData: " + array2);
            Log.d("companydone", "getdoneData: " + array);


            ArrayList<DrugBrandModel> temp = new ArrayList<DrugBrandModel>();
            // Guards the loops below against a null list; with an empty one, temp stays empty.
            if (drugBrandModels == null) {
                drugBrandModels = new ArrayList<DrugBrandModel>();
            }

            // This branch handles companies only. A model is kept when its company name contains a
            // chosen company as a case-insensitive substring, so "vet" matches "VetPharma Ltd". A
            // model that matches two chosen companies is added once.
            if (array != null && array2.isEmpty()) {
                for (int i = 0; i < drugBrandModels.size(); i++) {
                    for (int j = 0; j < array.size(); j++) {
                        if (drugBrandModels.get(i).getCompanyName().toLowerCase().contains(array.get(j).toLowerCase())) {
                            if (!temp.contains(drugBrandModels.get(i))) temp.add(drugBrandModels.get(i));
                            Log.d("temp", "getdoneData: "+temp);


                        }
                    }
                }

            } else if (array2 != null && (array == null || array.isEmpty())) {
                // Categories only. Each model's raw category text is matched, and unlike the
                // dialog options it still has any markup, so the substring test lets "antibiotic"
                // match "<p>Antibiotic</p>".
                for (int i = 0; i < drugBrandModels.size(); i++) {
                    for (int j = 0; j < array2.size(); j++) {
                        if (drugBrandModels.get(i).getCategory().toLowerCase().contains(array2.get(j).toLowerCase())) {
                            if (!temp.contains(drugBrandModels.get(i))) temp.add(drugBrandModels.get(i));
                            Log.d("temp", "getdoneData: "+temp);
                        }
                    }
                }
            } else {
                // When both kinds are chosen, a model is added once if it satisfies any
                // category/company pair, through both its category and its company.
                for (int i = 0; i<drugBrandModels.size(); i++) {
                    // catarray and comparray are the same lists as array2 and array, assigned at
                    // the top. For example, categories ["anti"] and companies ["vet"] keep a model
                    // with category "Antibiotic" and company "VetPharma", and drop one whose
                    // company is "Other".
                    for(int j=0;j<catarray.size();j++){
                        for(int k=0;k<comparray.size();k++){
                            if(drugBrandModels.get(i).getCategory().toLowerCase().contains(array2.get(j).toLowerCase()) && drugBrandModels.get(i).getCompanyName().toLowerCase().contains(array.get(k).toLowerCase())) {
                                if (!temp.contains(drugBrandModels.get(i))) temp.add(drugBrandModels.get(i));
                                Log.d("temp", "getdoneData: "+temp);

                            }
                        }

                    }
                }
            }




                try {
                    // Empty choices on both sides clear the filter by reloading from the server
                    // instead of restoring drugBrandModels. Otherwise a new adapter over temp
                    // replaces the current one, and later searches work on it. Any exception, such
                    // as a null list here, also falls back to the reload.
                    if(array2.isEmpty() && array.isEmpty()){
                        Log.d("brandapi", "onResume: checkedinterface");
                        getBrandApi();
                    }else {
                        brandRecyclerAdapter = new BrandRecyclerAdapter(context, manager, recommendInterface);
                        brandRecyclerAdapter.setOriginalArray(temp);
                        recyclerView.setAdapter(brandRecyclerAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("brandapi", "onResume: exception");
                    getBrandApi();
                }





        }
    };


    /**
     * Re-parses the cached array, applies the stored recommend toggle and writes the array back,
     * so the toggle survives later cache loads. It then re-applies the current filter, if any, to
     * the rebuilt models and re-runs the current search text on the adapter. It does not rebuild
     * the filter lists.
     */
    private void getLocalDatarecommend() {
        Log.d("getlocalfunction", "getrec: ");
        // If nothing is cached, or the text is not a JSON array, the JSONException is thrown
        // before drugBrandModels is cleared, so the list stays as it was.
        String data=sharedPreferences.getString("data","");
        Log.d("getlocalfunction", "getLocalData: "+data);
        arra=new ArrayList<>();
        comp=new ArrayList<>();
        Log.d("getlocalfunction", "getLocalData: " + data);

        if (sharedPreferences.contains("prodcount")) {
            String count = sharedPreferences.getString("prodcount", "");
            Log.d("count", "getLocalData: " + count);
            productcount.setText("Total Products:" + count);
        }

        try {

            jsonArray = new JSONArray(data);
            drugBrandModels.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                // This sits inside the loop, so here the shimmer is only hidden when the cached
                // array has at least one entry.
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);

                JSONObject object = jsonArray.getJSONObject(i);
                String brand_name = object.getString("brand_name");
                String composition = object.getString("composition");
                String category = object.getString("categories");
                Log.d("getlocalfunction", "getLocalData: " + arra);
                String company = object.getString("company_name");
                String availability = object.getString("availability");
                String drg_info = object.getString("contents");
                String price = object.getString("price");
                String indication = object.getString("indication");
                String dosage = object.getString("dosage");
                String reccount = object.getString("recommend_count");
                String id = object.getString("id");
                // Ids are compared as strings, so the adapter must report the id in the same text
                // form the cache holds.
                if(id.equals(idbrand)){
                    Log.d("ifloop", "getLocalData: "+idbrand+statebrand);
                    object.put("recommended",statebrand);
                }


                // Each cached object must carry "recommended" and every key read above. A missing
                // key throws and stops the rebuild, leaving drugBrandModels with only the entries
                // parsed before it.
                Boolean recommended = object.getBoolean("recommended");
                Log.d("getlocalfunction", "getLocalData: " + recommended + brand_name);
                Log.d("idbrand", "getLocalData: " + id + brand_name);

                JSONObject drugjsonobject = new JSONObject();
                if (object.has("drug") && !object.isNull("drug")) {
                    drugjsonobject = object.getJSONObject("drug");
                }

                DrugBrandModel drugBrandModel = new DrugBrandModel(brand_name, composition, category, company, availability, id, drugjsonobject, drg_info, price, indication, dosage, reccount, recommended);
                // Duplicates are judged by DrugBrandModel's equals.
                if(!drugBrandModels.contains(drugBrandModel))
                    drugBrandModels.add(drugBrandModel);

            }
            editor = sharedPreferences.edit();
            editor.putString("data", jsonArray.toString());
            // brand is only set by a successful server response. Before that, the cached count
            // is kept.
            if (!brand.isEmpty()) editor.putString("prodcount", brand);
            editor.apply();

            Log.d("getlocalfunction", "getLocalData: " + jsonArray.toString());
            // When a filter is active, the rebuilt models are filtered again and a new adapter is
            // installed before the search text is re-run on it.
            if (filt.equals("filter")) doneInterface.getdoneData(comparray, catarray, filt);
            brandRecyclerAdapter.searchFilter(editText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();



        }
    }

    /**
     * Shows the cached list at once, then passes the same array to checkIfNewDatasAdded so the
     * server copy can replace it. Unlike getLocalDatarecommend, it also gathers filter options and
     * resets the adapter's full list, but it does not re-apply an active filter.
     */
    private void getLocalData() {

        Log.d("getlocaldatafunction", "getrec: ");
        String data=sharedPreferences.getString("data","");
        Log.d("brand_local", "getLocalData: "+data);
        arra=new ArrayList<>();
        comp=new ArrayList<>();
        Log.d("getlocaldatafunction", "getLocalData: "+data);
        if(sharedPreferences.contains("prodcount")) {
            String count = sharedPreferences.getString("prodcount", "");
            Log.d("count", "getLocalData: "+count );
            productcount.setText("Total Products:"+count);
        }
        try {
            jsonArray=new JSONArray(data);
            drugBrandModels.clear();
            for(int i = 0; i < jsonArray.length(); i++) {

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);

                JSONObject object = jsonArray.getJSONObject(i);
                String brand_name = object.getString("brand_name");
                String composition = object.getString("composition");
                String category=object.getString("categories");
                Log.d("arrayone", "getLocalData: "+arra);
                String company=object.getString("company_name");
                String availability=object.getString("availability");
                String drg_info=object.getString("contents");
                String price=object.getString("price");
                String indication=object.getString("indication");
                String dosage=object.getString("dosage");
                String reccount=object.getString("recommend_count");
                String id = object.getString("id");
                if(id.equals(idbrand)){
                    Log.d("ifloop", "getLocalData: "+idbrand+statebrand);
                    object.put("recommended",statebrand);
                }


                Boolean recommended = object.getBoolean("recommended");
                Log.d("truelocal", "getLocalData: " + recommended + brand_name);
                Log.d("idbrand", "getLocalData: "+id+brand_name);

                JSONObject drugjsonobject=new JSONObject();
                if(object.has("drug") && !object.isNull("drug")){
                    drugjsonobject=object.getJSONObject("drug");
                }

                DrugBrandModel brandModel = new DrugBrandModel(brand_name, composition, category, company, availability, id, drugjsonobject, drg_info, price, indication, dosage, reccount, recommended);
                if(!drugBrandModels.contains(brandModel))
                drugBrandModels.add(brandModel);

            }
            editor = sharedPreferences.edit();
            editor.putString("data", jsonArray.toString());
            if (!brand.isEmpty()) editor.putString("prodcount", brand);
            editor.apply();
            Log.d("getlocaldatafunction", "getLocalData: "+jsonArray.toString());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    // The lazy pattern removes each tag separately, so "<b>Anti</b>biotic" becomes
                    // "Antibiotic" as a dialog option.
                    String category = jsonObject.getString("categories").replaceAll("\\<.*?\\>", "");
                    String company = jsonObject.getString("company_name");
                    catlist.add(category);
                    complist.add(company);
            }
                // Passing the lists through a HashSet removes duplicates but leaves no defined
                // order. Only complist is sorted afterwards, so categories appear in set order.
                HashSet<String> hs1 = new HashSet<>(catlist);
                catlist.clear();
                catlist.addAll(hs1);

                HashSet<String> hs = new HashSet<>(complist);
                complist.clear();
                complist.addAll(hs);
                Collections.sort(complist);



            progressBar.setVisibility(View.GONE);


            brandRecyclerAdapter.setOriginalArray(drugBrandModels);

            // Runs only after the cache is on screen, so a stale cache stays visible until the
            // server comparison finishes.
            checkIfNewDatasAdded(jsonArray);

            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
        }catch (JSONException e){
            e.printStackTrace();

            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the server list and compares its JSON text with the cached array's, calling
     * getBrandApi only when they differ. The comparison is of exact serialized text, so a change
     * in order or in any value, including a local recommend toggle the server does not yet report,
     * triggers a full reload.
     */
    private void checkIfNewDatasAdded(final JSONArray jsonArray) {
        myClient.addHeader("Authorization","Token " + token);
        myClient.get(context, API.url("api/priority-brand/"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);

                    // A response without "data" throws and is caught, which leaves the cached list
                    // in place.
                    JSONArray njsonArray = response.getJSONArray("data");
                    Log.d("check_brand_if_new", "getLocalData: "+njsonArray);
                    
                    // reload from the server only when the cached list differs
                    if(!njsonArray.toString().equals(jsonArray.toString())){
                        Log.d("brandapi", "onResume: arraychecking");
                        getBrandApi();
                        Log.d("brand", "onSuccess: not equal");

                    }


                }catch (Exception e){
                    e.printStackTrace();

                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only the JSONObject failure variant is overridden here; it hides the loaders and
                // leaves the cached list showing.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });



    }


    /**
     * POSTs the stored registration email to api/priority-brand/ and takes the response's "data"
     * array and "brand_count" as the new full list and count. It applies the pending recommend
     * toggle to the matching brand, rebuilds the models and filter options, and resets the
     * adapter's full list.
     */
    private void getBrandApi() {
        Log.d("getbrandfunction", "getrec: ");
        Log.d("rererere", "getBrandApi: recommend");
        myClient.addHeader("Authorization","Token " + token);
        email=sharedPreferences.getString("regr_email","");
        Log.d("email", "onClick: " + sharedPreferences.contains("regr_email"));
        Log.d("trueemail", email);
        // params is one object created in initView and reused by every POST.
        params.put("email",email);
        Log.d("params", "getBrandApi: " + params.toString() + "email" + email);
        myClient.post(context, API.url("api/priority-brand/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray dataarray = response.getJSONArray("data");
                    Log.d("getbrandfunction", "getLocalData: "+dataarray);
                    brand=response.getString("brand_count");
                    Log.d("brandcount", "onSuccess: "+brand);
                    productcount.setText("Total Products:"+brand);
                    // The cache is written here, before the toggle is applied, and again after the
                    // loop; only the second write holds the overridden "recommended" value.
                    editor = sharedPreferences.edit();
                    editor.putString("data",dataarray.toString());
                    editor.putString("prodcount",brand);
                    editor.apply();
                    Log.d("getbrandfunction", "dataarray: "+dataarray.toString());

                    drugBrandModels.clear();
                    for (int i=0; i<dataarray.length(); i++) {
                        JSONObject jsonObject = dataarray.getJSONObject(i);
                        String brandname = jsonObject.getString("brand_name");
                        String composition = jsonObject.getString("composition");
                        String category = jsonObject.getString("categories");
                        String company = jsonObject.getString("company_name");
                        String availability = jsonObject.getString("availability");
                        String content = jsonObject.getString("contents");
                        String price = jsonObject.getString("price");
                        String indication = jsonObject.getString("indication");
                        String dosage = jsonObject.getString("dosage");
                        String reccount = jsonObject.getString("recommend_count");
                        String id = jsonObject.getString("id");
                        boolean recommended=jsonObject.getBoolean("recommended");
                        Log.d("true", "onSuccess: "+recommended);
                        Log.d("idsuccess", "onSuccess: "+id+"name"+brandname);
                        // The override changes both the JSON object, for the second cache write,
                        // and the local flag used to build the model.
                        if(id.equals(idbrand)){
                            Log.d("ifloopbrand", "getLocalData: "+idbrand+statebrand);
                            jsonObject.put("recommended",statebrand);
                            recommended=statebrand;
                        }

                        JSONObject drugjsonobject=new JSONObject();
                        if(jsonObject.has("drug") && !jsonObject.isNull("drug")){
                            drugjsonobject=jsonObject.getJSONObject("drug");
                        }

                        DrugBrandModel drugBrandModel = new DrugBrandModel(brandname, composition, category, company, availability, id, drugjsonobject, content, price, indication, dosage, reccount, recommended);
                        if(!drugBrandModels.contains(drugBrandModel))
                            drugBrandModels.add(drugBrandModel);

                    }
                    editor = sharedPreferences.edit();
                    editor.putString("data", dataarray.toString());
                    editor.putString("prodcount",brand);
                    editor.apply();
                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject jsonObject= dataarray.getJSONObject(i);
                        String category = jsonObject.getString("categories").replaceAll("\\<.*?\\>", "");
                        String company = jsonObject.getString("company_name");
                        catlist.add(category);
                        complist.add(company);
                    }
                    HashSet<String> hs1 = new HashSet<>(catlist);
                    catlist.clear();
                    catlist.addAll(hs1);

                    HashSet<String> hs = new HashSet<>(complist);
                    complist.clear();
                    complist.addAll(hs);
                    Collections.sort(complist);
                    Log.d("category", "onSuccess: "+catlist);
                    Log.d("company", "onSuccess: "+complist);


                    progressBar.setVisibility(View.GONE);



                    brandRecyclerAdapter.setOriginalArray(drugBrandModels);


                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();

                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
            }

            // The String and JSONObject failure variants hide the progress bar and shimmer, while
            // the JSONArray variant below only logs and leaves them as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("error", "onFailure: "+errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                Log.e("error", "onFailure: "+errorResponse);
            }
        });
    }

    /**
     * Sends the same request and does the same rebuild as getBrandApi, except that models and
     * cache take "recommended" exactly as the server sends it, with no toggle override. The cache
     * is written once, before the models are built.
     */
    private void getBrandreApi(String id, Boolean state) {

        Log.d("rerererebrand", "getBrandApi: recommend");
        myClient.addHeader("Authorization","Token " + token);
        email=sharedPreferences.getString("regr_email","");
        Log.d("email", "onClick: " + sharedPreferences.contains("regr_email"));
        Log.d("trueemail", email);
        params.put("email",email);

        Log.d("params", "getBrandApi: " + params.toString() + "email" + email);
        myClient.post(context, API.url("api/priority-brand/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    Log.d("true_brand_new", "getLocalData: "+jsonArray);
                    brand=response.getString("brand_count");
                    Log.d("brandcount", "onSuccess: "+brand);
                    productcount.setText("Total Products:"+brand);
                    editor = sharedPreferences.edit();
                    editor.putString("data",jsonArray.toString());
                    editor.putString("prodcount",brand);
                    editor.apply();
                    Log.d("branddata", "dataarray: "+jsonArray.toString());
                    drugBrandModels.clear();
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String brandname = jsonObject.getString("brand_name");
                        String composition = jsonObject.getString("composition");
                        String category = jsonObject.getString("categories");
                        String company = jsonObject.getString("company_name");
                        String availability = jsonObject.getString("availability");
                        String content = jsonObject.getString("contents");
                        String price = jsonObject.getString("price");
                        String indication = jsonObject.getString("indication");
                        String dosage = jsonObject.getString("dosage");
                        String reccount = jsonObject.getString("recommend_count");
                        boolean recommended=jsonObject.getBoolean("recommended");
                        Log.d("true", "onSuccess: "+recommended);
                        String iddata = jsonObject.getString("id");
                        Log.d("idsuccess", "onSuccess: "+iddata+"name"+brandname);


                        JSONObject drugjsonobject=new JSONObject();
                        if(jsonObject.has("drug") && !jsonObject.isNull("drug")){
                            drugjsonobject=jsonObject.getJSONObject("drug");
                        }

                        DrugBrandModel drugBrandModel = new DrugBrandModel(brandname, composition, category, company, availability, iddata, drugjsonobject, content, price, indication, dosage, reccount, recommended);
                        if(!drugBrandModels.contains(drugBrandModel))
                         drugBrandModels.add(drugBrandModel);

                    }
                    // Options are appended to the lists kept from earlier loads, then duplicates
                    // are removed as in getBrandApi.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                        String category = jsonObject.getString("categories").replaceAll("\\<.*?\\>", "");
                        String company = jsonObject.getString("company_name");
                        catlist.add(category);
                        complist.add(company);
                    }
                    HashSet<String> hs1 = new HashSet<>(catlist);
                    catlist.clear();
                    catlist.addAll(hs1);

                    HashSet<String> hs = new HashSet<>(complist);
                    complist.clear();
                    complist.addAll(hs);
                    Collections.sort(complist);
                    Log.d("category", "onSuccess: "+catlist);
                    Log.d("company", "onSuccess: "+complist);


                    progressBar.setVisibility(View.GONE);



                    brandRecyclerAdapter.setOriginalArray(drugBrandModels);


                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();

                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("error", "onFailure: "+errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                Log.e("error", "onFailure: "+errorResponse);
            }
        });
    }

    /**
     * Must run before any loader or listener, because it sets the context, client, preferences,
     * token, params and adapter that every other method uses. The token is read only here, so a
     * token saved later is not seen until the view is created again.
     */
    private void initView(View view) {
        context=getActivity();
        manager=getFragmentManager();
        editText=view.findViewById(R.id.edittext);
        recyclerView=view.findViewById(R.id.recycler);
        filter=view.findViewById(R.id.filter_brand);
        myClient=API.getClient(context);
        progressBar=view.findViewById(R.id.progressbar);
        sharedPreferences=context.getSharedPreferences("preference file",Context.MODE_PRIVATE);
        token=sharedPreferences.getString("token","");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This first adapter is wired to recommendInterface; adapters built by doneInterface get
        // the same callback.
        brandRecyclerAdapter=new BrandRecyclerAdapter(context,manager,recommendInterface);
        recyclerView.setAdapter(brandRecyclerAdapter);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh);
        productcount=view.findViewById(R.id.product_Count);
        params=new RequestParams();
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmer();

    }

    /**
     * Only logs; loading happens in onCreateView and in the refresh and filter callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("brandapi", "onResume: resume");

    }

    /**
     * Forwards to doneInterface, so a result arriving here and one arriving on the dialog's own
     * reference run the same filtering.
     */
    @Override
    public void getdoneData(ArrayList<String> company, ArrayList<String> category, String filt) {
        doneInterface.getdoneData(company, category, filt);
    }
}
