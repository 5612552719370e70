/*
 * Lists drug names from a JSON array and opens a drug's details when its row is tapped.
 * originalArray keeps the full array from the constructor, while drugSet is the array being shown.
 * searchFilter builds a matching subset and swaps it in through setSortedArray, and an empty query
 * swaps the full array back. A tap replaces the frame_category container with a
 * DrugDetailsFragment that carries that row's JSON, adds the change to the back stack and hides
 * the keyboard.
 */
package com.melritia.user.melritia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melritia.user.melritia.R;

import java.util.Locale;

class CategoryDetailsRecyclerAdapter extends RecyclerView.Adapter<CategoryDetailsRecyclerAdapter.ViewHolder> {
    Context context;
    FragmentManager manager;
    private JsonArray drugSet, originalArray;

    /**
     * Swaps in the array to show and redraws every row. The array is kept by reference, not
     * copied.
     */
    public void setSortedArray(JsonArray arr) {
        drugSet = arr;
        notifyDataSetChanged();
    }

    /**
     * Matches a case-insensitive substring of "drug_name", with both sides lowercased in the
     * default locale. Example: the query "AMOX" becomes "amox" and keeps "Amoxicillin"; entries
     * whose drug_name is a JSON null are skipped. Each search starts from originalArray, so a
     * query can be narrowed and then widened again.
     */
    public void searchFilter(String queryText) {
        String query = queryText.toLowerCase(Locale.getDefault());
        if (query.length() == 0) {
            setSortedArray(originalArray);
        } else {
            JsonArray tempJsonArray = new JsonArray();
            for (int i = 0; i < originalArray.size(); i++) {
                JsonObject obj = originalArray.get(i).getAsJsonObject();
                if (!obj.get("drug_name").isJsonNull()
                        && obj.get("drug_name").getAsString().toLowerCase(Locale.getDefault()).contains(query)) {
                    tempJsonArray.add(obj);
                }
                // This runs on every pass of the loop, so the list is refreshed with the partial
                // result each time. The last pass leaves the complete set of matches.
                setSortedArray(tempJsonArray);
            }
        }
    }

    public CategoryDetailsRecyclerAdapter(Context context, FragmentManager manager, JsonArray drugSet) {
        this.context = context;
        this.manager = manager;
        this.drugSet = drugSet;
        // Both fields start on the same array. Filtering assigns new arrays to drugSet only, so
        // originalArray remains the full list.
        originalArray = drugSet;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JsonObject drug = (JsonObject) drugSet.get(position);
        // A JSON null name is shown as an empty row label.
        String name = drug.get("drug_name").isJsonNull() ? "" : drug.get("drug_name").getAsString();

        holder.textView.setText(name);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The row's whole JSON object is passed as a string under "object", with "section"
                // set to "drug", for DrugDetailsFragment to read.
                bundle.putString("object", drugSet.get(position).toString());
                bundle.putString("section", "drug");
                DrugDetailsFragment drugDetailsFragment = new DrugDetailsFragment();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.frame_category, drugDetailsFragment, "drug_details_fragment").addToBackStack("stack").commit();
                // commit only schedules the transaction, so these arguments are in place before
                // the fragment's lifecycle begins.
                drugDetailsFragment.setArguments(bundle);
                hideKeyboard(view);
            }
        });
    }

    /**
     * Closes the soft keyboard using the window token of the tapped row.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public int getItemCount() {
        // Counts the array being shown, so the number of rows follows the current filter.
        return drugSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
        }
    }
}
