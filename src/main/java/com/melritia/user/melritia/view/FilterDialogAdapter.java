/*
 * Shows the category strings as checkbox rows. The adapter keeps one checked flag per position, so
 * a recycled row shows the right state. It also keeps a list of checked categories with no
 * duplicates and sends that list to the FilterDialogInterface after every check; unchecking only
 * removes the entry and sends nothing. Rows get text and a listener only when the type is
 * "category".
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

public class FilterDialogAdapter extends RecyclerView.Adapter<FilterDialogAdapter.ViewHolder> {

    private Context context;

    private ArrayList<DrugBrandModel> items;
    private String arr = "";
    private Dialog dialog;
    /**
     * One flag per category position, filled in the constructor and read when a row is bound.
     */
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

    private FilterDialogInterface filterDialogInterface;

    HashMap<String, Integer> hashMap = new HashMap<>();


    /**
     * getItemCount reads cat, so cat must be assigned before the loops below. For three
     * categories, checked becomes [false, false, false].
     */
    public FilterDialogAdapter(Context context, Dialog dialog, String type, ArrayList<String> comp, ArrayList<String> cat, String arr, FilterDialogInterface filterDialogInterface) {
        this.context = context;
        this.dialog = dialog;
        this.cat = cat;
        this.comp = comp;
        this.type = type;
        this.filterDialogInterface = filterDialogInterface;
        this.arr = arr;

        for(int i=0; i<getItemCount(); i++){

            checked.add(i,false);
        }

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
    public FilterDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent,
                        false));


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d("filter", "onBindViewHolder: "+arr);
        Log.d("catcomp", "onBindViewHolder: "+comp);
        Log.d("catcompe", "onBindViewHolder: "+cat);

        // For any other type, rows keep the contents they were inflated with and get no listener.
        if (type == "category") {

            // The string is parsed as HTML, so markup and entities in the category name appear as
            // formatted text. It is parsed a second time to get the end index.
            final CharSequence cat_  = TopRecyclerAdapter.trim(Html.fromHtml(cat.get(position)),0,Html.fromHtml(cat.get(position)).length());

            holder.textView.setText(cat_);

            // The listener is replaced before setChecked below. A recycled row therefore fires
            // only for its new position, and restoring a true flag re-adds the category, which the
            // duplicate removal absorbs.
            holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked)
                    {

                        Log.d("ischeckedcategory", "onCheckedChanged: checked"+isChecked);

                        checked.set(position, true);


                        // add the category once, dropping duplicates
                        checkedcat.add(cat.get(position));
                        // Going through a HashSet drops repeats but also the order: after checking
                        // A, then B, then A again, the list holds A and B in hash order.
                        HashSet<String> hs = new HashSet<>(checkedcat);
                        checkedcat.clear();
                        checkedcat.addAll(hs);

                        // The count argument is the constant 10. The list passed is this adapter's
                        // own object, which clear and addAll keep in place, so the receiver sees
                        // later removals too.
                        filterDialogInterface.getFilterCount(10,checkedcat);

                    }
                    else
                    {

                        checked.set(position, false);


                        // Removes one occurrence, which is the only one, because the list has no
                        // duplicates.
                        checkedcat.remove(cat.get(position));
                    }

                }
            });

            holder.checked.setChecked(checked.get(position));


        }

        Log.d("checkedcategory", "onBindViewHolder: "+checkedcat);
        Log.d("checkedcompany", "onBindViewHolder: "+checkedcomp);


    }


    @Override
    public int getItemCount() {
        // A null category list gives zero rows, and the constructor loops then add no flags.
        return cat == null ? 0 : cat.size();
    }
}
