/*
 * Shows one recommended drug brand: it inflates the details layout, hides the soft keyboard, sets
 * the brand name as the title and passes the brand, context and fragment manager to
 * TopDetailsAdapter. The brand comes from the constructor field, or from the "brand" argument when
 * the system rebuilds the fragment through the no-argument constructor.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugTopRecommended;
import com.melritia.user.melritia.R;

public class TopBrandDetailsFragment extends Fragment {

    private Context context;
    private TextView textView;
    private FragmentManager manager;
    private RecyclerView recyclerView;
    private Button calcBtn;
    private DrugTopRecommended brandModel;

    public TopBrandDetailsFragment() {
    }

    /**
     * The brand arrives through the constructor, which also keeps it in the arguments for a
     * fragment rebuilt by the system. It must be non-null because onCreateView dereferences it.
     */
    public TopBrandDetailsFragment(DrugTopRecommended model) {
        this.brandModel = model;
        Bundle args = new Bundle();
        args.putSerializable("brand", model);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drug_details,container,false);
        // Must run before hideKeyboard, because it sets the context that hideKeyboard uses to
        // reach the input method service.
        initView(view);
        hideKeyboard(getActivity().getWindow().getDecorView());
        Bundle bundle = getArguments();
        // A fragment made with the no-argument constructor needs the "brand" argument, since
        // getArguments would otherwise return null here.
        if (brandModel == null) brandModel = (DrugTopRecommended) bundle.getSerializable("brand");
        Log.d("topcreate", "onCreateView: entered");

        Log.d("topbrandname", "onCreateView: "+ brandModel.getBrandName());

        textView.setText(brandModel.getBrandName());

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TopDetailsAdapter adapter = new TopDetailsAdapter(context,manager, brandModel);
        recyclerView.setAdapter(adapter);

        return view;
    }

    private void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initView(View view){
        context =  getActivity();
        manager = getFragmentManager();
        textView = view.findViewById(R.id.textview);
        recyclerView = view.findViewById(R.id.recycler);
    }
}
