/*
 * Shows one contact's details (name, designation, category, college and phone) in five text views
 * and lets the user open the dialer on the phone number shown. onCreate fills the views straight
 * from the launching intent's extras and then reveals the call button. The fetch methods each look
 * up a single contact by id, either through the Retrofit service or with a form POST on an
 * AsyncHttpClient, write the result into the same five views and dismiss mProgress in their
 * callbacks. getcallbt reads the number back out of txt7, so whichever code last wrote that view
 * decides what is dialed. The options menu opens search, about, help or the privacy page.
 */
package com.melritia.user.melritia.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melritia.user.melritia.About;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.College;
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

public class Callpage extends AppCompatActivity {
    /**
     * txt3 to txt7 show, in that order, the name, designation, category, college and phone in
     * onCreate. txt7 is also where getcallbt takes the number to dial.
     */
    TextView txt3,txt4,txt5, txt6,txt7;
    ImageButton callbt;
    String clgname;
    String deprtmnt;
    private RequestParams params;
    private Context context;
    private AsyncHttpClient myClient;
    /**
     * Dismissed in the fetch callbacks when a successful reply or a failure arrives.
     */
    ProgressDialog mProgress;
    /**
     * nam, designaton, cate, colege and phone are overwritten for each entry of the getcolleges
     * reply, so after its loop they hold the last entry's values. They start as empty strings.
     * onCreate declares its own local phone, so it never touches this field.
     */
    private String nam = "";
    private String designaton = "";
    private String cate = "";
    private String colege = "";
    private String phone = "";
    AdView mAdView;
    private com.facebook.ads.AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callpage);

        callbt=findViewById(R.id.imageButton);
        // Hidden until contact details are filled in. Every branch below and every fetch callback
        // that writes the views makes it visible again.
        callbt.setVisibility(View.GONE);
        txt7= findViewById(R.id.textView7);
        // face and font are loaded from the same asset file. face goes to the phone view and font
        // goes to the other four.
        Typeface face = Typeface.createFromAsset(getAssets(),"Times New Roman.ttf" );
        Typeface font = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
        Log.d("call", "onCreate: enteredcallpage" );
        txt7.setTypeface(face);
         txt3 = findViewById(R.id.textView3);
         txt3.setTypeface(font);
         txt4 = findViewById(R.id.textView4);
         txt4.setTypeface(font);
         txt5 = findViewById(R.id.textView5);
        txt5.setTypeface(font);
         txt6 = findViewById(R.id.textView6);
        txt6.setTypeface(font);
        // Two similar keys are read here: "cat" is the text shown in txt5, while "Category" only
        // chooses the branch below.
        Intent intent = getIntent();
        final String name = intent.getStringExtra("name");
        final String designation = intent.getStringExtra("designation");
        String categry = intent.getStringExtra("cat");
        String college = intent.getStringExtra("college");
        String phone = intent.getStringExtra("phone");
        final String cat =intent.getStringExtra("Category");
        Log.d("callpage", "onItemClickname: "+name);
        Log.d("callpage", "onItemClickdesign: "+designation);
        Log.d("callpage", "onItemClickdept: "+categry);
        Log.d("callpage", "onItemClickcollege: "+college);
        Log.d("callpage", "onItemClickphone: "+phone);
        // id comes from "catid" and is only used for logging, in the University Offices branch.
        String id = intent.getStringExtra("catid");
        intent.getStringExtra("cat2id");
        intent.getStringExtra("cat3id");

        Log.d("call", "onCreate: enteredcallpagename"+cat );
        // A tap dials whatever number txt7 shows at that moment, through getcallbt.
        callbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcallbt(v);
            }
        });
        // The "Category" extra must be present, since equalsIgnoreCase is called on it. Matching
        // ignores case, so "farms" takes the Farms branch. Each branch, including the final else,
        // sets the same five views from the extras and shows the call button; the branches differ
        // only in what they log, so any Category value gives the same screen.
        if(cat.equalsIgnoreCase("Colleges")){
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);

        }
       else if(cat.equalsIgnoreCase("Batch")){
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);

        }
      else if(cat.equalsIgnoreCase("Farms")){
            Log.d("callpage", "onCreate: entered");
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);

        }
        else if(cat.equalsIgnoreCase("Veterinary Doctors In Kerala")){
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);

        }
        else if(cat.equalsIgnoreCase("University Offices")){
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);
            Log.d("college", "onCreate: "+id);
        }
        else if(cat.equalsIgnoreCase("Dept Of Animal Husbandry Govt Of Kerala")){
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);

        }
        else {
            txt3.setText(name);
            txt4.setText(designation);
            txt5.setText(categry);
            txt6.setText(college);
            txt7.setText(phone);
            callbt.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Fetches one contact by id through getSingleAnimalContacts. Unlike the other fetchers, it
     * puts the department in txt3 and the name in txt4.
     */
    private void getanimalhusbandary(String id) {
        Retrofitclientt.getApiService().getSingleAnimalContacts(id)
                .enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                        // Only a successful HTTP status reaches the views; any other status leaves
                        // them as they were.
                        if(response.isSuccessful()) {
                            mProgress.dismiss();
                            // Each record overwrites the same views, so the last one stays. For
                            // records A then B, B's values are shown and B's phone is the one
                            // dialed.
                            for (College college : response.body()) {
                                // txt5 is hidden when designation equals category ignoring case,
                                // for example "Principal" and "principal". txt6 is hidden when
                                // college equals category. Nothing here shows them again, so a
                                // hide from an earlier record sticks, and setText below still
                                // updates the hidden views.
                                if (college.getDesignation().equalsIgnoreCase(college.getCategory())){
                                    txt5.setVisibility(View.GONE);
                                }
                                if (college.getCollege().equalsIgnoreCase(college.getCategory())){
                                    txt6.setVisibility(View.GONE);
                                }
                                txt7.setText(college.getPhone());
                                txt3.setText(college.getDepartment());
                                txt4.setText(college.getName());
                                txt5.setText(college.getCategory());
                                txt6.setText(college.getCollege());
                                callbt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {
                        mProgress.dismiss();
                    }
                });
    }

    /**
     * Same flow as getanimalhusbandary, but uses getUnivSingleContact and shows name, designation,
     * category, college and phone in txt3 to txt7.
     */
    private void getuniversity(String id) {
        Retrofitclientt.getApiService().getUnivSingleContact(id)
                .enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                        if(response.isSuccessful()) {
                            mProgress.dismiss();
                            for (College college : response.body()) {
                                if (college.getDesignation().equalsIgnoreCase(college.getCategory())){
                                    txt5.setVisibility(View.GONE);
                                }
                                if (college.getCollege().equalsIgnoreCase(college.getCategory())){
                                    txt6.setVisibility(View.GONE);
                                }
                                txt3.setText(college.getName());
                                txt4.setText(college.getDesignation());
                                txt5.setText(college.getCategory());
                                txt6.setText(college.getCollege());
                                txt7.setText(college.getPhone());
                                callbt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {
                        mProgress.dismiss();
                    }
                });
    }

    /**
     * Uses a form POST to api/university-info/ on the client from API.getClient instead of
     * Retrofit, and sends id as the "name" parameter. It sets the context, myClient and params
     * fields as it goes.
     */
    private void getcolleges(String  id) {
        context = getApplicationContext();
        myClient = API.getClient(context);
        params = new RequestParams();
        params.put("name", id);
        Log.d("check", "directory: id" + id);

        myClient.post(context, API.url("api/university-info/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                mProgress.dismiss();
                ArrayList<College> unives = new ArrayList<>();

                try {
                    Log.d("jsonarray", "onSuccess: " + response.toString());
                    // A reply whose "error" is true leaves the views untouched. If the "error" or
                    // "response" key is missing, getBoolean or getJSONArray throws a
                    // JSONException, which the catch below handles with the same result.
                    if (response.getBoolean("error") != true) {

                        JSONArray colleges = response.getJSONArray("response");
                        Log.d("college_call_page", "getLocalData: " + colleges);
                        // Only the last array entry's values survive the loop. An empty array
                        // skips the loop, so the views get whatever the fields held before, which
                        // is empty strings on a first call.
                        for (int i = 0; i < colleges.length(); i++) {
                            JSONObject univ = colleges.getJSONObject(i);
                            nam = univ.getString("name");
                            designaton = univ.getString("designation");
                            cate = univ.getString("category");
                            colege = univ.getString("college");
                            phone = univ.getString("phone");
                        }
                        txt3.setText(nam);
                        txt4.setText(designaton);
                        txt5.setText(cate);
                        txt6.setText(colege);
                        txt7.setText(phone);
                        callbt.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each onFailure overload covers one shape of error body: plain text, a JSON array or
            // a JSON object. All three dismiss the progress dialog and log the failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, String resonse, Throwable t) {
                super.onFailure(statusCode, headers, resonse, t);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+t.getMessage() );
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray response) {
                super.onFailure(statusCode, headers, t, response);
                mProgress.dismiss();
                Log.d("error", "onFailure: "+ response);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                super.onFailure(statusCode, headers, t, response);
                mProgress.dismiss();
                Log.e("error", "onFailure: "+response);
            }
        });
    }




    /**
     * Uses getSingleCollegeContact. Here txt5 gets the department, while the hide check still
     * compares designation with category.
     */
    private void getvetbatchcontact(String id){
        Retrofitclientt.getApiService().getSingleCollegeContact(id)
                .enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                        if(response.isSuccessful()) {
                            mProgress.dismiss();
                            for (College college : response.body()) {
                                if (college.getDesignation().equalsIgnoreCase(college.getCategory())){
                                    txt5.setVisibility(View.GONE);
                                }
                                if (college.getCollege().equalsIgnoreCase(college.getCategory())){
                                    txt6.setVisibility(View.GONE);
                                }
                                txt3.setText(college.getName());
                                txt4.setText(college.getDesignation());
                                txt5.setText(college.getDepartment());
                                txt6.setText(college.getCollege());
                                txt7.setText(college.getPhone());
                                callbt.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {
                        mProgress.dismiss();
                    }
                });
    }



    /**
     * Uses getSingleFarmContacts with the same view mapping as getuniversity.
     */
    private void getfarm(String id) {
        Retrofitclientt.getApiService().getSingleFarmContacts(id)
                .enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                        if(response.isSuccessful()) {
                            mProgress.dismiss();
                            for (College college : response.body()) {
                                if (college.getDesignation().equalsIgnoreCase(college.getCategory())){
                                    txt5.setVisibility(View.GONE);
                                }
                                if (college.getCollege().equalsIgnoreCase(college.getCategory())){
                                    txt6.setVisibility(View.GONE);
                                }
                                txt3.setText(college.getName());
                                txt4.setText(college.getDesignation());
                                txt5.setText(college.getCategory());
                                txt6.setText(college.getCollege());
                                txt7.setText(college.getPhone());

                                callbt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {
                        mProgress.dismiss();
                    }
                });
    }


    /**
     * Same request and view mapping as getvetbatchcontact.
     */
    private void getCategory(String id) {
        Retrofitclientt.getApiService().getSingleCollegeContact(id)
                .enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                        if(response.isSuccessful()) {
                            mProgress.dismiss();
                            for (College college : response.body()) {
                                if (college.getDesignation().equalsIgnoreCase(college.getCategory())){
                                    txt5.setVisibility(View.GONE);
                                }
                                if (college.getCollege().equalsIgnoreCase(college.getCategory())){
                                    txt6.setVisibility(View.GONE);
                                }
                                txt3.setText(college.getName());
                                txt4.setText(college.getDesignation());
                                txt5.setText(college.getDepartment());
                                txt6.setText(college.getCollege());
                                txt7.setText(college.getPhone());
                                callbt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {
                        mProgress.dismiss();
                    }
                });
    }

    /**
     * Same request and view mapping as getvetbatchcontact and getCategory.
     */
    private void getvetsinglecontact(String id) {
        Retrofitclientt.getApiService().getSingleCollegeContact(id)
                .enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                        if(response.isSuccessful()) {
                            mProgress.dismiss();
                            for (College college : response.body()) {
                                if (college.getDesignation().equalsIgnoreCase(college.getCategory())){
                                    txt5.setVisibility(View.GONE);
                                }
                                if (college.getCollege().equalsIgnoreCase(college.getCategory())){
                                    txt6.setVisibility(View.GONE);
                                }
                                txt3.setText(college.getName());
                                txt4.setText(college.getDesignation());
                                txt5.setText(college.getDepartment());
                                txt6.setText(college.getCollege());
                                txt7.setText(college.getPhone());
                                callbt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {
                        mProgress.dismiss();
                    }
                });
    }

    /**
     * Opens the dialer with the number currently in txt7. ACTION_DIAL only fills in the number,
     * and the user still places the call, so it needs no permission. Without CALL_PHONE a toast is
     * shown and the permission is requested as well.
     */
    public void getcallbt(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is read from txt7 at tap time, so it is the "phone" extra from onCreate
        // unless a fetch callback has written the view since.
        intent.setData(Uri.parse("tel:" + txt7.getText().toString()));
        // This does not wait for the user's answer: requestPermissions returns at once and the
        // dialer opens anyway.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please grant permission to call",Toast.LENGTH_LONG).show();
            requestPermissions();
        }
        startActivity(intent);
    }

    /**
     * Request code 1 tags this CALL_PHONE request in the permission result callback.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    /**
     * Returning true is what makes the inflated menu_main items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Each handled item returns true to mark the click as consumed. Any other id is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_search:
                startActivity(new Intent(Callpage.this, Searchvet.class));
                return true;
            case R.id.list_itemabout:
                startActivity(new Intent(Callpage.this , About.class));
                return true;
            case R.id.list_itemprivacy:
                Log.d("onoption", "onOptionsItemSelected: "+item.getItemId());
                privacy();
                return true;
            case R.id.list_itemHELP:
                startActivity(new Intent(Callpage.this , Help.class));
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Plays the scale animation on the phone view; reset puts the animation back to its start
     * before it runs.
     */
    private void RunAnimation(){
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.scale);
        animation.reset();
        txt7.startAnimation(animation);
    }

    /**
     * Opens the privacy policy page with ACTION_VIEW, so whichever app handles web links shows it.
     */
    private void privacy() {
        Log.d("onoptionprivac", "onOptionsItemSelected: ");
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("https://privacy.example/privacy-policy.html"));

        startActivity(intent);
    }


}
