/*
 * Shows one category's drugs as a searchable list under a title. The drug array comes either from
 * the one-argument constructor or, when it is still null, from the categories JSON cached under
 * "categ" in the "preference file" shared preferences, taking the entry whose "id" equals the "id"
 * argument. The array is handed to CategoryDetailsRecyclerAdapter, which filters its rows by the
 * text in editText on every edit and on the keyboard search action.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melritia.user.melritia.R;

public class CategoryDetailsFragment extends Fragment {

    RecyclerView recyclerView;
    private Context context;
    private FragmentManager manager;
    private CategoryDetailsRecyclerAdapter categoryDetailsRecyclerAdapter;
    EditText editText;
    private TextView categTitle;
    private JsonArray drugSet;


    /**
     * The given array is shown as it is and becomes the adapter's unfiltered list.
     */
    public CategoryDetailsFragment(JsonArray jsonArray) {
        this.drugSet = jsonArray;
    }

    /**
     * Used when the fragment is recreated: drugSet is then looked up by the "id" argument in the
     * categories cached under "categ".
     */
    public CategoryDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_details, container, false);
        // initView must run first, because it sets context, which the preferences lookup and the
        // adapter both use.
        initView(v);
        // The fragment needs arguments with a "title" string; getArguments() is used here without
        // a null check.
        String title = getArguments().getString("title");
        categTitle.setText(title);
        // Example: with a cached "categ" of [{"id":4,"drug_set":[a,b]}] and an "id" argument of 4,
        // drugSet becomes [a,b]. If no entry matches or nothing is cached (the default is "[]"),
        // drugSet stays an empty array and the list is empty. If ids repeat, the last match wins.
        if (drugSet == null) {
            drugSet = new JsonArray();
            for (JsonElement categ : new JsonParser().parse(context.getSharedPreferences("preference file", Context.MODE_PRIVATE).getString("categ", "[]")).getAsJsonArray())
                if (categ.getAsJsonObject().get("id").getAsInt() == getArguments().getInt("id"))
                    drugSet = categ.getAsJsonObject().get("drug_set").getAsJsonArray();
        }
        Log.d("drugset", "onCreateView: " + drugSet);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        categoryDetailsRecyclerAdapter = new CategoryDetailsRecyclerAdapter(context, manager, drugSet);
        recyclerView.setAdapter(categoryDetailsRecyclerAdapter);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions lets the
                // editor handle them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    categoryDetailsRecyclerAdapter.searchFilter(editText.getText().toString());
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

            // Filters on every edit, so clearing the field brings back the full list at once.
            @Override
            public void afterTextChanged(Editable s) {
                categoryDetailsRecyclerAdapter.searchFilter(s.toString());
            }
        });
        return v;
    }

    private void initView(View v) {
        context = getActivity();
        manager = getFragmentManager();
        editText = v.findViewById(R.id.edittext);
        recyclerView = v.findViewById(R.id.recycler);
        categTitle = v.findViewById(R.id.categ_title);
    }

}
