/*
 * Feeds a two-row RecyclerView list for one brand model: position 0 fills a details layout with
 * labelled fields taken from the model, and position 1 inflates a button layout. getItemViewType
 * maps each position to a layout code, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either fills the text or wires the buttons for that code. The button row opens
 * the calculator activity, or shows a report dialog through the FragmentManager passed in, with
 * section "brand" and the brand's id. A callback handed to the dialog switches the row between its
 * report button and a progress bar.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import com.melritia.user.melritia.POJO.DrugBrandModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.interfaze.ReportInterfce;

import org.json.JSONException;
import org.json.JSONObject;

class DrugBrandDetailsAdapter extends RecyclerView.Adapter<DrugBrandDetailsAdapter.ViewHolder>{

    private Context context;
    /**
     * Layout codes returned by getItemViewType and tested in both create and bind; 2 marks the
     * button row and 1 the details row, and only their difference matters.
     */
    private static final int LAYOUT_BUTTON = 2;
    private static final int LAYOUT_DETAILS = 1;
    private FragmentManager manager;
    private ReportDialogFragment reportDialogFragment;
    /**
     * The single brand shown by both rows: the details row reads its text fields and the report
     * button sends its id.
     */
    private DrugBrandModel model;

    public DrugBrandDetailsAdapter(Context context, FragmentManager manager, DrugBrandModel model) {
        this.context = context;
        this.manager = manager;
        this.model = model;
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

            // Built on each bind so it refers to this row's holder; the dialog created below
            // receives it and changes the row's state through it.
            final ReportInterfce reportInterface = new ReportInterfce() {
                @Override
                public void getReport(boolean report) {
                    // true hides the progress bar and shows the report button again; false does
                    // the reverse, showing the progress bar in the button's place.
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

                    // The dialog is told which record to report: the section is fixed to "brand"
                    // here, and the id is the brand id turned into a string.
                    Bundle bundle = new Bundle();
                    bundle.putString("section", "brand");
                    bundle.putString("id", String.valueOf(model.getId()));

                    final ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(reportInterface);

                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    // A dialog still attached under the same tag is removed in this same
                    // transaction, so a repeated tap replaces the earlier dialog instead of
                    // stacking another.
                    Fragment prev = manager.findFragmentByTag("ReportDialogFragment");
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }

                    // Putting the transaction on the back stack lets Back reverse it, which
                    // dismisses the new dialog and brings back any removed one.
                    fragmentTransaction.addToBackStack(null);
                    // Create and show the dialog.
                    reportDialogFragment.show(fragmentTransaction, "ReportDialogFragment");

                    reportDialogFragment.setArguments(bundle);


                }
            });
        }

        else {
            JSONObject drugDetails;
            // Stays "NA" when the model has no details object or the object lacks a string
            // drug_name, since the JSONException is only logged.
            String drugName = "NA";

                drugDetails = model.getDrugDetailsObject();
                if (drugDetails != null) {
                    try {
                        drugName = drugDetails.getString("drug_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            // Row one is hidden, yet its label and the drug name are still set, so making these
            // two views visible again is enough to bring the row back.
            viewHolder.title1.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.GONE);
            viewHolder.tv1.setText(drugName);
            viewHolder.title1.setText("Drug Name");

            // Each field is parsed from HTML twice, once for the text and once for its length, and
            // the whole span from 0 to that length is passed to BrandRecyclerAdapter.trim; the
            // results fill rows two to eight.
            CharSequence indication = BrandRecyclerAdapter.trim(Html.fromHtml(model.getIndication()), 0, Html.fromHtml(model.getIndication()).length());
            CharSequence dosage = BrandRecyclerAdapter.trim(Html.fromHtml(model.getDosage()), 0, Html.fromHtml(model.getDosage()).length());
            CharSequence composition = BrandRecyclerAdapter.trim(Html.fromHtml(model.getComposition()), 0, Html.fromHtml(model.getComposition()).length());
            CharSequence categories = BrandRecyclerAdapter.trim(Html.fromHtml(model.getCategory()), 0, Html.fromHtml(model.getCategory()).length());
            CharSequence availability = BrandRecyclerAdapter.trim(Html.fromHtml(model.getAvailability()), 0, Html.fromHtml(model.getAvailability()).length());
            CharSequence price = BrandRecyclerAdapter.trim(Html.fromHtml(model.getPrice()), 0, Html.fromHtml(model.getPrice()).length());
            CharSequence company = BrandRecyclerAdapter.trim(Html.fromHtml(model.getCompanyName()), 0, Html.fromHtml(model.getCompanyName()).length());

            viewHolder.tv2.setText(indication);
            viewHolder.title2.setText("Indications");

            viewHolder.tv3.setText(dosage);
            viewHolder.title3.setText("Dosage");

            viewHolder.tv4.setText(composition);
            viewHolder.title4.setText("Composition");

            viewHolder.tv5.setText(categories);
            viewHolder.title5.setText("Categories");

            viewHolder.tv6.setText(availability);
            viewHolder.title6.setText("Availability");

            viewHolder.tv7.setText(price);
            viewHolder.title7.setText("Price");

            viewHolder.tv8.setText(company);
            viewHolder.title8.setText("Company");

        }

    }

    @Override
    public int getItemCount() {
        // Always two rows, the details row at 0 and the button row at 1, whatever the model holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 maps to the button layout; every other position, here only 0, maps to the
        // details layout.
        if (position == 1) {
            return LAYOUT_BUTTON;
        } else
            return LAYOUT_DETAILS;
    }


    /**
     * Holds views for both layouts; findViewById returns null for an id the inflated layout lacks,
     * so only the fields of the holder's own view type can be used in onBindViewHolder.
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
