/*
 * A dialog fragment with two checkbox lists, categories and companies, built from string lists
 * passed in its arguments under "category" and "company". A list's adapter is created only when
 * its selector button is tapped. The adapters report the current selection through two private
 * callback objects, which keep categories in checkedListone and companies in checkedListtwo. The
 * done button passes both lists, companies first, with the tag "filter" to the DoneInterface and
 * then dismisses the dialog. The DoneInterface comes from the two-argument constructor, or else
 * from the target fragment.
 */
package com.melritia.user.melritia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.POJO.DrugBrandModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.HelperClass;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class FilterDialog extends DialogFragment implements FilterDialogInterface, FilterDialogInterfaceOne {

    private static final String TAG = "ABCStatusFilterDia";
    private int count = 0;
    private Dialog dialog;
    private TextView tv_clear;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewone;
    private Button done_btn;
    private Context context;
    private FragmentManager manager;
    private HelperClass helperClass;
    private ImageButton cat_Sel,comp_sel;
    private ArrayList<DrugBrandModel> drugBrandModels= new ArrayList<>() ;

    private boolean interested, not_interested, confirmed, added, contacted, confirmed_interested, follow_up, not_confirmed_interested, no_response;
    private ArrayList<String> arr=new  ArrayList<>() ;
    private ArrayList<String> catlist=new  ArrayList<>() ;
    private ArrayList<String> complist=new  ArrayList<>() ;
    private OkHttpClient client;
    private Context context2;
    /**
     * Last element of arr after the loop in onCreateView, or "" if arr is empty; it is handed to
     * both adapters.
     */
    private String ar= "";
    /**
     * Starts empty and is replaced, not merged, by the list object the category adapter reports.
     */
    private ArrayList<String> checkedListone = new ArrayList<>();
    /**
     * Has no initial value, so it stays null until the company adapter reports its first check.
     */
    private ArrayList<String> checkedListtwo ;
    private CheckBox Not_Confirmed_Interested_In_Joining_cb;
    private DoneInterface doneInterface;
    /**
     * This no-argument constructor is used when the framework recreates the fragment. It sets no
     * DoneInterface and no second context; onCreateView then takes the target fragment as the
     * DoneInterface.
     */
    public FilterDialog(){

    }
    /**
     * The context is kept only in context2; the views use the activity context that initViews
     * fetches.
     */
    public FilterDialog(Context context, DoneInterface doneInterface){
        this.context2=context;
        this.doneInterface=doneInterface;
    }

    /**
     * Sizes the window to full width and content height once the dialog exists, and refreshes the
     * dialog field that the done button dismisses.
     */
    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_filter, container, false);

        initViews(view);
        Log.d("model", "onCreateView: "+drugBrandModels);
        // Used only when the two-argument constructor supplied no callback, as after the framework
        // recreates the fragment.
        if (doneInterface == null) doneInterface = (DoneInterface) getTargetFragment();


        // Must follow initViews, which sets the dialog field; asking for no title takes effect
        // only before the dialog's content is set.
        uiChanges();


        //getting the company and category lists from the arguments
        Bundle mArgs = getArguments();
        // Without arguments, both lists keep their empty initial values; with arguments, a missing
        // key makes getStringArrayList return null.
        if (mArgs != null)  {
            complist = mArgs.getStringArrayList("company");
            catlist = mArgs.getStringArrayList("category");
            Log.d(TAG, "catafter: "+catlist);
            Log.d(TAG, "compafter: "+complist);

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewone.setLayoutManager(new LinearLayoutManager(context));

        for(int i=0; i<arr.size(); i++){
            ar   =  arr.get(i);
            Log.d("items", "onBindViewHolder: "+arr.get(i));

        }

        cat_Sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FilterDialogInterface argument here resolves to the private field of that
                // name, not to the interface type. A new adapter is built on each tap, so its rows
                // start unchecked again, although checkedListone keeps the last reported list.
                FilterDialogAdapter catadapter = new FilterDialogAdapter(context,getDialog(),"category",complist, catlist,ar,FilterDialogInterface);

                recyclerView.setAdapter(catadapter);

            }
        });

        comp_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FilterDialogAdapterOne complistadapter = new FilterDialogAdapterOne(context, getDialog(),"company",complist,catlist,ar,FilterDialogInterfaceone);

                recyclerViewone.setAdapter(complistadapter);

            }
        });

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Argument order is companies (checkedListtwo), then categories (checkedListone).
                doneInterface.getdoneData(checkedListtwo,checkedListone,"filter");
                dialog.dismiss();
            }
        });

        return view;
    }

    /**
     * Holds the reference the category adapter passes in. Later unchecks change that same list
     * inside the adapter, so checkedListone follows them without a new call.
     */
    private FilterDialogInterface FilterDialogInterface= new FilterDialogInterface() {


        public void getFilterCount(int count, ArrayList<String> checkedList ){
            Log.d(TAG, "getFilterCountCAT: "+checkedList);
            checkedListone = checkedList;

        }
    };

    /**
     * Same pattern for the company adapter, storing its live list in checkedListtwo.
     */
    private FilterDialogInterfaceOne FilterDialogInterfaceone= new FilterDialogInterfaceOne() {


        public void getFilterCount(int count, ArrayList<String> checkedList ){
            Log.d(TAG, "getFilterCountComp: "+checkedList);
            checkedListtwo = checkedList;

        }
    };

    private void uiChanges() {

        if (dialog != null) {

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        }

    }
    private void initViews(View v) {
        context = getActivity();
        manager = getFragmentManager();
        dialog = getDialog();
        helperClass = new HelperClass(context);
        tv_clear = v.findViewById(R.id.status_filter_clear);

        done_btn = v.findViewById(R.id.dialog_submit_btn);
        recyclerView = v.findViewById(R.id.recycler_filter_cate);
        recyclerViewone = v.findViewById(R.id.recycler_filter_comp);

        comp_sel = v.findViewById(R.id.company_cb);
        cat_Sel = v.findViewById(R.id.categ_cb);

    }

    /**
     * The fragment's own interface method only logs; the adapters are given the private callback
     * objects instead.
     */
    @Override
    public void getFilterCount(int count, ArrayList<String> checkedListone) {
        Log.d("checkedlistfragment", "getFilterCount: "+checkedListone);
    }
}
