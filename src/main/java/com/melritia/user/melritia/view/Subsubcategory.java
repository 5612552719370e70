/*
 * Shows one contact directory list, chosen by the "Category" extra the activity is started with.
 * It fetches the matching records from a backend and opens Callpage with the details of a tapped
 * row. onCreate reads four extras, creates a progress dialog and calls at most one of five
 * AsyncHttpClient loaders. Each loader posts form fields, clears and refills shared parallel lists
 * from the JSON "response" array, and installs a new styled ArrayAdapter of names. The item-click
 * listener reads those same lists by row position, so the lists and the rows must stay in step.
 * Separately, a Firestore read fills a banner and makes it clickable, and further Retrofit loaders
 * build row names from College objects, filtered by the college and department extras.
 */
package com.melritia.user.melritia.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melritia.user.melritia.About;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.College;
import com.melritia.user.melritia.retrofit.CommonUtils;
import com.melritia.user.melritia.retrofit.Retrofitclientt;
import com.melritia.user.melritia.utils.API;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen instance owns all list state below; every loader writes into these fields, and the
 * click listener and adapters read them, with all access happening on the main thread.
 */
public class Subsubcategory extends AppCompatActivity {
    private static final String TAG = "SubSubCategoryActivity";
    /**
     * The single list widget reused by every loader; each successful load gives it a brand-new
     * adapter instead of updating the old one.
     */
    ListView listView;

    /**
     * Filled only by the Retrofit loaders, with one id appended per College they show; nothing
     * here clears it, so a second call appends after the ids of the first.
     */
    List<String> idList;
    /**
     * The lists from dept_list to phone_list are parallel: after a JSON load, index i in each
     * holds one field of the i-th record, and the click listener reads them all with the same row
     * position. Which JSON key lands in which list depends on the loader, for example getvet and
     * getanimalhusbandaries put "district" into dept_list, while getbatchnam and getfarms never
     * touch dept_list.
     */
    List<String> dept_list;
    List<String> name_list;
    List<String> cat_list;
    List<String>college_list;
    List<String>design_list;
    List<String>phone_list;
    /**
     * Intent extras read once in onCreate: category picks the loader and the click mapping, while
     * clgname and deprtmnt become request parameters or Retrofit filter values; categoryitem is
     * only logged.
     */
    String categoryitem;
    String category;
    String clgname;
    String deprtmnt;
    /**
     * Replaced wholesale by the response body in getbatchname and getvetname, so it always holds
     * the last such reply rather than an accumulation.
     */
    List<College> categoriesList;
    /**
     * These three are reassigned at the start of every JSON loader; context holds the application
     * context, which the client and post call use instead of the activity.
     */
    private Context context;
    private RequestParams params;
    private AsyncHttpClient myClient;
    /**
     * Banner image whose picture and click target both come from the Firestore document read at
     * the end of onCreate.
     */
    ImageView subsubcatad;
     private AdView adView;
    AdView mADView1;

