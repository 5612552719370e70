/*
 * Shows a searchable list of drugs from the api/drugs/ endpoint, cached as a JSON string in
 * private SharedPreferences under the key "atoz". On creation and on each swipe refresh, a cached
 * copy is drawn first and then replaced by a fresh server response; with no cache the server is
 * queried directly and the result stored for next time. A shimmer placeholder runs until data is
 * shown or the request fails. Typing in the search field filters the adapter on every change.
 * initView() must run first, since it creates the client, preferences and adapter the other
 * methods use.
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.melritia.user.melritia.POJO.DrugAtoZModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtoZFragment extends Fragment {
    private AsyncHttpClient myClient;
    private Context context;
    private FragmentManager manager;
    private ArrayList<DrugAtoZModel> drugAtoZModels = new ArrayList<>();
    private SharedPreferences.Editor editor;
    /**
     * Name of the preferences file holding both the cached drug list and the "token" used in
     * request headers.
     */
    private static final String MY_PREF = "preference file";
    SharedPreferences sharedPreferences;
    EditText editText;
    RecyclerView recyclerView;
    private AtoZRecyclerAdapter atoZRecyclerAdapter;
    private ShimmerFrameLayout mShimmerViewContainer;
    private SwipeRefreshLayout swipeRefreshLayout;

    public AtoZFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a_z, container, false);
        // Views, preferences and adapter are set up here first, because the refresh and search
        // listeners below use them.
        initView(view);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is hidden at once; the shimmer below serves as the
                // loading indicator while data is fetched.
                swipeRefreshLayout.setRefreshing(false);
                // Refresh follows the same cache-first rule as the initial load: a cached list is
                // redrawn and then refreshed from the server.
                if (sharedPreferences.contains("atoz")) {
                    mShimmerViewContainer.startShimmer();
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    getLocalData();
                } else {
                    mShimmerViewContainer.startShimmer();
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    getAtoZdata();
                }
            }
        });

        if (sharedPreferences.contains("atoz")) {
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

            getLocalData();
        } else {
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

            getAtoZdata();
        }

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleTextView, int actionId, KeyEvent event) {
                // The keyboard's search action reapplies the current text as a filter and consumes
                // the event; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    atoZRecyclerAdapter.searchFilter(editText.getText().toString());
                    return true;
                }
                return false;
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
                // Filtering runs after each edit, so the list narrows as the user types, and
                // clearing the field restores the full list.
                atoZRecyclerAdapter.searchFilter(s.toString());
            }
        });

        return view;
    }

    /**
     * Draws the cached array, then starts a network request to replace it; if the cached string is
     * not valid JSON the exception is only printed, the shimmer keeps running and no request is
     * made.
     */
    private void getLocalData() {
        String array = sharedPreferences.getString("atoz", "");
        Log.d("getlocaldata", "array: " + array);
        try {
            JSONArray jsonArray = new JSONArray(array);
            // The shimmer is hidden before the network call, so cached rows appear while the
            // request is in flight.
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);

            atoZRecyclerAdapter.setOriginalArray(jsonArray);

            recyclerView.setAdapter(atoZRecyclerAdapter);
            checkIfNewDatasAdded(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current list with the stored token and, on success, overwrites both the cache
     * and the adapter contents with the server's array.
     */
    private void checkIfNewDatasAdded(final JSONArray jsonArray) {
        String token = sharedPreferences.getString("token", "");
        // The header value is "Token " followed by the stored token, set on the shared client
        // before each request.
        myClient.addHeader("Authorization", "Token " + token);
        myClient.get(context, API.url("api/drugs/"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The response must be an object with a "drug" array; otherwise the exception
                    // is caught below and only the shimmer is hidden, leaving the cached list on
                    // screen.
                    JSONArray drugArray = response.getJSONArray("drug");
                    Log.d("getnewdatasadde", "array: " + drugArray);
                    if (drugArray != jsonArray) {
                        editor = sharedPreferences.edit();
                        editor.putString("atoz", drugArray.toString());
                        editor.apply();
                        // setOriginalArray resets both the full and the displayed array, so any
                        // active search filter is dropped.
                        atoZRecyclerAdapter.setOriginalArray(drugArray);
                        recyclerView.setAdapter(atoZRecyclerAdapter);
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used when nothing is cached: fetches the list, stores it under "atoz" so later loads go
     * through getLocalData(), and shows it.
     */
    private void getAtoZdata() {
        String token = sharedPreferences.getString("token", "");
        Log.d("tokk", "getAtoZdata");
        myClient.addHeader("Authorization", "Token " + token);

        myClient.get(context, API.url("api/drugs/"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray drugArray = response.getJSONArray("drug");
                    Log.d("getatozdata", "array: " + drugArray);
                    editor = sharedPreferences.edit();
                    editor.putString("atoz", drugArray.toString());
                    editor.apply();
                    atoZRecyclerAdapter.setOriginalArray(drugArray);
                    recyclerView.setAdapter(atoZRecyclerAdapter);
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
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    private void initView(View view) {
        context = getActivity();
        manager = getFragmentManager();
        editText = view.findViewById(R.id.edittext);

        recyclerView = view.findViewById(R.id.recycler);

        myClient = API.getClient(context);
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        // The adapter starts with an empty array and is attached right away, so the list shows no
        // rows until data arrives.
        atoZRecyclerAdapter = new AtoZRecyclerAdapter(context,manager);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(atoZRecyclerAdapter);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
    }
}
