package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.R;

/**
 * Home grid of sections. The drug and brand index tiles open only for an approved account; until
 * then they are dimmed and a tap says the account awaits verification. Articles opens inside
 * HomeActivity's frame_home through the given FragmentManager; every other tile is a contacts
 * directory, opened in Page2 with its name as the "Category" extra.
 */
public class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.ViewHolder> {

    // The directory names are the Category values that Page2, Subsubcategory and Callpage compare.
    private static final String[] SECTIONS = {"Drug Index", "Brand Index", "Articles", "Colleges", "Batch", "Farms",
            "Veterinary Doctors In Kerala", "University Offices", "Dept Of Animal Husbandry Govt Of Kerala"};

    private Context context;
    private FragmentManager manager;
    private boolean approved;

    public GridRecyclerAdapter(Context context, FragmentManager manager, boolean approved) {
        this.context = context;
        this.manager = manager;
        this.approved = approved;
    }

    public void approvedValue(boolean approved) {
        this.approved = approved;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String section = SECTIONS[position];
        holder.title.setText(section);
        // Positions 0 and 1 are the drug and brand index.
        holder.itemView.setAlpha(position < 2 && !approved ? 0.5f : 1f);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at tap time, so an answer that arrived after binding counts.
                if (position < 2 && !approved) {
                    Toast.makeText(context, "You can access " + section.toLowerCase()
                            + " only after your account has been verified by our team", Toast.LENGTH_LONG).show();
                } else if (position == 0) {
                    context.startActivity(new Intent(context, DrugIndexActivity.class));
                } else if (position == 1) {
                    context.startActivity(new Intent(context, BrandIndexActivity.class));
                } else if (position == 2) {
                    manager.beginTransaction().add(R.id.frame_home, new ArticleFragment())
                            .addToBackStack("stack").commit();
                } else {
                    Intent intent = new Intent(context, Page2.class);
                    intent.putExtra("Category", section);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return SECTIONS.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.grid_title);
        }
    }
}
