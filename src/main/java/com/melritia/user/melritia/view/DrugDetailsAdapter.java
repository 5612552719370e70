/*
 * Builds a two-row list for a drug from a list of DrugAtoZModel items: position 0 shows the drug's
 * actions, indications, dose, contraindications, available brands and a comma-joined category
 * list, and position 1 shows calculator and report buttons. getItemViewType picks the layout for
 * each position, onCreateViewHolder inflates it, and onBindViewHolder fills or wires it. Unlike
 * the brand adapter, the report's section and id come from the constructor, so the caller decides
 * which record a report targets. A callback handed to the report dialog swaps the button row
 * between its report button and a progress bar.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugAtoZModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.interfaze.ReportInterfce;

import java.util.ArrayList;

public class DrugDetailsAdapter extends RecyclerView.Adapter<DrugDetailsAdapter.ViewHolder>{

    private Context context;
    private static final int LAYOUT_BUTTON = 2;
    private static final int LAYOUT_DETAILS = 1;
    private FragmentManager manager;
    private ArrayList<DrugAtoZModel> model;
    /**
     * Reused across binds as scratch space for category names; it is cleared at the start of each
     * details bind so that names from an earlier bind don't carry over.
     */
    private ArrayList<String> categories = new ArrayList<>();
    private String section;
    /**
     * Kept as the string form of the int passed in, so 42 becomes "42", ready to go into the
     * report bundle.
     */
    private String id;
    private boolean reported;

    public DrugDetailsAdapter(Context context, FragmentManager manager, ArrayList<DrugAtoZModel> model, String section, int id) {
        this.context = context;
        this.manager = manager;
        this.model = model;
        this.section = section;
        this.id = String.valueOf(id);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_BUTTON)
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_details_btn, parent, false));
        else
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (viewHolder.getItemViewType() == LAYOUT_BUTTON) {

            // Made on each bind so it refers to this row's holder; true shows the report button
            // and hides the progress bar, and false does the reverse.
            final ReportInterfce reportInterface = new ReportInterfce() {
                @Override
                public void getReport(boolean report) {
                    if (report) {
                        viewHolder.progressbar.setVisibility(View.INVISIBLE);
                        viewHolder.reportBtn.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.progressbar.setVisibility(View.VISIBLE);
                        viewHolder.reportBtn.setVisibility(View.INVISIBLE);
                    }

                }
            };

            viewHolder.calcBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CalculatorActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.reportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap makes a new dialog that carries the callback above.
                    final ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(reportInterface);

                    Bundle bundle = new Bundle();
                    // Section and id are copied from the constructor; DrugDetailsAdapter.this.id
                    // names the adapter's field explicitly from inside the anonymous listener.
                    bundle.putString("section", section);
                    bundle.putString("id", DrugDetailsAdapter.this.id);

                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    // An attached dialog with the same tag is dropped within this transaction, and
                    // the back stack entry lets Back reverse the whole step.
                    Fragment prev = manager.findFragmentByTag("ReportDialogFragment");
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }

                    fragmentTransaction.addToBackStack(null);
                    // Create and show the dialog.
                    reportDialogFragment.show(fragmentTransaction, "ReportDialogFragment");

                    reportDialogFragment.setArguments(bundle);


                }
            });
        }

        else {

            // The details row reads model.get(i) with i always 0 here, since position 1 takes the
            // button branch, so the list needs at least one item and only index 0 is ever shown.
            Spanned action = Html.fromHtml(model.get(i).getDrugAction());
            // Each field is parsed from HTML, and its whole length from 0 is handed to
            // BrandRecyclerAdapter.trim before the result fills a row.
            CharSequence drugAction = BrandRecyclerAdapter.trim(action, 0, Html.fromHtml(model.get(i).getDrugAction()).length());
            CharSequence indication = BrandRecyclerAdapter.trim(Html.fromHtml(model.get(i).getIndications()), 0, Html.fromHtml(model.get(i).getIndications()).length());
            CharSequence dose = BrandRecyclerAdapter.trim(Html.fromHtml(model.get(i).getDose()), 0, Html.fromHtml(model.get(i).getDose()).length());
            CharSequence contraindications = BrandRecyclerAdapter.trim(Html.fromHtml(model.get(i).getContraindications()), 0, Html.fromHtml(model.get(i).getContraindications()).length());
            CharSequence availableBrand = BrandRecyclerAdapter.trim(Html.fromHtml(model.get(i).getAvailableBrands()), 0, Html.fromHtml(model.get(i).getAvailableBrands()).length());
            viewHolder.tv1.setText(drugAction);
            viewHolder.title1.setText("Actions");

            viewHolder.tv2.setText(indication);
            viewHolder.title2.setText("Indications");

            viewHolder.tv3.setText(dose);
            viewHolder.title3.setText("Dose");

            viewHolder.tv4.setText(contraindications);
            viewHolder.title4.setText("Contraindications");

            viewHolder.tv5.setText(availableBrand);
            viewHolder.title5.setText("Available brands");

            categories.clear();
            // Each category element is read with getAsString; elements "A" and "B" join to "A, B",
            // and an empty array leaves the row blank.
            for (int j = 0; j < model.get(i).getDrugCateg().size(); j++) {

                categories.add(model.get(i).getDrugCateg().get(j).getAsString());

            }

            String category = TextUtils.join(", ", categories);

            viewHolder.tv6.setText(category);
            viewHolder.title6.setText("Categories");

            // Rows seven and eight have no drug field here, so both their label and value views
            // are hidden.
            viewHolder.title7.setVisibility(View.GONE);
            viewHolder.tv7.setVisibility(View.GONE);

            viewHolder.title8.setVisibility(View.GONE);
            viewHolder.tv8.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
      // Fixed at two rows, details at 0 and buttons at 1, no matter how many models the list
      // holds.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return LAYOUT_BUTTON;
        } else
        return LAYOUT_DETAILS;
    }


    /**
     * One holder class serves both layouts; ids missing from the inflated layout leave their
     * fields null, so bind code only touches the fields of the holder's own view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title1;
        TextView tv1;
        TextView title2;
        TextView tv2;
        TextView title3;
        TextView tv3;
        TextView title4;
        TextView tv4;
        TextView title5;
        TextView tv5;
        TextView title6;
        TextView tv6;
        TextView title7;
        TextView tv7;
        TextView title8;
        TextView tv8;

        Button calcBtn;
        Button reportBtn;
        ProgressBar progressbar;

        public ViewHolder(View view) {
            super(view);

            title1 = view.findViewById(R.id.title1);
            tv1 = view.findViewById(R.id.tv1);
            title2 = view.findViewById(R.id.title2);
            tv2 = view.findViewById(R.id.tv2);
            title3 = view.findViewById(R.id.title3);
            tv3 = view.findViewById(R.id.tv3);
            title4 = view.findViewById(R.id.title4);
            tv4 = view.findViewById(R.id.tv4);
            title5 = view.findViewById(R.id.title5);
            tv5 = view.findViewById(R.id.tv5);
            title6 = view.findViewById(R.id.title6);
            tv6 = view.findViewById(R.id.tv6);
            title7 = view.findViewById(R.id.title7);
            tv7 = view.findViewById(R.id.tv7);
            title8 = view.findViewById(R.id.title8);
            tv8 = view.findViewById(R.id.tv8);
            calcBtn = view.findViewById(R.id.calc_btn);
            reportBtn = view.findViewById(R.id.report_btn);
            progressbar = view.findViewById(R.id.progressbar);

        }
    }
}
