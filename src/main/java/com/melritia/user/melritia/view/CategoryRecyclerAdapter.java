/*
 * Adapter for the category list, with two list references: originalModel is the full set and
 * categoryArray is what is displayed. setOriginalArray points both at the caller's list.
 * searchFilter builds a new subset from originalModel and shows it through setSortedList, so
 * filtering never changes the full list. Each row shows the category name decoded from HTML.
 * Tapping a row opens CategoryDetailsFragment in place of the list and hides the keyboard.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugCategModel;
import com.melritia.user.melritia.R;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder> {

    ArrayList<DrugCategModel> categoryArray = new ArrayList<>();
    ArrayList<DrugCategModel> originalModel = new ArrayList<>();
    Context context;
    FragmentManager manager;

    public CategoryRecyclerAdapter(Context context,FragmentManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Both fields alias the caller's list, so the caller clearing or adding to it later changes
     * the rows here as well.
     */
    public void setOriginalArray(ArrayList<DrugCategModel> categoryModelArrayList) {
        this.categoryArray = categoryModelArrayList;
        originalModel = categoryModelArrayList;
        notifyDataSetChanged();
    }

    public void setSortedList(ArrayList<DrugCategModel> contractorModelArrayList) {
        this.categoryArray = contractorModelArrayList;
        notifyDataSetChanged();
    }

    /**
     * The match is a case-insensitive substring test; for example "anti" matches "Antibiotics",
     * and empty text matches every row. With an empty originalModel setSortedList is never called
     * and the shown rows stay as they were.
     */
    public void searchFilter(String Text) {
        String characterText = Text.toLowerCase(Locale.getDefault());
        ArrayList<DrugCategModel> arrayList = new ArrayList<>();
        for (DrugCategModel obj : originalModel) {
            if (obj.getCategoryName().toLowerCase().contains(characterText))
                arrayList.add(obj);
            setSortedList(arrayList);
        }
    }


    @Override
    public CategoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_recycler, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        Log.d("drug categ", "setOriginalArray: "+categoryArray.size());
        // Decoding turns entities in the name into characters, for example "&amp;" into "&",
        // before the text goes to BrandRecyclerAdapter.trim over its full length.
        final Spanned titleHtml= Html.fromHtml(categoryArray.get(position).getCategoryName());
        final CharSequence htmlTrimmedCharSequence = BrandRecyclerAdapter.trim(titleHtml, 0, Html.fromHtml(categoryArray.get(position).getCategoryName()).length());
        viewHolder.textView.setText(htmlTrimmedCharSequence);

        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The id and the decoded title are the arguments for the details screen, while the
                // drug set goes through its constructor.
                bundle.putInt("id",categoryArray.get(position).getId());
                bundle.putString("title", htmlTrimmedCharSequence.toString());
                CategoryDetailsFragment detailsFragment = new CategoryDetailsFragment(categoryArray.get(position).getDrugSet());
                // Adding the replacement to the back stack lets Back return from the details
                // screen to this list.
                manager.beginTransaction().replace(R.id.frame_category,detailsFragment,"categoryDetailsFragment").addToBackStack("stack").commit();
                detailsFragment.setArguments(bundle);
                hideKeyboard(v);
            }
        });

    }

    /**
     * Uses the tapped view's window token to close the soft keyboard left open by the search
     * field.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    @Override
    public int getItemCount() {
        // Counts categoryArray, so the row count follows the current filter.
        return categoryArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
        }
    }
}
