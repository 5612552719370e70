/*
 * Shows one drug record in a two-row RecyclerView: row 0 is a details card filled from the model,
 * and row 1 holds a calculator button and a report button. getItemViewType maps each position to a
 * layout type, onCreateViewHolder inflates the matching layout, and onBindViewHolder wires the row
 * by the holder's type. Both row types share one ViewHolder class that looks up every view id, so
 * ids missing from the inflated layout leave null fields, and only the fields for the bound type
 * are touched. The report button opens a dialog fragment and hands it a callback that swaps the
 * button and progress bar.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugTopRecommended;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.interfaze.ReportInterfce;

import org.json.JSONException;
import org.json.JSONObject;

class TopDetailsAdapter extends RecyclerView.Adapter<TopDetailsAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; they only need to differ from each other.
     */
    private static final int LAYOUT_DETAILS = 1;
    private static final int LAYOUT_BUTTON = 2;
    private Context context;
    private DrugTopRecommended model;
    private FragmentManager manager;
    private ReportDialogFragment reportDialogFragment;

    /**
     * The context is used to start the calculator screen, the manager runs the dialog transaction,
     * and the single model feeds the details row and supplies the id sent with a report.
     */
    public TopDetailsAdapter(Context context, FragmentManager manager, DrugTopRecommended model) {
        this.context = context;
        this.manager = manager;
        this.model = model;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so position 1 gets the button layout and position 0
        // gets the details layout.
        if (viewType == LAYOUT_BUTTON) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_details_btn, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_details, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == LAYOUT_BUTTON) {
            // Callback given to the dialog: getReport(false) shows the progress bar and hides the
            // report button, and getReport(true) restores the button. INVISIBLE keeps each view's
            // space, so the row does not resize while it toggles.
            final ReportInterfce reportInterface = new ReportInterfce() {
                @Override
                public void getReport(boolean b) {
                    if (b) {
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
                    Bundle args = new Bundle();
                    // The report targets the "brand" section, and the model's numeric id is sent
                    // as a string.
                    args.putString("section", "brand");
                    args.putString("id", String.valueOf(model.getId()));

                    ReportDialogFragment dialogFragment = ReportDialogFragment.newInstance(reportInterface);
                    FragmentTransaction ft = manager.beginTransaction();
                    // Any dialog already shown under the same tag is removed in this transaction,
                    // so repeated taps leave only one report dialog. Adding to the back stack lets
                    // Back dismiss it.
                    Fragment prev = manager.findFragmentByTag("ReportDialogFragment");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    dialogFragment.show(ft, "ReportDialogFragment");
                    dialogFragment.setArguments(args);
                }
            });
        } else {
            // "NA" stays the name when the details object is null, or when getString throws
            // because "drug_name" is absent.
            String name = "NA";
            JSONObject drugDetailsObject = model.getDrugDetailsObject();
            if (drugDetailsObject != null) {
                try {
                    name = drugDetailsObject.getString("drug_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The drug-name pair is hidden with GONE, which also removes its space, but its text
            // is still set below.
            viewHolder.title1.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.GONE);
            viewHolder.tv1.setText(name);
            viewHolder.title1.setText("Drug Name");

            // Each field is parsed from HTML into styled text and passed to
            // BrandRecyclerAdapter.trim over its whole length. fromHtml runs twice per field, and
            // the second result is used only for its length.
            CharSequence indication = BrandRecyclerAdapter.trim(Html.fromHtml(model.getIndication()), 0, Html.fromHtml(model.getIndication()).length());
            CharSequence dosage = BrandRecyclerAdapter.trim(Html.fromHtml(model.getDosage()), 0, Html.fromHtml(model.getDosage()).length());
            CharSequence composition = BrandRecyclerAdapter.trim(Html.fromHtml(model.getComposition()), 0, Html.fromHtml(model.getComposition()).length());
            CharSequence category = BrandRecyclerAdapter.trim(Html.fromHtml(model.getCategory()), 0, Html.fromHtml(model.getCategory()).length());
            CharSequence availability = BrandRecyclerAdapter.trim(Html.fromHtml(model.getAvailability()), 0, Html.fromHtml(model.getAvailability()).length());
            CharSequence price = BrandRecyclerAdapter.trim(Html.fromHtml(model.getPrice()), 0, Html.fromHtml(model.getPrice()).length());
            CharSequence company = BrandRecyclerAdapter.trim(Html.fromHtml(model.getCompanyName()), 0, Html.fromHtml(model.getCompanyName()).length());

            viewHolder.tv2.setText(indication);
            viewHolder.title2.setText("Indications");
            viewHolder.tv3.setText(dosage);
            viewHolder.title3.setText("Dosage");
            viewHolder.tv4.setText(composition);
            viewHolder.title4.setText("Composition");
            viewHolder.tv5.setText(category);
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
        // The count is fixed at two rows, positions 0 and 1, whatever the model holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 returns LAYOUT_BUTTON (2), and any other position, here only 0, returns
        // LAYOUT_DETAILS (1).
        if (position == 1) {
            return LAYOUT_BUTTON;
        } else {
            return LAYOUT_DETAILS;
        }
    }

    /**
     * Holds views for both layouts. Each row fills only the fields whose ids exist in its layout,
     * and the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title1, tv1, title2, tv2, title3, tv3, title4, tv4, title5, tv5, title6, tv6, title7, tv7, title8, tv8;
        Button calcBtn,reportBtn;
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
            // These three ids belong to the button row. The details row binds only the title and
            // value fields above.
            calcBtn = view.findViewById(R.id.calc_btn);
            reportBtn = view.findViewById(R.id.report_btn);
            progressbar = view.findViewById(R.id.progressbar);

        }
    }
}
