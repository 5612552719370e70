/*
 * Lists drugs from a JSON array, one name per row, and opens a details fragment for the tapped
 * drug. originalArray keeps the full set given to setOriginalArray while drugsArray is what the
 * rows are drawn from; searchFilter narrows drugsArray to matching entries and an empty query puts
 * the full set back. Row taps replace the frame_a_z container through the fragment manager passed
 * in.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melritia.user.melritia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtoZRecyclerAdapter extends RecyclerView.Adapter<AtoZRecyclerAdapter.ViewHolder> {
    Context context;
    /**
     * Names collected by setOriginalArray and sorted case-insensitively; the rows themselves
     * follow drugsArray's order.
     */
    ArrayList<String> nameList = new ArrayList<>();
    /**
     * Both arrays start empty, so the list shows no rows before data is set.
     */
    JSONArray drugsArray = new JSONArray();
    JSONArray originalArray = new JSONArray();
    JSONObject object = new JSONObject();
    FragmentManager manager;

    public AtoZRecyclerAdapter(Context context, FragmentManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Both fields end up pointing to the same array. An element without a "drug_name" aborts the
     * loop, but the list is still told that its rows changed.
     */
    public void setOriginalArray(JSONArray drugsArray) {
        try {
            this.drugsArray = drugsArray;
            this.originalArray = drugsArray;
            for (int i = 0; i < this.drugsArray.length(); i++) {
                object = (JSONObject) this.drugsArray.get(i);
                nameList.add(object.getString("drug_name"));
            }

            Collections.sort(nameList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
                }
            });
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            notifyDataSetChanged();
        }
    }

    /**
     * Compares ignoring case and breaks ties case-sensitively, so "Abc" and "abc" first compare
     * equal and then "Abc" sorts first because 'A' precedes 'a'.
     */
    private static Comparator<String> ALPHABETICAL_ORDER = new Comparator<String>() {
        public int compare(String str1, String str2) {
            int res = String.CASE_INSENSITIVE_ORDER.compare(str1, str2);
            if (res == 0) {
                res = str1.compareTo(str2);
            }
            return res;
        }
    };

    /**
     * Swaps only the displayed array; originalArray stays intact so every new search starts from
     * the full set.
     */
    public void setSortedArray(JSONArray jsonArray) {
        this.drugsArray = jsonArray;
        notifyDataSetChanged();
    }

    public void searchFilter(String charText) {
        // Lowercased with the default locale, like the names below, so "PARA" matches
        // "Paracetamol"; charText must not be null.
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            setSortedArray(originalArray);
        } else {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < originalArray.length(); i++) {
                    // An entry lacking "drug_name" throws here and ends the search; the exception
                    // is only printed.
                    JSONObject object = originalArray.getJSONObject(i);
                    if (object.getString("drug_name").toLowerCase(Locale.getDefault()).contains(charText)) {
                        array.put(object);
                    }
                    setSortedArray(array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public AtoZRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_a_z_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A fresh Bundle per bind holds this row's data, and the click listener is replaced on
        // each bind, so a recycled holder opens the drug it currently shows.
        final Bundle args = new Bundle();
        try {
            final JSONObject object = (JSONObject) drugsArray.get(position);
            holder.textView.setText(object.getString("drug_name"));
            // The org.json object is reparsed by Gson and serialised back into the "object"
            // argument, with "section" set to "drug".
            JsonObject gson = new JsonParser().parse(object.toString()).getAsJsonObject();
            args.putString("object", gson.toString());
            args.putString("section", "drug");
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrugDetailsFragment drugDetailsFragment = new DrugDetailsFragment();
                    // The transaction goes on the back stack, so Back returns to this list;
                    // commit() only schedules it, so the arguments set next are attached before
                    // the fragment is created.
                    manager.beginTransaction().replace(R.id.frame_a_z, drugDetailsFragment, "drug_details_fragment").addToBackStack("stack").commit();
                    drugDetailsFragment.setArguments(args);
                    // Closes the soft keyboard left open by the search field.
                    hideKeyboard(v);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard for the window that owns the tapped view without any
        // implicit-only restriction.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public int getItemCount() {
        // The row count follows the displayed, possibly filtered, array.
        return drugsArray.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textview);
        }
    }
}
