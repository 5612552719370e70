/*
 * Shows the second level of the contacts directory for the category and item passed in the intent.
 * onCreate picks one server call per category and hands it to getentries(). getentries() keeps
 * each record's row text from entry() only when the record belongs to the item, drops repeated
 * texts except for University Offices, and fills the list. rowList keeps the record behind each
 * row, so a tap can open Callpage with a University Offices contact's details. For the other
 * categories a tap opens Subsubcategory with the row text as the department.
 */
package com.melritia.user.melritia.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.College;
import com.melritia.user.melritia.retrofit.ApiService;
import com.melritia.user.melritia.retrofit.CommonUtils;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second level of the contacts directory. Page2 opens it with "Category" and "Categoryitem" (the
 * tapped first-level entry). It lists that entry's entries and opens Subsubcategory with
 * "Category", "Categoryitem", "collegeName" (the first-level entry) and "department" (the tapped
 * entry). University Offices has no third level: its entries are the department's contacts, and a
 * tap opens Callpage with the contact.
 */
public class SubCategoryActivity extends AppCompatActivity {
    ListView listView;
    ProgressDialog mProgress;
    /**
     * A new adapter replaces this one on every successful answer.
     */
    ArrayAdapter adapter;
    /**
     * Holds the last row view styled by getView; each call overwrites it.
     */
    TextView font;
    String category;
    String categoryitem;
    /**
     * Parallel to the rows: the record each row was taken from.
     */
    List<College> rowList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        listView = findViewById(R.id.listviewSub);
        // The dialog is shown at once and dismissed in both callbacks of getentries.
        mProgress = CommonUtils.showProgrssBar(this, "Please wait, loading");
        rowList = new ArrayList<>();

        // Both extras are needed: category is compared with equalsIgnoreCase below, which throws
        // on null, and categoryitem feeds the title, the requests and the filters.
        category = getIntent().getStringExtra("Category");
        categoryitem = getIntent().getStringExtra("Categoryitem");
        Log.d("subcategory", "onCreate: " + category + categoryitem);
        getSupportActionBar().setTitle(categoryitem);

        ApiService apiService = Retrofitclientt.getApiService();
        // Colleges and University Offices fetch their whole list and are filtered by Categoryitem
        // in entry(). The other categories pass Categoryitem to the server instead.
        if (category.equalsIgnoreCase("Colleges")) {
            getentries(apiService.getCollegeContact());
        } else if (category.equalsIgnoreCase("Batch")) {
            getentries(apiService.getbatchdoctorcat(categoryitem));
        } else if (category.equalsIgnoreCase("Farms")) {
            getentries(apiService.getFarmContact(categoryitem));
        } else if (category.equalsIgnoreCase("Veterinary Doctors In Kerala")) {
            getentries(apiService.getvetdoctorcat(categoryitem));
        } else if (category.equalsIgnoreCase("University Offices")) {
            getentries(apiService.getUnivContact());
        } else if (category.equalsIgnoreCase("Dept Of Animal Husbandry Govt Of Kerala")) {
            getentries(apiService.getAnimalContacts(categoryitem));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only here is rowList.get(position) used. Its positions match the rows because
                // both lists are filled together, in the same order, in getentries.
                if (category.equalsIgnoreCase("University Offices")) {
                    College college = rowList.get(position);
                    Intent intent = new Intent(SubCategoryActivity.this, Callpage.class);
                    intent.putExtra("name", college.getName());
                    intent.putExtra("designation", college.getDesignation());
                    intent.putExtra("cat", college.getCategory());
                    intent.putExtra("college", college.getCollege());
                    intent.putExtra("phone", college.getPhone());
                    intent.putExtra("catid", college.getId());
                    intent.putExtra("Category", category);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SubCategoryActivity.this, Subsubcategory.class);
                    intent.putExtra("Category", category);
                    intent.putExtra("Categoryitem", categoryitem);
                    // Categoryitem is sent twice, once under its own key and once as collegeName.
                    intent.putExtra("collegeName", categoryitem);
                    // The row text becomes the department extra: a department, designation, name
                    // or college, depending on the category.
                    intent.putExtra("department", parent.getItemAtPosition(position).toString());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The row text of a record for this category, or null when the record is not under
     * Categoryitem. The Batch list names a batch member's batch as his designation, and the
     * animal husbandry list names its records by district.
     */
    private String entry(College college) {
        // Example: for Colleges with Categoryitem "X College", a record whose college is "x
        // college" gives its department. Any other college gives null, and the record is left out.
        if (category.equalsIgnoreCase("Colleges")) {
            return categoryitem.equalsIgnoreCase(college.getCollege()) ? college.getDepartment() : null;
        } else if (category.equalsIgnoreCase("Batch")) {
            // No item filter here: the Batch request was already made with Categoryitem.
            return college.getDesignation();
        } else if (category.equalsIgnoreCase("University Offices")) {
            return categoryitem.equalsIgnoreCase(college.getDepartment()) ? college.getName() : null;
        } else if (category.equalsIgnoreCase("Dept Of Animal Husbandry Govt Of Kerala")) {
            // The animal husbandry request was also made with Categoryitem, so every record is
            // kept.
            return college.getName();
        }
        // Farms and Veterinary Doctors In Kerala
        return college.getCollege();
    }

    /**
     * Lists the entries of the answer once each, in the order they come; for University Offices
     * every contact is a row of its own.
     */
    private void getentries(Call<List<College>> call) {
        call.enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                mProgress.dismiss();
                if (response.isSuccessful()) {
                    List<String> stringList1 = new ArrayList<String>();
                    // Cleared so that rowList lines up with the new rows each time an answer is
                    // handled.
                    rowList.clear();
                    for (College c : response.body()) {
                        String entry = entry(c);
                        // The duplicate check is case-sensitive, unlike the filters in entry().
                        // Example: designations A, B, A give two rows, A and B, and rowList holds
                        // the first and second records.
                        if (entry != null && (category.equalsIgnoreCase("University Offices") || !stringList1.contains(entry))) {
                            stringList1.add(entry);
                            rowList.add(c);
                        }
                    }
                    adapter = new ArrayAdapter(SubCategoryActivity.this, android.R.layout.simple_expandable_list_item_1, stringList1) {
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            // The font asset is loaded again for every row that is shown.
                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            // Elevation and translationZ exist only from API 21, so older devices
                            // get a flat row.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                row.setTranslationX(5.0f);
                                row.setTranslationY(5.0f);
                            }
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    // A non-2xx status shows the HTTP message and code, and the list stays empty.
                    Toast.makeText(SubCategoryActivity.this, "Unsuccesfull" + response.message() + ": " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                Toast.makeText(SubCategoryActivity.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();
            }
        });
    }
}