     Typeface custom_font;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale);
        // The layout must be set before the findViewById calls below, otherwise they find nothing
        // and later use of listView or the banner fails.
        setContentView(R.layout.activity_subsubcategory);
        listView = findViewById(R.id.listviewSubsub);
        subsubcatad=findViewById(R.id.subsubad);
        // The dialog created here is dismissed from the loaders' callbacks, on success and on the
        // failure paths, so it stays up while the first request is in flight.
        mProgress = CommonUtils.showProgrssBar(Subsubcategory.this, "Please wait, loading");

        // The lists are created before any request is sent, because the async callbacks clear and
        // append to them and the click listener reads them; a null list at that point would throw.
        idList = new ArrayList<>();
        dept_list=new ArrayList<>();
        name_list=new ArrayList<>();
        cat_list = new ArrayList<>();
        college_list=new ArrayList<>();
        design_list=new ArrayList<>();
        phone_list=new ArrayList<>();

        categoriesList = new ArrayList<>();

        // The caller has to supply "Category", since equalsIgnoreCase is called on it below; the
        // other three extras may be null as far as this method is concerned.
        Intent intent = getIntent();
        category = intent.getStringExtra("Category");
        categoryitem = intent.getStringExtra("Categoryitem");
        clgname=intent.getStringExtra("collegeName");
        deprtmnt=intent.getStringExtra("department");


        Log.d("susubcategory : ", " category recvd "+categoryitem);
        Log.d("susubcategory : ", " name recvd "+category);
        Log.e("susubcategory : ", " clg recvd "+clgname);
        Log.e("susubcategory : ", " dptmnt recvd "+deprtmnt);

        // A case-insensitive match picks one loader; a category matching none of the five strings
        // starts no request. The veterinary branch passes clgname as the district and deprtmnt as
        // the name, while the Batch, Farms and husbandry loaders take deprtmnt as their main
        // value.
        if (category.equalsIgnoreCase("Colleges")){
            Log.d("dept", "onCreate: "+deprtmnt );
            getcollege(deprtmnt);
        } else if (category.equalsIgnoreCase("Batch"))
        {
            getbatchnam(deprtmnt);
        } else if (category.equalsIgnoreCase("Farms"))
        {
            getfarms(deprtmnt);

        } else if (category.equalsIgnoreCase("Veterinary Doctors In Kerala"))
        {
            getvet(clgname,deprtmnt);
        }else if (category.equalsIgnoreCase("Dept Of Animal Husbandry Govt Of Kerala"))
        {
            getanimalhusbandaries(deprtmnt);
        }

        // Each branch builds a Callpage intent from the parallel lists at the tapped position and
        // tags it with the same category string. The extras "college", "cat" and "designation" are
        // fed from different lists per category, following what the matching loader stored. An
        // index past the end of a list throws, and the surrounding try catches it, so such a tap
        // starts nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("SubSubCategoryActivity", "onItemClick: enetered");
                Log.d("name", "onCreate: "+category);

                // For a Colleges record with name A, college B, designation C, phone D and
                // department E, the tap sends name=A, college=B, designation=C, phone=D and cat=E,
                // because getcollege stores "department" in dept_list.
                if (category.equalsIgnoreCase("Colleges")) {

                    try {


                        Intent mintent = new Intent(Subsubcategory.this, Callpage.class);
                        mintent.putExtra("name", name_list.get(position));
                        mintent.putExtra("college",college_list.get(position));
                        mintent.putExtra("designation",design_list.get(position));
                        mintent.putExtra("phone",phone_list.get(position));
                        mintent.putExtra("cat",dept_list.get(position));
                        mintent.putExtra("Category","Colleges");

                        startActivity(mintent);
                    } catch (Exception e) {
                        // Only this branch logs the caught exception; the other branches drop it
                        // silently.
                        Log.w("Exception", e);
                    }
                }else if (category.equalsIgnoreCase("Batch")) {
                    try {

                        // Batch rows swap two lists: "cat" receives college_list (JSON "college")
                        // and "college" receives cat_list (JSON "category"). "designation" carries
                        // the JSON "batch" value, so a record with category X, college Y and batch
                        // Z arrives as cat=Y, college=X, designation=Z.
                        Intent intent = new Intent(Subsubcategory.this, Callpage.class);
                        intent.putExtra("name", name_list.get(position));
                        intent.putExtra("cat", college_list.get(position));
                        intent.putExtra("college",cat_list.get(position));
                        intent.putExtra("designation",design_list.get(position));
                        intent.putExtra("phone",phone_list.get(position));
                        intent.putExtra("Category","Batch");

                        startActivity(intent);
                    }
                    catch (Exception e)
                    {

                }
            }
                else if (category.equalsIgnoreCase("Farms")) {
                    try {
                        Log.d("nameisidefarm", "onItemClick: "+category);


                        // Farms uses a direct mapping: each extra comes from the list filled from
                        // the JSON key of the same meaning, with "cat" taken from the record's
                        // "category".
                        Intent intent = new Intent(Subsubcategory.this, Callpage.class);
                        intent.putExtra("name", name_list.get(position));
                        intent.putExtra("college",college_list.get(position));
                        intent.putExtra("designation",design_list.get(position));
                        intent.putExtra("phone",phone_list.get(position));
                        intent.putExtra("cat",cat_list.get(position));
                        intent.putExtra("Category","Farms");


                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }else if (category.equalsIgnoreCase("Veterinary Doctors In Kerala")) {
            try {

                // For veterinary rows, name holds the JSON "department" value, "college" gets
                // dept_list, which getvet filled with "district", "designation" gets cat_list
                // ("category"), and "cat" gets college_list ("college").
                Intent intent = new Intent(Subsubcategory.this, Callpage.class);
                intent.putExtra("name", name_list.get(position));
                intent.putExtra("college",dept_list.get(position));
                intent.putExtra("designation",cat_list.get(position));
                intent.putExtra("cat",college_list.get(position));
                intent.putExtra("phone",phone_list.get(position));
                intent.putExtra("Category","Veterinary Doctors In Kerala");


                startActivity(intent);
            } catch (Exception e) {

            }
        }
                else if (category.equalsIgnoreCase("Dept Of Animal Husbandry Govt Of Kerala")) {
                    try {

                        // Husbandry rows send dept_list, which holds JSON "district", as
                        // "designation", and the JSON "designation" stored in design_list is not
                        // passed on; name again holds the "department" value.
                        Intent intent = new Intent(Subsubcategory.this, Callpage.class);
                        intent.putExtra("name", name_list.get(position));
                        intent.putExtra("designation",dept_list.get(position));
                        intent.putExtra("cat",cat_list.get(position));
                        intent.putExtra("college",college_list.get(position));
                        intent.putExtra("phone",phone_list.get(position));
                        intent.putExtra("Category","Dept Of Animal Husbandry Govt Of Kerala");


                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });

        // Kept in a field, though it is used only for this single read.
        firebase_DBSUBSUB = FirebaseFirestore.getInstance();

        // Reads one fixed document from the "adnetwork" collection to drive the banner. It runs
        // alongside the directory request and touches none of the lists, so either may finish
        // first.
        firebase_DBSUBSUB.collection("adnetwork").document("4000").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // isSuccessful only says the read completed; a document that does not
                        // exist still arrives here, which is why exists() is checked next.
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                // Logs the "flashnews" field only; nothing on this screen displays
                                // it.
                                Log.d("SubSubCategoryActivity", "DocumentSnapshot data: " + document.getString("flashnews"));
                                String url = (document.getString("pagesubsubad"));
                                // Glide is bound to the application context, so this image load
                                // follows the application's lifecycle instead of this activity's.
                                Glide.with(getApplicationContext()).load(url).into(subsubcatad);
                                // Declared final so the anonymous click listener can capture it; a
                                // tap opens it with an ACTION_VIEW intent in the BROWSABLE
                                // category, so any browser-capable app may handle it.
                                final String searchlink=document.getString("linksearch");
                                subsubcatad.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intentHwb = new Intent();
                                        intentHwb.setAction(Intent.ACTION_VIEW);
                                        intentHwb.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intentHwb.setData(Uri.parse(searchlink));
                                        startActivity(intentHwb);

                                    }
                                });
                            } else {
                                Log.d("SubSubCategoryActivity", "No such document");
                            }
                        } else {
                            // A failed read is only logged; the banner keeps no image and no click
                            // handler.
                            Log.d("SubSubCategoryActivity", "get failed with ", task.getException());
                        }
                    }
                });

    }

    /**
     * Loads all college contacts through Retrofit and keeps only those whose college equals
     * clgname and whose department equals deprtmnt, ignoring case. The names of the matches become
     * the rows and their ids are appended to idList. The parallel lists used by the click listener
     * are not filled here.
     */
    public void getCategory(){
        Retrofitclientt.getApiService().getCollegeContact().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                // Retrofit calls back on the main thread, so views can be changed directly. A
                // non-2xx reply goes to the else branch, which shows the message and code, e.g.
                // "UnsuccesfullNot Found: 404".
                if (response.isSuccessful()){
                    mProgress.dismiss();
                    List<College> data = response.body();
                    List<String> departdata =new ArrayList<>();
                    for (College d: data){
                        // The comparison ignores case, so "x" matches "X"; a College whose college
                        // or department is null simply fails the test rather than throwing, since
                        // equalsIgnoreCase returns false for null.
                        if (clgname.equalsIgnoreCase(d.getCollege()) && deprtmnt.equalsIgnoreCase(d.getDepartment())) {
                            departdata.add(d.getName());
                            idList.add(d.getId());
                        }

                    }
                    // Logs kept versus received counts, e.g. " 3 : 40" when three of forty
                    // contacts matched.
                    Log.e("size ", " "+departdata.size()+" : "+ data.size());

                    // The anonymous subclass only restyles each row; text binding still comes from
                    // ArrayAdapter using departdata, and the same styling code appears in every
                    // loader below.
                    adapter  = new ArrayAdapter(Subsubcategory.this, android.R.layout.simple_expandable_list_item_1, departdata) {

                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {


                            // The typeface is read from the asset on every getView call, that is
                            // once for each row bound while scrolling.
                            Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            // super.getView inflates a new row or reuses convertView and sets its
                            // text from the item at position.
                            View v =  super.getView(position, convertView, parent);




                        GradientDrawable rd = new GradientDrawable();
                        rd.setCornerRadius(16);
                        v.setBackground(rd);
                        // The cast holds because simple_expandable_list_item_1 has a TextView as
                        // its root. font is a shared field that every call overwrites, so
                        // afterwards it refers only to the row bound last.
                        font = (TextView) v;
                        font.setTypeface(typeface);
                        font.setTextSize(19);
                        font.setTextColor(Color.BLACK);

                            // Both branches apply the same white background and the same lift, so
                            // every row looks alike; position 3 gives 3 % 2 == 1 and takes the
                            // first branch, position 4 the second.
                            if (position % 2 ==1 ) {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                // Build.VERSION.SDK_INT is constant that refers to the version
                                // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                // is the constant that refers to version of Android SDK 21
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    // A view's z is its elevation plus translationZ, here 10 + 5 =
                                    // 15 pixels, which sets its shadow; the X and Y translations
                                    // shift the drawn row 5 pixels right and down from its
                                    // laid-out place.
                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            } else {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            }

                            // Generate ListView Item using TextView

                            return v;
                        }
                    };
                    // Setting a new adapter drops the previous one, so the list shows only this
                    // response.
                    listView.setAdapter(adapter);
                }else {
                    Toast.makeText(Subsubcategory.this, "Unsuccesfull"+(response.message())+": "+(response.code()), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // Reached on network errors or when the body cannot be converted to College
                // objects; the dialog is dismissed only on this path and on success.
                Toast.makeText(Subsubcategory.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();

            }
        });
    }


    /**
     * Posts form fields batch = name and name = clgname to the batch-infos endpoint, so the
     * server's "name" parameter carries the collegeName extra. On success it refills name_list,
     * cat_list, phone_list, college_list and design_list and shows the names.
     */
    private void getbatchnam(String name) {
        context = getApplicationContext();
        myClient = API.getClient(context);

        params = new RequestParams();
        params.put("batch", name);
        params.put("name",clgname);
        Log.d("checksubsub", "directory: id" + name+"batchclg "+clgname);
        // loopj delivers the handler's callbacks on the thread that created it, here the main
        // thread, so the lists and views can be changed inside them without extra synchronisation.
        myClient.post(context, API.url("api/batch-infos/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing, so the dialog closes even when the body turns out not
                // to parse.
                mProgress.dismiss();
                // A separate list handed to the adapter; it is filled in the same order as
                // name_list, so row position i in the list matches index i in the parallel lists.
                List<String> namelist=new ArrayList<>();

                //clear array lists

                name_list.clear();
                // Cleared before parsing so the lists hold only this response; dept_list is left
                // as it was because this loader does not fill it.
                cat_list.clear();
                phone_list.clear();
                college_list.clear();
                design_list.clear();

                try {
                    Log.d("jsonarray", "onSuccess: "+response.toString());
                    // The body must have an "error" key: a missing key makes getBoolean throw,
                    // which the catch below prints. When it is true, the lists stay empty and the
                    // list keeps whatever adapter it had.
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        Log.d("batch_info_data", "getLocalData: "+jsonArray);
                        // Every key read below must exist; getString throws on a missing one,
                        // which ends the loop, skips setAdapter, and leaves the records already
                        // added in the lists.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject singleObject = jsonArray.getJSONObject(i);

                            String names= singleObject.getString("name");
                            namelist.add(names);

                            String phone= singleObject.getString("phone");
                            // This local category shadows the field only inside the loop body; the
                            // field used by the click listener keeps the intent value.
                            String category=singleObject.getString("category");
                            String college=singleObject.getString("college");
                            // The record's "batch" value goes into design_list, which the click
                            // listener sends as "designation".
                            String designation=singleObject.getString("batch");

                            name_list.add(names);
                            cat_list.add(category);
                            phone_list.add(phone);
                            college_list.add(college);
                            design_list.add(designation);



                        }

                        // Styled exactly like the rows in getCategory; only the backing list
                        // differs.
                        adapter = new ArrayAdapter(Subsubcategory.this,android.R.layout.simple_expandable_list_item_1, namelist){

                            @NonNull
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {


                                // Re-created for each bound row, as in getCategory.
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                View v =  super.getView(position, convertView, parent);



                                GradientDrawable rd = new GradientDrawable();
                                rd.setCornerRadius(16);
                                v.setBackground(rd);
                                // Same TextView cast and shared font field as in getCategory.
                                font = (TextView) v;
                                font.setTypeface(typeface);
                                font.setTextSize(19);
                                font.setTextColor(Color.BLACK);

                                // Same parity branches: both give white rows with a 15-pixel z and
                                // a 5-pixel shift right and down.
                                if (position % 2 ==1 ) {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                    // Build.VERSION.SDK_INT is constant that refers to the version
                                    // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                    // is the constant that refers to version of Android SDK 21
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                } else {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                }

                                // Generate ListView Item using TextView

                                return v;
                            }
                        };

                        // Replaces the previous adapter; row i maps to index i of every list
                        // filled above.
                        listView.setAdapter(adapter);



                    }
                }catch (Exception exception){
                    // Parse errors, including a missing key, are only printed; the dialog is
                    // already closed at this point.
                    exception.printStackTrace();
                }}

            // loopj picks one of the three onFailure overloads by what it could make of the error
            // body: raw text, a JSON array or a JSON object. Each dismisses the dialog and leaves
            // the lists as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // Called when the error body parses as a JSON array; it is only logged.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.d("error", "onFailure: "+errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Called when the error body parses as a JSON object; it is only logged.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+errorResponse);

            }
        });

    }

    /**
     * Posts name = the department value and college = clgname to the college-infos endpoint. It is
     * the only JSON loader that clears and refills all six parallel lists, including dept_list
     * from the record's "department".
     */
    private void getcollege(String name) {
        context = getApplicationContext();
        myClient = API.getClient(context);

        params = new RequestParams();
        params.put("name", name);
        params.put("college",clgname);
        Log.d("check", "directory: id" + name+clgname);
        myClient.post(context, API.url("api/college-infos/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Closed before parsing, so a malformed body still leaves no dialog on screen.
                mProgress.dismiss();
                List<String> namelist=new ArrayList<>();

                //clear array lists

                name_list.clear();
                phone_list.clear();
                cat_list.clear();
                college_list.clear();
                design_list.clear();
                // dept_list must be cleared here because this loader refills it and the Colleges
                // click branch reads it as "cat".
                dept_list.clear();
                try {
                    Log.d("jsonarray", "onSuccess: "+response.toString());
                    // A missing "error" key throws into the catch below; a true value leaves the
                    // lists cleared and the adapter unchanged.
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        Log.d("college_info_data", "getLocalData: "+jsonArray);
                        // Six keys are read per record; a missing one throws, stops the loop
                        // midway and skips setAdapter, with earlier records left in the lists.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject singleObject = jsonArray.getJSONObject(i);
                            String names= singleObject.getString("name");
                            namelist.add(names);


                            String phone= singleObject.getString("phone");
                            String category=singleObject.getString("category");
                            String college=singleObject.getString("college");
                            String designation=singleObject.getString("designation");
                            // The "department" value becomes the "cat" extra when a row is tapped.
                            String deptname=singleObject.getString("department");

                            name_list.add(names);
                            phone_list.add(phone);
                            cat_list.add(category);
                            college_list.add(college);
                            design_list.add(designation);
                            dept_list.add(deptname);

                        }

                        // Same row styling as the other adapters, backed by namelist, which has
                        // one entry per record in response order.
                        adapter = new ArrayAdapter(Subsubcategory.this,android.R.layout.simple_expandable_list_item_1, namelist){

                            @NonNull
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {


                                Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                View v =  super.getView(position, convertView, parent);



                                GradientDrawable rd = new GradientDrawable();
                                rd.setCornerRadius(16);
                                v.setBackground(rd);
                                font = (TextView) v;
                                font.setTypeface(typeface);
                                font.setTextSize(19);
                                font.setTextColor(Color.BLACK);

                                if (position % 2 ==1 ) {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                    // Build.VERSION.SDK_INT is constant that refers to the version
                                    // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                    // is the constant that refers to version of Android SDK 21
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                } else {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                }

                                // Generate ListView Item using TextView

                                return v;
                            }
                        };

                        // From here on row i lines up with index i of all six lists.
                        listView.setAdapter(adapter);



                    }
                }catch (Exception exception){
                    // Only printed; the dialog was already dismissed above.
                    exception.printStackTrace();
                }}

            // Text error body; the dialog is dismissed and the lists keep their earlier content.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.d("error", "onFailure: "+errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+errorResponse);

            }
        });

    }

    /**
     * Posts only name = the department value to the farm-info endpoint; clgname is not sent. It
     * fills five of the parallel lists and never touches dept_list, which the Farms click branch
     * does not read.
     */
    private void getfarms(String name) {
        context = getApplicationContext();
        myClient = API.getClient(context);

        params = new RequestParams();
        params.put("name", name);
        Log.d("check", "directory: id" + name);
        myClient.post(context, API.url("api/farm-info/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed first so that any outcome of parsing still closes the dialog.
                mProgress.dismiss();
                List<String> namelist=new ArrayList<>();
                //clear array lists

                name_list.clear();
                phone_list.clear();
                cat_list.clear();
                college_list.clear();
                design_list.clear();
                try {
                    Log.d("jsonarray", "onSuccess: "+response.toString());
                    // As in the other loaders, a missing "error" key throws and a true value
                    // leaves the list unchanged.
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        Log.d("farm_info_data", "getLocalData: "+jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject singleObject = jsonArray.getJSONObject(i);

                            // This local name shadows the method parameter inside the loop, which
                            // is allowed because the loop sits in a method of the anonymous
                            // handler class.
                            String name= singleObject.getString("name");
                            String phone= singleObject.getString("phone");
                            String category=singleObject.getString("category");
                            String college=singleObject.getString("college");
                            String designation=singleObject.getString("designation");


                            // namelist and name_list receive the same value in the same order,
                            // keeping adapter rows and click indexes aligned.
                            namelist.add(name);
                            name_list.add(name);
                            phone_list.add(phone);
                            cat_list.add(category);
                            college_list.add(college);
                            design_list.add(designation);






                        }

                        // Same styled adapter as the other loaders.
                        adapter = new ArrayAdapter(Subsubcategory.this,android.R.layout.simple_expandable_list_item_1, namelist){

                            @NonNull
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {


                                Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                View v =  super.getView(position, convertView, parent);



                                GradientDrawable rd = new GradientDrawable();
                                rd.setCornerRadius(16);
                                v.setBackground(rd);
                                font = (TextView) v;
                                font.setTypeface(typeface);
                                font.setTextSize(19);
                                font.setTextColor(Color.BLACK);

                                if (position % 2 ==1 ) {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                    // Build.VERSION.SDK_INT is constant that refers to the version
                                    // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                    // is the constant that refers to version of Android SDK 21
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                } else {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                }

                                // Generate ListView Item using TextView

                                return v;
                            }
                        };

                        // Installing the new adapter replaces any rows left over from an earlier
                        // load.
                        listView.setAdapter(adapter);



                    }
                }catch (Exception exception){
                    // Printed only; the lists may hold part of the response if a record failed
                    // midway.
                    exception.printStackTrace();
                }}

            // Every failure path dismisses the dialog; the three overloads differ only in the form
            // of the error body.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.d("error", "onFailure: "+errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+errorResponse);

            }
        });

    }

    /**
     * Posts name and district, where onCreate passes the collegeName extra as district, to the
     * vetenary-info endpoint. It clears all six lists, then fills five of them; the rows show each
     * record's "department" value, not its "name".
     */
    private void getvet(String district,String name) {
        context = getApplicationContext();
        myClient = API.getClient(context);

        params = new RequestParams();
        params.put("name", name);
        params.put("district", district);
        Log.d("check", "directory: id" + district+"district"+name);
        myClient.post(context, API.url("api/vetenary-info/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing, as in the other JSON loaders.
                mProgress.dismiss();
                List<String> namelist=new ArrayList<>();
                //clear array lists

                name_list.clear();
                dept_list.clear();
                cat_list.clear();
                phone_list.clear();
                college_list.clear();
                design_list.clear();
                try {
                    Log.d("jsonarray", "onSuccess: "+response.toString());
                    // A missing "error" key throws into the catch; a true value leaves the cleared
                    // lists empty and the adapter unchanged.
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        Log.d("vet_info_data", "getLocalData: "+jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject singleObject = jsonArray.getJSONObject(i);

                            // The row text and name_list both take the JSON "department" value,
                            // which Callpage later receives as "name".
                            String name= singleObject.getString("department");
                            namelist.add(name);

                            String phone= singleObject.getString("phone");
                            String catg= singleObject.getString("category");
                            String clg= singleObject.getString("college");
                            String designation=singleObject.getString("designation");
                            // This local district shadows the method parameter inside the loop;
                            // the record's own district goes into dept_list, which the click
                            // listener sends as "college".
                            String district=singleObject.getString("district");

                            name_list.add(name);
                            dept_list.add(district);
                            cat_list.add(catg);
                            phone_list.add(phone);
                            college_list.add(clg);
                            // design_list is filled but the veterinary click branch does not pass
                            // it on; it sends cat_list as "designation" instead.
                            design_list.add(designation);




                        }

                        // Same row styling as every other adapter in this class.
                        adapter = new ArrayAdapter(Subsubcategory.this,android.R.layout.simple_expandable_list_item_1, namelist){

                            @NonNull
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {


                                Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                View v =  super.getView(position, convertView, parent);



                                GradientDrawable rd = new GradientDrawable();
                                rd.setCornerRadius(16);
                                v.setBackground(rd);
                                font = (TextView) v;
                                font.setTypeface(typeface);
                                font.setTextSize(19);
                                font.setTextColor(Color.BLACK);

                                if (position % 2 ==1 ) {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                    // Build.VERSION.SDK_INT is constant that refers to the version
                                    // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                    // is the constant that refers to version of Android SDK 21
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                } else {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                }

                                // Generate ListView Item using TextView

                                return v;
                            }
                        };

                        // Rows now line up with index i of the lists filled above.
                        listView.setAdapter(adapter);



                    }
                }catch (Exception exception){
                    // Printed only; lists may be partly filled when a record lacks a key.
                    exception.printStackTrace();
                }}

            // On failure the dialog is closed and the previous rows stay visible.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.d("error", "onFailure: "+errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+errorResponse);

            }
        });

    }

    /**
     * Posts district = the department value and college = clgname to the department-infos
     * endpoint. Parsing matches getvet: rows show "department", dept_list holds "district", and
     * all six lists are cleared first.
     */
    private void getanimalhusbandaries(String name) {
        context = getApplicationContext();
        myClient = API.getClient(context);

        params = new RequestParams();
        params.put("district", name);
        params.put("college",clgname);
        Log.d("check", "directory: id" + name);
        myClient.post(context, API.url("api/department-infos/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing so the dialog never outlives the response.
                mProgress.dismiss();
                List<String> namelist=new ArrayList<>();
                //clear array lists

                name_list.clear();
                dept_list.clear();
                cat_list.clear();
                phone_list.clear();
                college_list.clear();
                design_list.clear();

                try {
                    Log.d("jsonarray", "onSuccess: "+response.toString());
                    // Same contract as the other loaders: "error" must exist and be false for the
                    // list to change.
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        Log.d("vet_info_data", "getLocalData: "+jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject singleObject = jsonArray.getJSONObject(i);

                            // The "department" value doubles as row text and the name sent to
                            // Callpage.
                            String name= singleObject.getString("department");
                            namelist.add(name);

                            String phone= singleObject.getString("phone");
                            String catg= singleObject.getString("category");
                            String clg= singleObject.getString("college");
                            String designation=singleObject.getString("designation");
                            String district=singleObject.getString("district");

                            name_list.add(name);
                            // The district goes into dept_list, which the husbandry click branch
                            // sends as "designation".
                            dept_list.add(district);
                            cat_list.add(catg);
                            phone_list.add(phone);
                            college_list.add(clg);
                            design_list.add(designation);




                        }

                        // Same styled adapter; the blank lines before the closing brace hold no
                        // further members.
                        adapter = new ArrayAdapter(Subsubcategory.this,android.R.layout.simple_expandable_list_item_1, namelist){

                            @NonNull
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {


                                Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                View v =  super.getView(position, convertView, parent);



                                GradientDrawable rd = new GradientDrawable();
                                rd.setCornerRadius(16);
                                v.setBackground(rd);
                                font = (TextView) v;
                                font.setTypeface(typeface);
                                font.setTextSize(19);
                                font.setTextColor(Color.BLACK);

                                if (position % 2 ==1 ) {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                    // Build.VERSION.SDK_INT is constant that refers to the version
                                    // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                    // is the constant that refers to version of Android SDK 21
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                } else {
                                    v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                        v.setElevation(10f);
                                        v.setTranslationZ(5f);
                                        v.setTranslationX(5f);
                                        v.setTranslationY(5f);
                                    }

                                }

                                // Generate ListView Item using TextView

                                return v;
                            }



                        };

                        // After this, row i matches index i of each parallel list.
                        listView.setAdapter(adapter);



                    }
                }catch (Exception exception){
                    // Printed only; the dialog is already closed.
                    exception.printStackTrace();
                }}

            // Error body as text; the dialog is dismissed and the earlier list stays.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.d("error", "onFailure: "+errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+errorResponse);

            }
        });

    }

    /**
     * Retrofit loader that keeps every College returned for the given district and college, with
     * no local filtering. The rows show each one's department, its id is appended to idList, and
     * categoriesList is replaced by the body.
     */
    public void getbatchname(String district,String college) {
        Retrofitclientt.getApiService().getdisplayAllBatchandDistrictt(district, college).enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()) {
                    // Dismissed only on success here; the else branch below shows a toast instead.
                    mProgress.dismiss();
                    categoriesList = response.body();
                    List<String> categories = new ArrayList<>();
                    // Row order follows the order of the response body, so row i corresponds to
                    // categoriesList.get(i).
                    for (College data : categoriesList) {
                        categories.add(data.getDepartment());
                        idList.add(data.getId());
                    }

                    // Same row styling as the other adapters, backed by the department names.
                    adapter = new ArrayAdapter(Subsubcategory.this,
                            android.R.layout.simple_expandable_list_item_1, categories){

                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {


                            Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View v =  super.getView(position, convertView, parent);



                            GradientDrawable rd = new GradientDrawable();
                            rd.setCornerRadius(16);
                            v.setBackground(rd);
                            font = (TextView) v;
                            font.setTypeface(typeface);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);

                            if (position % 2 ==1 ) {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                // Build.VERSION.SDK_INT is constant that refers to the version
                                // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                // is the constant that refers to version of Android SDK 21
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            } else {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            }

                            // Generate ListView Item using TextView

                            return v;
                        }
                    };
                    // Replaces the current adapter; the parallel lists used by the click listener
                    // are left as they were.
                    listView.setAdapter(adapter);
                } else {
                    // Shows the HTTP reason and code, e.g. "UnsuccesfullNot Found: 404".
                    Toast.makeText(Subsubcategory.this, "Unsuccesfull"+(response.message())+": "+(response.code()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // Transport or conversion failure: the toast asks the user to check the connection
                // and the dialog is closed.
                Toast.makeText(Subsubcategory.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();
            }
        });
    }


    /**
     * Loads the farm contacts for one and keeps those whose category equals clgname and whose
     * college equals deprtmnt, ignoring case. The names of the matches become rows and their ids
     * are appended to idList.
     */
    public void getfarm(String one) {
        Retrofitclientt.getApiService().getFarmContact(one).enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()){
                    mProgress.dismiss();
                    List<College> data = response.body();
                    List<String> departdata =new ArrayList<>();
                    for (College d: data){
                        // The extras are compared against category and college here, not college
                        // and department as in getCategory, so the same two extras filter
                        // different fields in each Retrofit loader.
                        if(clgname.equalsIgnoreCase(d.getCategory()) && deprtmnt.equalsIgnoreCase(d.getCollege())){
                            departdata.add(d.getName());
                            idList.add(d.getId());

                        }

                    }
                    // Logs kept versus received counts, for example " 2 : 15" when two of fifteen
                    // farms matched.
                    Log.e("size ", " "+departdata.size()+" : "+ data.size());
                    // Same row styling as the other adapters, backed by the filtered names.
                    adapter  = new ArrayAdapter(Subsubcategory.this, android.R.layout.simple_expandable_list_item_1, departdata){
                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {


                            Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View v =  super.getView(position, convertView, parent);



                            GradientDrawable rd = new GradientDrawable();
                            rd.setCornerRadius(16);
                            v.setBackground(rd);
                            font = (TextView) v;
                            font.setTypeface(typeface);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);

                            if (position % 2 ==1 ) {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                // Build.VERSION.SDK_INT is constant that refers to the version
                                // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                // is the constant that refers to version of Android SDK 21
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            } else {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            }

                            // Generate ListView Item using TextView

                            return v;
                        }
                    };
                        // Replaces the previous adapter with the filtered rows.
                        listView.setAdapter(adapter);
                    }else {
                    // Non-2xx reply: a toast shows the reason and status code.
                    Toast.makeText(Subsubcategory.this, "Unsuccesfull"+(response.message())+": "+(response.code()), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // Network or conversion failure ends here; the dialog is closed.
                Toast.makeText(Subsubcategory.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();
            }
        });
    }


    /**
     * Same flow as getbatchname against the category-and-district call: no local filter, rows show
     * departments, categoriesList is replaced and idList grows by one id per row.
     */
    public void getvetname(String district, String college){
        Retrofitclientt.getApiService().getdisplayAllByCatandDistrictt(district,college).enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()) {
                    mProgress.dismiss();
                    // The body replaces categoriesList, so it holds only the latest reply from
                    // either getbatchname or getvetname.
                    categoriesList = response.body();
                    List<String> categories = new ArrayList<>();
                    for (College data : categoriesList) {
                        categories.add(data.getDepartment());
                        idList.add(data.getId());
                    }

                    // Same styled adapter as the other loaders.
                    adapter = new ArrayAdapter(Subsubcategory.this,
                            android.R.layout.simple_expandable_list_item_1, categories){
                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {


                            Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View v =  super.getView(position, convertView, parent);



                            GradientDrawable rd = new GradientDrawable();
                            rd.setCornerRadius(16);
                            v.setBackground(rd);
                            font = (TextView) v;
                            font.setTypeface(typeface);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);

                            if (position % 2 ==1 ) {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                // Build.VERSION.SDK_INT is constant that refers to the version
                                // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                // is the constant that refers to version of Android SDK 21
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            } else {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            }

                            // Generate ListView Item using TextView

                            return v;
                        }
                    };
                    // Installing it drops any rows shown before.
                    listView.setAdapter(adapter);
                } else {
                    // Non-2xx reply: only a toast with reason and code is shown.
                    Toast.makeText(Subsubcategory.this, "Unsuccesfull"+(response.message())+": "+(response.code()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // Failure path: toast, then the dialog is dismissed.
                Toast.makeText(Subsubcategory.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();
            }
        });
    }

    /**
     * Shared by every loader; each success assigns a fresh anonymous ArrayAdapter and installs it,
     * so only the latest response is ever shown.
     */
    ArrayAdapter adapter;

    /**
     * Created in onCreate and dismissed from whichever loader callback runs.
     */
    ProgressDialog mProgress;

    /**
     * Assigned in onCreate before the banner document is read.
     */
    private FirebaseFirestore firebase_DBSUBSUB;

    /**
     * Loads animal husbandry contacts for one and keeps those whose college equals clgname and
     * whose name equals deprtmnt, ignoring case. Each match contributes its department as a row
     * and its id to idList.
     */
    private void getanimalhusbandary(String one) {
        Retrofitclientt.getApiService().getAnimalContacts(one).enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()) {
                    mProgress.dismiss();
                    List<College> data = response.body();
                    List<String> departdata = new ArrayList<>();
                    for (College d : data) {
                        // Here deprtmnt is compared with the contact's name, while the row shows
                        // its department, so the shown text is not the field that was matched.
                        if (clgname.equalsIgnoreCase(d.getCollege()) && deprtmnt.equalsIgnoreCase(d.getName())) {
                            departdata.add(d.getDepartment());
                            idList.add(d.getId());
                        }
                    }
                    // Same row styling as the other adapters, backed by the matched departments.
                    adapter = new ArrayAdapter(Subsubcategory.this, android.R.layout.simple_expandable_list_item_1, departdata){

                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {


                            Typeface typeface = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View v =  super.getView(position, convertView, parent);



                            GradientDrawable rd = new GradientDrawable();
                            rd.setCornerRadius(16);
                            v.setBackground(rd);
                            font = (TextView) v;
                            font.setTypeface(typeface);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);

                            if (position % 2 ==1 ) {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF" ));
                                // Build.VERSION.SDK_INT is constant that refers to the version
                                // of Android SDK the device is running on "Build.VERSION_CODES.LOLLIPOP"
                                // is the constant that refers to version of Android SDK 21
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            } else {
                                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){

                                    v.setElevation(10f);
                                    v.setTranslationZ(5f);
                                    v.setTranslationX(5f);
                                    v.setTranslationY(5f);
                                }

                            }

                            // Generate ListView Item using TextView

                            return v;
                        }
                    };
                    // Replaces any earlier adapter with the filtered rows.
                    listView.setAdapter(adapter);
                } else {
                    // Non-2xx reply: only a toast with reason and status code.
                    Toast.makeText(Subsubcategory.this, "Unsuccesfull" + (response.message()) + ": " + (response.code()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // Failure path: toast, then the dialog is dismissed.
                Toast.makeText(Subsubcategory.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    private int lastPosition = -1;
     /**
      * Overwritten by each adapter's getView, so it refers only to the row styled last.
      */
     TextView font;
     /**
      * Loaded from R.anim.scale at the start of onCreate.
      */
     Animation scaleUp;
    /**
     * Each handled id returns true to mark the selection as consumed; any other id, such as the
     * action bar's home button, falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search :
                // Opens the search screen on top of this one; this activity stays on the back
                // stack.
                startActivity(new Intent(Subsubcategory.this,Searchvet.class));
                return true;
            case R.id.list_itemabout:
                startActivity(new Intent(Subsubcategory.this, About.class));
                return true;
            case R.id.list_itemprivacy:
                // Delegates to privacy(), which leaves the app for a browser page.
                privacy();
                return true;
            case R.id.list_itemHELP:
                // Opens the help screen, again keeping this activity underneath.
                startActivity(new Intent(Subsubcategory.this,Help.class));
                                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the fixed privacy-policy page with an ACTION_VIEW intent, which the system hands to a
     * browser or other app that can show web pages.
     */
    private void privacy(){
        Log.d("onoptionprivac", "onOptionsItemSelected: ");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policy.example/privacy-policy.html"));
        startActivity(browserIntent);
    }

}
