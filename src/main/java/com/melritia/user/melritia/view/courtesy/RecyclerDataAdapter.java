/*
 * Renders each group as one row made of a clickable heading and a collapsible block of name rows.
 * Each view holder creates as many TextViews as the largest group has names, and onBindViewHolder
 * reuses them, showing only as many as the bound group needs. Tapping a heading toggles its block
 * between shown and hidden, and every bind collapses the block again.
 */
package com.melritia.user.melritia.view.courtesy;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.R;

import java.util.ArrayList;

public class RecyclerDataAdapter extends RecyclerView.Adapter<RecyclerDataAdapter.MyViewHolder> {

    private ArrayList<DummyParentDataItem> dummyParentDataItems;

    RecyclerDataAdapter(ArrayList<DummyParentDataItem> dummyParentDataItems) {
        this.dummyParentDataItems = dummyParentDataItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. Attaching here would add
        // the view to the parent twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listchild, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        DummyParentDataItem dummyParentDataItem = dummyParentDataItems.get(i);
        viewHolder.textView_parentName.setText(dummyParentDataItem.getParentName());
        // A recycled holder may come from an opened group, so each group is bound collapsed.
        viewHolder.linearLayout_childItems.setVisibility(View.GONE);

        int j;
        // Number of rows the holder created, which equals the size of the largest group: 56 with
        // the activity's data.
        int MAX_CHILD_ITEMS = viewHolder.linearLayout_childItems.getChildCount();

        // Rows hidden by an earlier bind must be shown again before the rows this group doesn't
        // use are hidden.
        for (j = 0; j < MAX_CHILD_ITEMS; j++) {
            viewHolder.linearLayout_childItems.getChildAt(j).setVisibility(View.VISIBLE);
        }
        int SIZE = dummyParentDataItem.getChildDataItems().size();

        // Hide the child rows this parent doesn't need
        if (SIZE < MAX_CHILD_ITEMS) {
            // For a group of 4, j runs from 4 to 55, hiding 52 rows.
            for (j = SIZE; j < MAX_CHILD_ITEMS; j++) {
                viewHolder.linearLayout_childItems.getChildAt(j).setVisibility(View.GONE);
            }
        }

        for (j = 0; j < SIZE; j++) {
            TextView textView = (TextView) viewHolder.linearLayout_childItems.getChildAt(j);
            textView.setText(dummyParentDataItem.getChildDataItems().get(j).getChildName());

        }
    }

    @Override
    public int getItemCount() {
        return dummyParentDataItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView_parentName;
        private LinearLayout linearLayout_childItems;
        private Context context;

        MyViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            textView_parentName = itemView.findViewById(R.id.tv_parentName);
            linearLayout_childItems = itemView.findViewById(R.id.ll_child_items);
            linearLayout_childItems.setVisibility(View.GONE);

            // Enough child rows for the largest parent group
            int MAX_CHILD_ITEM_ALLOWED = 0;

            // Reads the outer adapter's list, so that list must be set before any holder is
            // created. Every holder gets the same count while the list stays unchanged.
            for (int i = 0; i < dummyParentDataItems.size(); i++) {
                int SIZE = dummyParentDataItems.get(i).getChildDataItems().size();
                if (SIZE > MAX_CHILD_ITEM_ALLOWED) {
                    MAX_CHILD_ITEM_ALLOWED = SIZE;
                }
            }

            for (int j = 0; j < MAX_CHILD_ITEM_ALLOWED; j++) {
                TextView textView = new TextView(context);
                // Each row's id is its index, counting up from 0.
                textView.setId(j);
                textView.setPadding(0, 20, 0, 20);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setOnClickListener(this);
                linearLayout_childItems.addView(textView, layoutParams);
            }

            textView_parentName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on child rows also arrive here, but only the view whose id matches the
            // heading's toggles the block.
            if (v.getId() == R.id.tv_parentName) {
                if (linearLayout_childItems.getVisibility() == View.VISIBLE) {
                    linearLayout_childItems.setVisibility(View.GONE);
                } else {
                    linearLayout_childItems.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
