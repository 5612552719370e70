/*
 * Searches a directory as the user types and lists the matching names. Each edit to the text field
 * posts the current text to the server. The JSON reply fills five parallel lists: name,
 * designation, department, college and phone. Only the names are shown, in styled rows. onCreate
 * reads the launching intent's extras, sets the row-click listener and calls vetsearch, which
 * attaches the text watcher. Tapping a row opens Callpage with that row's five values, looked up
 * by the same index the response handler used when it filled the lists.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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

public class Searchvet extends AppCompatActivity {


    EditText search;
    String clgname, name, deprtmnt, categoryitem;
    ImageView searchingad;

    /**
     * Replaced with a new instance on every successful response, so it is null until the first
     * reply arrives.
     */
    ArrayAdapter adapter;

    /**
     * The five lists are parallel: index i in each holds one field of the i-th result, and the
     * click handler relies on that to rebuild a row's details.
     */
    List<String> name_list;
    List<String> design_list;
    List<String> dept_list;
    List<String> college_list;
    List<String> phone_list;
    ListView listView;
    TextView font, fontpage1;
    List<College> categoriesList;
    List<String> cat_list;
    List<String> stringList;
    List<String> idList;
    private static final String TAG = "searchvet";
    /**
     * The client, context and params are reassigned on every edit in vetsearch, so these fields
     * hold the values of the latest request only.
     */
    private AsyncHttpClient myClient;
    private Context context;
    private AdView adView;

    private RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchvet);

        search = findViewById(R.id.editText1);
        listView = findViewById(R.id.listview);
        searchingad = findViewById(R.id.searchad);
        dept_list = new ArrayList<>();
        name_list = new ArrayList<>();
        cat_list = new ArrayList<>();
        college_list = new ArrayList<>();
        design_list = new ArrayList<>();
        phone_list = new ArrayList<>();
        idList = new ArrayList<>();
        // An absent extra gives null from getStringExtra; here the four values are only logged,
        // and name is passed on to vetsearch.
        Intent intent = getIntent();
        name = intent.getStringExtra("Category");
        categoryitem = intent.getStringExtra("Categoryitem");
        clgname = intent.getStringExtra("collegeName");
        deprtmnt = intent.getStringExtra("department");
        Log.d("search", "onCreate: name:"+name+"catitem"+ categoryitem+"clgnname"+clgname+"dept"+deprtmnt);


        Log.e("inside susubcategory : ", " name recvd " + categoryitem);
        getSupportActionBar().setTitle("Search");

        // Only attaches the text watcher, so nothing is requested until the user edits the field,
        // and the list starts empty.
        vetsearch(name);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception here, such as a position past the end of the lists, is logged and
                // the tap does nothing.
                try {
                    Intent intent = new Intent(Searchvet.this,Callpage.class);
                    intent.putExtra("name",name_list.get(position));
                    intent.putExtra("designation",design_list.get(position));
                    intent.putExtra("cat",dept_list.get(position));
                    intent.putExtra("college",college_list.get(position));
                    intent.putExtra("phone",phone_list.get(position));
                    intent.putExtra("Category","");
                    startActivity(intent);
                    Log.d("searchvet", "onItemClickname: "+name_list.get(position));
                    Log.d("searchvet", "onItemClickdesign: "+design_list.get(position));
                    Log.d("searchvet", "onItemClickdept: "+dept_list.get(position));
                    Log.d("searchvet", "onItemClickcollege: "+college_list.get(position));
                    Log.d("searchvet", "onItemClickphone: "+phone_list.get(position));

                } catch (Exception e) {
                    Log.w("aqaa", e);
                }

            }
        });


        // adapter is still null at this point, so the list shows no rows until a response handler
        // sets a real adapter.
        listView.setAdapter(adapter);
    }

    /**
     * Attaches a watcher that, on each edit, sends the field text to the Retrofit search service
     * and lists the returned College names. It fills idList and a local name list, not the five
     * detail lists that the click handler reads.
     */
    public void getvetsearch(final String category) {


        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Call<List<College>> listCall = Retrofitclientt.getApiService().vetdoctorssearch(search.getText().toString());
                listCall.enqueue(new Callback<List<College>>() {
                    @Override
                    public void onResponse(Call<List<College>> call, Response<List<College>> response) {

                        if (response.isSuccessful()) {

                            categoriesList = response.body();

                            List<String> stringList = new ArrayList<>();

                            for (College s : categoriesList) {

                                stringList.add(s.getName());
                                idList.add(s.getId());

                            }
                            Log.e("size ", " "+stringList.size()+" : "+categoriesList.size());
                            // A new adapter is built for every successful reply, and getView
                            // restyles each row as it is drawn.
                            adapter = new ArrayAdapter(Searchvet.this, android.R.layout.simple_list_item_1, stringList) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {

                                    // The font is loaded from assets on every getView call, so
                                    // once each time a row is drawn or recycled; createFromAsset
                                    // throws if the asset is missing.
                                    Typeface myfont = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                    View view = super.getView(position, convertView, parent);
                                    GradientDrawable gd = new GradientDrawable();
                                    gd.setCornerRadius(16);

                                    view.setBackground(gd);

                                    // The cast holds because simple_list_item_1 inflates a single
                                    // TextView; font keeps a reference to whichever row was styled
                                    // last.
                                    font = ((TextView) view);

                                    font.setTypeface(myfont);
                                    font.setTextSize(19);
                                    font.setTextColor(Color.BLACK);


                                    if (position % 2 == 1) {
                                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                        // Elevation and the Z translation exist only from Lollipop
                                        // on, so older devices keep flat rows.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            view.setElevation(10.0f);
                                            view.setTranslationZ(5.0f);
                                            view.setTranslationX(5.0f);
                                            view.setTranslationY(5.0f);


                                        }
                                    } else {
                                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            view.setElevation(10.0f);
                                            view.setTranslationZ(5.0f);
                                            view.setTranslationX(5.0f);
                                            view.setTranslationY(5.0f);


                                        }
                                    }


                                    return view;
                                }


                            };

                            listView.setAdapter(adapter);

                        }

                    }

                    @Override
                    public void onFailure(Call<List<College>> call, Throwable t) {

                        // Retrofit calls this only for network or conversion failures; a non-2xx
                        // reply goes to onResponse and is skipped by its isSuccessful check.
                        Toast.makeText(Searchvet.this, "please check your net connection", Toast.LENGTH_SHORT).show();

                    }
                });


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    /**
     * Posts the field text under the key "data" from onTextChanged, so one request goes out
     * per edit.
     */
    private void vetsearch(final String category) {

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every change to the text, deletions included, so each keystroke
                // starts a new request with freshly built client and params.
                context = getApplicationContext();
                myClient = API.getClient(context);
                params = new RequestParams();
                // Captured per request so that onSuccess can compare it with the field. Example:
                // typing "ab" sends "a" and then "ab"; if the reply for "a" arrives after the
                // field reads "ab", that reply is dropped.
                final String query = search.getText().toString();
                // The server reads the text under the form key data, and an empty field sends an
                // empty value.
                params.put("data",query);
                Log.d("check", "directory: id" + query);
                // Each successful response clears and refills the lists and replaces the adapter.
                // A response for text the field no longer holds is dropped, so the list follows
                // the current text whatever order the responses arrive in.
                myClient.post(context, API.url("api/searchs/"), params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (!query.equals(search.getText().toString())) {
                            return;
                        }
                        // Backs the new adapter and is filled in the same loop as name_list, so
                        // both hold the same names in the same order; the adapter does not see
                        // later changes to name_list.
                        List<String> name_list1 = new ArrayList<>();

                        // The lists and the shown rows are cleared before the response is checked.
                        // If the response reports an error, they stay empty.
                        name_list.clear();
                        design_list.clear();
                        dept_list.clear();
                        college_list.clear();
                        phone_list.clear();
                        listView.setAdapter(null);

                        try {
                            Log.d("jsonarray", "onSuccess: "+response.toString());
                            // getBoolean throws when the reply has no error key, and the catch
                            // below then leaves the lists empty; when error is true, nothing is
                            // shown.
                            if (!response.getBoolean("error")){
                            // The results are expected as an array under response, each element an
                            // object whose fields are read as strings.
                            JSONArray jsonArray = response.getJSONArray("response");

                            Log.d("batch_new_data", "getLocalData: "+jsonArray);
                            for(int i=0;i<jsonArray.length();i++){

                                // getString throws when any of these keys is absent. That stops
                                // the loop with the lists partly filled and no rows shown.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String name = jsonObject.getString("name");
                                name_list1.add(name);

                                String phone = jsonObject.getString("phone");
                                String category = jsonObject.getString("categories");
                                String college = jsonObject.getString("college");
                                String desigation = jsonObject.getString("designation");
                                String dept = jsonObject.getString("department");

                                name_list.add(name);
                                design_list.add(desigation);
                                dept_list.add(dept);
                                college_list.add(college);
                                phone_list.add(phone);


                            }



                            // Row position i shows name_list1[i], which equals name_list[i], so
                            // the click handler's lookups match the row that was tapped.
                            adapter = new ArrayAdapter(Searchvet.this, android.R.layout.simple_list_item_1, name_list1) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {

                                    // Same row styling as the adapter in getvetsearch, including
                                    // the font reload on each draw.
                                    Typeface myfont = Typeface.createFromAsset(getAssets(), "Times New Roman.ttf");
                                    View view = super.getView(position, convertView, parent);
                                    GradientDrawable gd = new GradientDrawable();
                                    gd.setCornerRadius(16);

                                    view.setBackground(gd);

                                    font = ((TextView) view);

                                    font.setTypeface(myfont);
                                    font.setTextSize(19);
                                    font.setTextColor(Color.BLACK);


                                    if (position % 2 == 1) {
                                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            view.setElevation(10.0f);
                                            view.setTranslationZ(5.0f);
                                            view.setTranslationX(5.0f);
                                            view.setTranslationY(5.0f);


                                        }
                                    } else {
                                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            view.setElevation(10.0f);
                                            view.setTranslationZ(5.0f);
                                            view.setTranslationX(5.0f);
                                            view.setTranslationY(5.0f);


                                        }
                                    }


                                    return view;
                                }


                            };

                            listView.setAdapter(adapter);

                        }

                        } catch (Exception e) {
                            // JSON errors end here and are only printed; the user sees an empty
                            // list and no message.
                            e.printStackTrace();
                        }


                    }

                    // loopj calls one of these three overloads, depending on whether the failed
                    // reply's body was read as text, a JSON array or a JSON object. None of them
                    // clears the lists, so the rows from the last successful reply stay on screen.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);

                        Log.e("error", "onFailure: " + throwable.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);

                        Log.d("error", "onFailure: " + errorResponse);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);

                        Log.e("error", "onFailure: " + errorResponse);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

}
