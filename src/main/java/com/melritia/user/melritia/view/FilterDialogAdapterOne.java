/*
 * Shows the company strings as checkbox rows. It works like the category adapter, but binds only
 * when the type is "company", keeps its per-position flags in checkedone and its selection in
 * checkedcomp. After each check it sends the list with no duplicates to a
 * FilterDialogInterfaceOne; an uncheck removes the company without a call. The row count is taken
 * from the company list.
 */
package com.melritia.user.melritia.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugBrandModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.HelperClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FilterDialogAdapterOne extends RecyclerView.Adapter<FilterDialogAdapterOne.ViewHolder> {

    private Context context;

    private ArrayList<DrugBrandModel> items;
    private String arr = "";
    private Dialog dialog;
    private ArrayList<Boolean> checked = new ArrayList<>();
    private ArrayList<Boolean> checkedone = new ArrayList<>();
    private String temp = "";
    private String type = "";
    private ArrayList<String> cat = new ArrayList<>();
    private ArrayList<String> comp = new ArrayList<>();
    private HelperClass sharedPref;
    private String state;

    private ArrayList<String> checkedcat =new ArrayList<>();
    private ArrayList<String> checkedcomp =new ArrayList<>();
    private ArrayList<String> temparray =new ArrayList<>();

    private FilterDialogInterfaceOne filterDialogInterface;

    HashMap<String, Integer> hashMap = new HashMap<>();


    /**
     * getItemCount reads comp, so comp must be assigned before the loop; it must also be non-null,
     * because the count reads its size directly.
     */
    public FilterDialogAdapterOne(Context context, Dialog dialog, String type, ArrayList<String> comp, ArrayList<String> cat, String arr, FilterDialogInterfaceOne filterDialogInterface) {
        this.context = context;
        this.dialog = dialog;
        this.cat = cat;
        this.comp = comp;
        this.type = type;
        this.filterDialogInterface = filterDialogInterface;
        this.arr = arr;

        // One false flag per company, for example [false, false] for two companies, read when rows
        // are bound.
        for(int i=0; i<getItemCount(); i++){

            checkedone.add(i,false);
        }

        sharedPref = new HelperClass(context);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout layout;
        CheckBox checked;


        public ViewHolder(final View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.category);
            checked = itemView.findViewById(R.id.checked);

        }
    }

    @Override
    public FilterDialogAdapterOne.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent,
                        false));


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d("filterone", "onBindViewHolder: "+arr);
        Log.d("catcomp", "onBindViewHolder: "+comp);
        Log.d("catcompe", "onBindViewHolder: "+cat);

        // For any other type, rows keep their inflated contents and get no listener.
        if(type == "company"){

            // Parses the company name as HTML so entities and markup render; the second parse only
            // supplies the end index.
            final CharSequence cat_  = TopRecyclerAdapter.trim(Html.fromHtml(comp.get(position)),0,Html.fromHtml(comp.get(position)).length());

            holder.textView.setText(cat_);

            // Setting the listener before setChecked means a recycled row's old listener cannot
            // change another position's flag; restoring true re-adds the company, and the
            // duplicate removal absorbs it.
            holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked)
                    {

                        Log.d("ischeckedcompany", "onCheckedChanged: checked"+isChecked);

                        checkedone.set(position, true);


                        // add the company once, dropping duplicates
                        checkedcomp.add(comp.get(position));
                        // The HashSet removes repeats but loses the check order; checking X, Y,
                        // then X again leaves X and Y in hash order.
                        HashSet<String> hs = new HashSet<>(checkedcomp);
                        checkedcomp.clear();
                        checkedcomp.addAll(hs);

                        // Sends checkedcomp itself, so the dialog's stored reference also reflects
                        // later unchecks, which send no call of their own.
                        filterDialogInterface.getFilterCount(10,checkedcomp);

                    }
                    else
                    {

                        checkedone.set(position, false);


                        // Removes the single occurrence left after duplicate removal.
                        checkedcomp.remove(comp.get(position));
                    }

                }
            });

            holder.checked.setChecked(checkedone.get(position));

        }


        Log.d("checkedcompany", "onBindViewHolder: "+checkedcomp);


    }


    @Override
    public int getItemCount() {
        return comp.size();
    }
}
