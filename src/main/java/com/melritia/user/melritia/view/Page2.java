/*
 * Shows a list of entries for the category named in the launching intent and opens a sub-category
 * screen for the tapped entry. onCreate reads the "Category" extra, creates the shared progress
 * dialog, requests the entries through getdetails and wires row taps; separately, it reads a
 * Firestore document to fill and link an image banner. getdetails and the Retrofit loaders each
 * turn a response into a list of strings, wrap it in an ArrayAdapter with styled rows and put it
 * on the shared ListView, replacing whatever adapter was there. The options menu opens About,
 * Help, search or an external privacy page.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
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

public class Page2 extends AppCompatActivity {
ListView listView;
    /**
     * Built by getdetails on each call, together with params and context below; nothing else in
     * this class reads them.
     */
    private AsyncHttpClient myClient;
    private RequestParams params;
    private Context context;
    private FragmentManager manager;
    List<String>stringList;
    private static final String TAG = "page2";
    /**
     * Created in onCreate before any request starts, so every network callback can dismiss it; the
     * loaders must therefore run only after onCreate.
     */
    ProgressDialog mProgress;
    /**
     * Shared by every loader: each successful response builds a new adapter and overwrites this
     * field, so when several requests complete, the last one to arrive decides what the list
     * shows.
     */
    ArrayAdapter adapter;
    private AdView adView;
    AdView mAdView;
    AdView mADView1;
    /**
     * Reassigned inside every getView call, so it only ever holds the row most recently bound.
     */
    TextView font;
    private FirebaseFirestore firebase_DBBB2;
    /**
     * Banner image; its picture and click target come from the Firestore document read at the end
     * of onCreate.
     */
    ImageView page2adds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page2);
        listView=findViewById(R.id.listview1);
        page2adds=findViewById(R.id.adpage2);
        // Created before the request so that onSuccess and each onFailure in getdetails have a
        // dialog to close.
        mProgress= CommonUtils.showProgrssBar(this,"Please wait, loading");

            // Captured by the click listener below, so each tap forwards this same category to the
            // next screen; it may be null when the extra is absent.
            String  name =getIntent().getStringExtra("Category");
        Log.d("name", "onCreate: "+name);

        getSupportActionBar().setTitle(name);
        // getdetails runs only for a non-null name. With no extra, no adapter is set, the list
        // stays empty and the dialog closes at once.
        if (name!=null) {
            getdetails(name);
        } else {
            mProgress.dismiss();
        }

        // Each tap forwards two extras: the category this screen was opened with and the tapped
        // row's text, which the adapter holds as a String.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while building or starting the intent is logged, and the tap then
                // does nothing.
                try {
                    Intent intent = new Intent(Page2.this,SubCategoryActivity.class);
                    intent.putExtra("Category", name);
                    intent.putExtra("Categoryitem",parent.getItemAtPosition(position).toString());
                    Log.d("page2", "onItemClick: "+name+parent.getItemAtPosition(position).toString());
                    startActivity(intent);

                } catch (Exception e) {
                    Log.w("Page2 ", e);
                }
            }
        });


        // Runs independently of the list request; the document read is asynchronous, so the banner
        // may fill in before or after the list.
        firebase_DBBB2 = FirebaseFirestore.getInstance();

        // Reads a fixed document of the "adnetwork" collection; its "page2img" and "linksearch"
        // fields drive the banner.
        DocumentReference docRef2 = firebase_DBBB2.collection("adnetwork").document("2000");
        docRef2.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // A failed read and a missing document are both only logged; the banner then keeps
                // its layout state, and this code sets no click listener for it.
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // Logs the "flashnews" field only; this screen does not display it.
                        Log.d("page2", "DocumentSnapshot data: " + document.getString("flashnews"));
                        String img2 = document.getString("page2img");
                        // Glide is bound to the application context, so the load is tied to the
                        // app rather than to this activity's lifecycle.
                        Glide.with(Page2.this.getApplicationContext()).load(img2).into(page2adds);

                        final String searchlink = document.getString("linksearch");
                        // The listener is attached only after the document has arrived, so taps on
                        // the banner before then are not handled by this code.
                        page2adds.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent viewIntent =
                                        new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(searchlink  ));
                                // CATEGORY_BROWSABLE limits the target to activities that accept
                                // being opened from a web link.
                                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                startActivity(viewIntent);
                            }
                        });
                    } else {
                        Log.d("page2", "No such document");
                    }
                } else {
                    Log.d("page2", "get failed with ", task.getException());
                }
            }
        });


    }

    /**
     * Posts the category as the form field "name" to API.url("api/list/") and expects JSON such as
     * {"error":false,"response":[{"data":"A"},{"data":"B"}]}, which becomes a list of two rows,
     * "A" and "B". When "error" is true, no adapter is set and the list keeps its previous
     * contents.
     */
    private void getdetails(final String category) {
        context = getApplicationContext();
        myClient = API.getClient(context);
        params = new RequestParams();
        params.put("name", category);
        Log.d("check", "directory: id" + category);
        // The handler overrides onSuccess for a JSON object body plus the three onFailure
        // overloads, so the dialog is closed whichever failure form the library reports.
        myClient.post(context, API.url("api/list/"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing, so the dialog also closes when the body turns out to
                // be malformed.
                mProgress.dismiss();
                final List<String> list = new ArrayList<>();

                // A missing "error" key, a missing "response" array or any element without "data"
                // throws before setAdapter, so the whole partly built list is dropped, not shown.
                try {
                    Log.d("jsonarray", "onSuccess: " + response.toString());
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        Log.d("article_new_data", "getLocalData: " + jsonArray);
                        // Copies items in server order; an empty array yields an adapter with no
                        // rows.
                        for (int i = 0; i<jsonArray.length(); i++){
                            list.add(jsonArray.getJSONObject(i).getString("data"));

                        }
                        // The anonymous subclass restyles every row in getView. The base layout is
                        // a single TextView, which is what lets the row be cast to TextView below.
                        adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, list ) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                // The font is loaded from the app's assets on every getView call,
                                // not cached, so each bind repeats the asset lookup.
                                Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                // super.getView inflates or recycles the row and sets its text
                                // from the list; all the styling after it is reapplied on each
                                // bind, so recycled rows never keep stale settings.
                                View row = super.getView(position, convertView, parent);
                                // A fresh drawable per bind keeps rows from sharing one
                                // background; the radius of 16 is in pixels.
                                GradientDrawable shape = new GradientDrawable();
                                shape.setCornerRadius(16);
                                // The shape is attached before its colour is set; because the view
                                // holds this same object, the setColor call in the branch below
                                // still takes effect.
                                row.setBackground(shape);
                                font = (TextView) row;
                                font.setTypeface(font1);
                                // The single-argument setTextSize uses scaled pixels, so 19
                                // follows the user's font-size setting.
                                font.setTextSize(19);
                                font.setTextColor(Color.BLACK);
                                // Both branches fill the rounded shape white and apply the same
                                // offsets, so odd and even rows look alike.
                                if (position % 2 == 1) {
                                    shape.setColor(Color.parseColor("#FFFFFF"));
                                    // Elevation and translationZ exist only from API 21, hence the
                                    // guard. The row gets a z of 10 + 5 = 15 pixels for its shadow
                                    // and is shifted 5 pixels right and 5 pixels down.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                        row.setTranslationX(5.0f);
                                        row.setTranslationY(5.0f);
                                    }

                                } else {
                                    shape.setColor(Color.parseColor("#FFFFFF"));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                        row.setTranslationX(5.0f);
                                        row.setTranslationY(5.0f);
                                    }
                                }
                                return row;
                            }
                        };
                        listView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Called when the failure body is plain text; it closes the dialog and logs the
            // throwable's message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                mProgress.dismiss();
                Log.e("error", "onFailure: " + t.getMessage());

            }

            // Called when the failure body parses as a JSON array; it closes the dialog and logs
            // that array.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.d("error", "onFailure: " + errorResponse);
            }

            // Called when the failure body parses as a JSON object; it closes the dialog and logs
            // that object.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgress.dismiss();
                Log.e("error", "onFailure: " + errorResponse);
            }

        });


    }

    /**
     * Fetches the college-category list through Retrofit and shows each item's getCollege value.
     * The dialog is dismissed only on a successful response or on onFailure; an unsuccessful HTTP
     * response shows a toast and leaves the dialog open.
     */
    public void getCategory(){

        Retrofitclientt.getApiService().collegecategories().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()){
                    mProgress.dismiss();

                    // The body is iterated directly, so this loop relies on a successful response
                    // carrying a list.
                    List<College> collegeList=response.body();
                    List<String> stringList1= new ArrayList<String>();
                    for (College c:collegeList){
                        stringList1.add(c.getCollege());
                    }
                    // Same row styling as in getdetails, except for the background calls below.
                    adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, stringList1) {
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(16);
                            row.setBackground(shape);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            if (position % 2 == 1) {
                                // setBackgroundColor replaces the rounded shape attached above
                                // with a plain colour drawable, so rows built by this loader have
                                // square corners.
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            } else {
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                }
                else {
                        // The toast joins the HTTP message and code with no separator after the
                        // word, giving for example "UnsuccesfullNot Found: 404".
                        Toast.makeText(Page2.this, "Unsuccesfull" + response.message()+": "+response.code(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example on a lost connection;
                // unlike the unsuccessful branch, this path also closes the dialog.
                Toast.makeText(Page2.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();

            }
        });

    }



    /**
     * Same flow as getCategory, but it calls the Farm endpoint and shows each item's getCategory
     * value.
     */
    public void getfarm() {
        Retrofitclientt.getApiService().Farm().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {


                if (response.isSuccessful()){
                    mProgress.dismiss();

                    List<College> collegeList= response.body();
                    List<String> stringList1 = new ArrayList<String>();
                    for (College u : collegeList){
                        // The list keeps server order, and null values are added as they are.
                        stringList1.add(u.getCategory());
                    }
                    adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, stringList1){
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(16);
                            row.setBackground(shape);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            if (position % 2 == 1) {
                                // As in getCategory, the plain colour replaces the rounded shape,
                                // leaving square corners.
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            } else {
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                }
                else {
                    // The dialog is not dismissed on this branch; only the success branch and
                    // onFailure close it.
                    Toast.makeText(Page2.this, "Unsuccesfull" + response.message()+": "+response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                Toast.makeText(Page2.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();

            }
        });

    }


    /**
     * Same flow as getCategory, but it calls the university endpoint and shows each item's
     * getDepartment value.
     */
    public void getuniversity() {
        Retrofitclientt.getApiService().university().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {



                if (response.isSuccessful()){
                    mProgress.dismiss();

                    List<College> colleges = response.body();
                    List<String> stringList1 = new ArrayList<String>();
                    for (College u : colleges){
                        stringList1.add(u.getDepartment());
                    }
                    // Logs both sizes; the loop adds exactly one string per item, so the two
                    // numbers match.
                    Log.e("size ", " " + stringList1.size() + " : " + colleges.size());
                    adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, stringList1){
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(16);
                            row.setBackground(shape);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            if (position % 2 == 1) {
                                // The rounded shape is replaced by a plain colour here, as in the
                                // other Retrofit loaders.
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            } else {
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                }
                else {
                    // Shown for non-2xx responses; the list and the dialog are left as they were.
                    Toast.makeText(Page2.this, "Unsuccesfull" + response.message()+": "+response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                Toast.makeText(Page2.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();

            }
        });

    }


    /**
     * Same flow as getCategory and shows the same getCollege value, but it reads the
     * animalhusbandary endpoint.
     */
    public void getanimalhusbandary(){
        Retrofitclientt.getApiService().animalhusbandary().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()){
                    mProgress.dismiss();

                    List<College> colleges=response.body();
                    List<String>stringList1= new ArrayList<String>();
                    for (College u :colleges){
                        stringList1.add(u.getCollege());

                    }
                    adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, stringList1){
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(16);
                            row.setBackground(shape);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            if(position%2==1){
                                // A plain colour background, so these rows also lose the rounded
                                // corners of the shape set above.
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }

                            }else {
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                }
                else {
                    // Uses the same message format as the other loaders, for example
                    // "UnsuccesfullInternal Server Error: 500".
                    Toast.makeText(Page2.this, "Unsuccesfull" + response.message()+": "+response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                Toast.makeText(Page2.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();

            }
        });
    }

    /**
     * Same flow as getCategory, but it calls getvetdistrict and shows each item's getName value.
     */
    public void getvetdistrict(){
        Retrofitclientt.getApiService().getvetdistrict().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()){
                    mProgress.dismiss();

                    List<College> collegeList=response.body();
                    List<String>stringList1 = new ArrayList<String>();
                    for (College u:collegeList){
                        // Each item contributes exactly one row, in the order the server returned
                        // them.
                        stringList1.add(u.getName());
                    }
                    adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, stringList1){
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(16);
                            row.setBackground(shape);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            if(position%2==1){
                                // The plain colour background replaces the rounded shape attached
                                // above.
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }else {
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }

                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                }
                else {
                    // An unsuccessful response leaves any earlier adapter in place, so the list
                    // keeps its previous rows.
                    Toast.makeText(Page2.this, "Unsuccesfull" + response.message()+": "+response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                Toast.makeText(Page2.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();

            }
        });

    }


    /**
     * Same flow as getvetdistrict, including getName for the labels; only the endpoint differs
     * (getvetbatch).
     */
    public void getvetbatch(){
        Retrofitclientt.getApiService().getvetbatch().enqueue(new Callback<List<College>>() {
            @Override
            public void onResponse(Call<List<College>> call, Response<List<College>> response) {
                if (response.isSuccessful()){
                    mProgress.dismiss();

                    List<College> collegeList=response.body();
                    List<String>stringList1 = new ArrayList<String>();
                    for (College u:collegeList){
                        // One row per item, in server order.
                        stringList1.add(u.getName());
                    }
                    adapter = new ArrayAdapter(Page2.this, android.R.layout.simple_expandable_list_item_1, stringList1){
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                            Typeface font1 = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                            View row = super.getView(position, convertView, parent);
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(16);
                            row.setBackground(shape);
                            font = (TextView) row;
                            font.setTypeface(font1);
                            font.setTextSize(19);
                            font.setTextColor(Color.BLACK);
                            if(position%2==1){
                                // The plain colour background replaces the rounded shape, as in
                                // the other Retrofit loaders.
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }else {
                                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    row.setElevation(10.0f); row.setTranslationZ(5.0f);
                                    row.setTranslationX(5.0f);
                                    row.setTranslationY(5.0f);
                                }
                            }
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                }
                else {
                    // The dialog stays open on this branch; onFailure below is the other path that
                    // closes it.
                    Toast.makeText(Page2.this, "Unsuccesfull" + response.message()+": "+response.code(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<College>> call, Throwable t) {
                // A transport failure shows a connection hint and closes the dialog, but leaves
                // the current list unchanged.
                Toast.makeText(Page2.this, "please check your net connection", Toast.LENGTH_SHORT).show();
                mProgress.dismiss();



            }
        });

    }




    /**
     * Returning true makes the inflated menu visible in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each handled item returns true to consume the event; any other id falls through to the
     * superclass, which handles the home button and similar system items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.list_itemabout:
                startActivity(new Intent(Page2.this, About.class));
                return true;
            case R.id.list_itemHELP:
                // Help and Searchvet are started with this activity as the context; they are
                // opened in this activity's task.
                Intent helpIntent = new Intent(this, Help.class);
                // Send the intent to launch a new activity
                startActivity(helpIntent);
                return true;

            case R.id.list_itemprivacy:

                // Delegated to privacy(), which opens an external page.
                privacy();
                return true;
            case R.id.action_search:
                Intent intent=new Intent(this,Searchvet.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Opens a fixed privacy-policy address with ACTION_VIEW, so whichever browser or app handles
     * the link shows it outside this app.
     */
    private void privacy() {

        Log.d("onoptionprivac", "onOptionsItemSelected: ");
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/privacy-policy.html"));
        startActivity(viewIntent);

    }
}
