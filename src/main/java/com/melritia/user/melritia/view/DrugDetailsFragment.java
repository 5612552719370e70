/*
 * Shows one drug from a JSON string held in the fragment arguments: onCreateView reads the
 * "object" and "section" strings, parses the object with Gson, sets the drug name as the title and
 * builds a DrugAtoZModel for DrugDetailsAdapter. initView must run first so that the context and
 * fragment manager exist for the adapter. The section and the drug id are passed on to the adapter
 * for its report button.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melritia.user.melritia.POJO.DrugAtoZModel;
import com.melritia.user.melritia.R;

import java.util.ArrayList;

public class DrugDetailsFragment extends Fragment {

    private RecyclerView recyclerView;
    private Context context;
    private FragmentManager manager;
    private TextView textView;
    /**
     * A field rather than a local, so it lives as long as the fragment instance; a model is only
     * added when no equal one, judged by DrugAtoZModel.equals, is already there.
     */
    private ArrayList<DrugAtoZModel> dataModel = new ArrayList<>();


    private Button calcBtn;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drug_details, container, false);

        initView(view);

        Bundle bundle = getArguments();
        String object = bundle.getString("object");
        String section = bundle.getString("section");

        // Parsing sits outside the try below, so malformed JSON escapes onCreateView instead of
        // being logged.
        JsonObject drugDetails = new JsonParser().parse(object).getAsJsonObject();

        try {
            // Gson's get returns null for a missing key, so a missing or wrongly typed field
            // throws inside this try; the list is then left without an adapter.
            String name = drugDetails.get("drug_name").getAsString();


            textView.setText(name);

            JsonArray drugCategory;
            String drugAction = drugDetails.get("drug_action").getAsString();
            String indication = drugDetails.get("indications").getAsString();
            String dose = drugDetails.get("dose").getAsString();
            String contraindications = drugDetails.get("contraindications").getAsString();
            String availableBrands = drugDetails.get("available_brands").getAsString();
            int id = drugDetails.get("id").getAsInt();
            drugCategory = drugDetails.get("drug_category").getAsJsonArray();

            DrugAtoZModel model = new DrugAtoZModel(id, name, drugCategory, drugAction, indication, dose, contraindications, availableBrands);

            if (!dataModel.contains(model))
                dataModel.add(model);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            DrugDetailsAdapter adapter = new DrugDetailsAdapter(context, manager, dataModel, section, id);

            recyclerView.setAdapter(adapter);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initView(View view) {
        context = getActivity();
        manager = getFragmentManager();
        textView = view.findViewById(R.id.textview);
        recyclerView = view.findViewById(R.id.recycler);


    }
}
