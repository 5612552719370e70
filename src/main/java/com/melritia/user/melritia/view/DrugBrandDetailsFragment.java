/*
 * Displays one brand's details in a fragment: onCreateView inflates the layout, looks up its
 * views, hides the soft keyboard, and hands the brand model and the fragment manager to
 * DrugBrandDetailsAdapter for a vertical list. initView has to run first, since hideKeyboard and
 * the adapter use the context and manager it stores.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugBrandModel;
import com.melritia.user.melritia.R;

/**
 * Shows one brand: its name as the title, and a two-row list built from the model passed to the
 * constructor, which keeps it in the arguments for a fragment rebuilt by the system.
 */
public class DrugBrandDetailsFragment extends Fragment {


    private RecyclerView recyclerView;
    private Context context;
    private FragmentManager manager;
    private TextView textView;

private Button calcBtn;
    private DrugBrandModel brandModel;

    /**
     * Empty constructor the system uses when it recreates the fragment; the model then comes back
     * from the "brand" argument.
     */
    public DrugBrandDetailsFragment() {
    }

    public DrugBrandDetailsFragment(DrugBrandModel brandModel) {
        this.brandModel = brandModel;
        Bundle args = new Bundle();
        args.putSerializable("brand", brandModel);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_drug_details, container, false);

        initView(view);
        hideKeyboard(getActivity().getWindow().getDecorView());
        // The field is only null after such a recreation; the argument must then hold a
        // DrugBrandModel, since the cast and getBrandName follow with no check.
        if (brandModel == null) brandModel = (DrugBrandModel) getArguments().getSerializable("brand");

        textView.setText(brandModel.getBrandName());


        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DrugBrandDetailsAdapter adapter = new DrugBrandDetailsAdapter(context, manager, brandModel);

        recyclerView.setAdapter(adapter);

        return view;
    }

    private void hideKeyboard(View view) {
        // Hides the keyboard for the window that owns the given view; flag 0 asks for no extra
        // hide options.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    private void initView(View view) {
        context = getActivity();
        // The manager stored here is the one the adapter later uses to show the report dialog.
        manager = getFragmentManager();
        textView = view.findViewById(R.id.textview);
        recyclerView = view.findViewById(R.id.recycler);
    }
}
