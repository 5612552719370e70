/*
 * Shows one article: the header fields, main image and gallery entry come from the launching
 * intent, while the content comes from two requests started in onCreate. getArticledataApi asks
 * article-info for content sections and either fills the RecyclerView through ArticleDescAdapter
 * or falls back to the intent's body text held in detailsHtml. articleapi separately posts a visit
 * record whose answer is only logged. initViews must run before either request, because it creates
 * the HTTP client, request params, preferences and token they read. The share button builds its
 * message from whatever the title and details views hold when it is tapped.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melritia.user.melritia.POJO.ArticleDescModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.ArticleDetail;
import com.melritia.user.melritia.model.ArticleDetailResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;
import com.melritia.user.melritia.utils.API;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetails extends AppCompatActivity {


    private AsyncHttpClient myClient;
    private RequestParams params;
    private TextView details;
    private TextView  postDate;
    private TextView author;
    private TextView title;
    private ArticleDescAdapter articleAdapter;
    private TextView clickMsg;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Context context;
    private FragmentManager manager;
    private ArticleDescAdapter articleDescAdapter;
    /**
     * Preference file that holds "token" and "regr_username"; ArticleFragment reads its token from
     * a file of the same name.
     */
    private static final String MY_PREF = "preference file";
    private SharedPreferences.Editor editor;
    private  String token;
    private ImageView share;
    private ImageView image;
    private int id=0;
    private ArrayList<ArticleDescModel> articleModelList;
    /**
     * Collects the sections of every article-info answer; it is a field, so a second answer adds
     * to the sections already kept rather than replacing them.
     */
    private ArrayList<ArticleDescModel> articleDescModels = new ArrayList<>();
    /**
     * Trimmed body text that every fallback path of getArticledataApi puts into the details view;
     * it stays empty until onCreate parses the body.
     */
    private CharSequence detailsHtml="";
    JsonArray jsonArray = new JsonArray();
    ArrayList<String> imgList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    private RelativeLayout imgLayout;
    private RelativeLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_view);
        getSupportActionBar().setTitle(R.string.app_name);
        Intent intent = getIntent();
        articleModelList = new ArrayList<>();
        // Must come before getArticledataApi, which uses myClient, params, progressBar and token
        // set up there.
        initViews();
        // A missing "id" extra gives 0, which is then sent both as article_id "0" and as the
        // visited article.
        id = intent.getIntExtra("id", 0);
        String date = intent.getStringExtra("date");
        String tag = intent.getStringExtra("author");
        String batch = intent.getStringExtra("batch");
        String body = intent.getStringExtra("details");
        String title =  intent.getStringExtra("title");
        String images =  intent.hasExtra("images") ? intent.getStringExtra("images") : "[]";
        String main_img =  intent.getStringExtra("main_img");
        String description = intent.getStringExtra("description");
        // The request runs asynchronously; its handler reads detailsHtml only when the answer
        // arrives, after the lines below have assigned it.
        getArticledataApi(id);

        postDate.setText(date);
        // Missing extras are concatenated as the text "null", so both missing gives "null, null".
        author.setText(tag+", "+batch);
        this.title.setText(title);
        // The body HTML is parsed here but only shown if article-info gives no sections (an empty
        // "data" array, an error or an unreadable answer); otherwise the section list replaces it.
        detailsHtml = BrandRecyclerAdapter.trim(Html.fromHtml(body),0,Html.fromHtml(body).length());
        Log.d("aaa: ", "ArticleDetails: images: "+images);
        // If the images string cannot be parsed this array stays empty and nothing is sorted; the
        // gallery decision further down still looks at the raw string.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(images);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray sorted = new JSONArray();

        // sort the gallery images by their "order" field
        List<JSONObject> jsons = new ArrayList<JSONObject>();
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                jsons.add(jsonArray.getJSONObject(j));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sorts ascending by "order". An item without an integer "order" makes getInt throw; the
        // exception is caught and compare returns 0, so that pair counts as equal. Example: orders
        // 3, 1, 2 come out as 1, 2, 3.
        Collections.sort(jsons, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                int orda = 0;
                try {
                    orda = Integer.compare(lhs.getInt("order"),rhs.getInt("order"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return orda;
            }
        });

        for (int j = 0; j < jsons.size(); j++) {
            sorted.put(jsons.get(j));
        }

        Log.d("sorted", "onCreate: "+sorted);

        // No separator is added between "static" and main_img, so main_img "/a.jpg" gives baseURL
        // + "static/a.jpg".
        Glide.with(this).load(API.baseURL+"static"+main_img).
        placeholder(R.drawable.placeholder_3).into(image);
        // The visit record is posted after the section request has started; the two answers are
        // handled independently and may arrive in either order.
        articleapi();
        // Only the exact string "[]" counts as an empty gallery; this is also the default when the
        // extra is missing. Any other text, even text that failed to parse, attaches the click
        // listener. The gallery receives the original unsorted string, not the sorted array.
        if (images.equals("[]")){
            clickMsg.setText("No image in gallery");
        }
        else {
            imgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ArticleDetails.this, ArticleGallery.class);
                    intent.putExtra("images", images);
                    intent.putExtra("description", description);
                    startActivity(intent);
                }
            });
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharetitle = String.valueOf(ArticleDetails.this.title.getText());
                String s = String.valueOf(details.getText());
                String sharebody;
                // Example: 250 characters of text give the first 200 plus "...", 203 in all; text
                // of 200 characters or fewer is sent unchanged.
                if (s.length()>200)
                {
                    sharebody = s.substring(0, 200).concat("...");
                }
                else
                {
                    sharebody = s;
                }
                // Title in asterisks, the body excerpt, a read-more line and the store link in
                // quotes, separated by newlines.
                String message =
                        "*"+ sharetitle +"*\n "
                                + sharebody +"\n"
                                +"*Read more in MelriTia*"+"\n"+
                                "\"https://play.google.com/store/apps/details?id=com.melritia.user.melritia\"";
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/html");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, ArticleDetails.this.title.getText().toString());
                shareIntent.putExtra(Intent.EXTRA_TEXT,message);
                startActivity(Intent.createChooser(shareIntent, "send this message to"));
            }
    });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts the article id and the stored username, an empty string when none is stored, with the
     * token header through Retrofit. Success and failure are only logged, and nothing on screen
     * depends on the answer.
     */
    private void articleapi() {
        String regr_username = sharedPreferences.getString("regr_username","");
        ArticleDetail articleDetail = new ArticleDetail();
        articleDetail.setArticle(id);
        articleDetail.setVisited_by(regr_username);
        Log.d("tagandusername", "articleapi: "+id+regr_username);
        Call<ArticleDetailResponse> call = Retrofitclientt.getApiService().postArticle("Token "+token,articleDetail);
        call.enqueue(new Callback<ArticleDetailResponse>() {
            @Override
            public void onResponse(Call<ArticleDetailResponse> call, Response<ArticleDetailResponse> response) {
                Log.d("articlecount: ", "onResponse: "+ response.body());
                if (response.isSuccessful()){
                    Log.d("aaa: ", "onResponse: "+response.body().getStatus());
                    Boolean.parseBoolean(response.body().getStatus());
                }
                else
                {
                    Log.e("article:", "onResponse: "+ response.errorBody()+" "+response.code());
                }
            }

            @Override
            public void onFailure(Call<ArticleDetailResponse> call, Throwable t) {
                Log.e("articlearticle: ", "onFailure: "+t);
            }
        });

    }

    /**
     * Fetches the article's content sections and shows them as a list. If there are none, or the
     * answer reports an error or cannot be read, it falls back to the intent's body HTML.
     */
    private void getArticledataApi(Integer id) {
        // The header is added to the client on every call, before the POST that uses it.
        myClient.addHeader("Authorization", "Token "+token);
        String strid = id.toString();
        // params is a field; put replaces any earlier value under "article_id".
        params.put("article_id", strid);
        Log.d("check", "getArticledataApi: id"+id+"string"+strid);
        progressBar.setVisibility(View.VISIBLE);
        myClient.post(context, API.url("api/article-info/"),params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.d("jsonarray", "onSuccess: "+response.toString());
                    // A missing or non-boolean "error" key throws, and the catch below then shows
                    // the body text instead of sections.
                    boolean status = response.getBoolean("error");
                    if (!status){
                        JSONArray jsonArray = response.getJSONArray("data");
                        Log.d("article_new_data", "getLocalData: "+jsonArray);
                        progressBar.setVisibility(View.INVISIBLE);
                        if (jsonArray.length()==0){
                            details.setVisibility(View.VISIBLE);
                            details.setText(detailsHtml);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else
                        {
                            details.setVisibility(View.GONE);
                            // Sections are added in the order the server sends them; "order" is
                            // read but only logged. An item missing description, image or order
                            // throws into the catch, which makes the details view visible again.
                            // Any items added before the bad one stay in articleDescModels but are
                            // never handed to the adapter.
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                String description = jobj.getString("description");
                                String image = jobj.getString("image");
                                String order = jobj.getString("order");
                                Log.d("image_s", "onSuccess: "+image);
                                Log.d("image", "onSuccess: "+description+"image"+image+order);
                                ArticleDescModel articleDescModel = new ArticleDescModel(description, image);
                                // contains uses ArticleDescModel.equals, so a section repeated in
                                // the answer is skipped only when that equals matches it.
                                if(!articleDescModels.contains(articleDescModel)){
                                    articleDescModels.add(articleDescModel);
                                }
                            }
                            // The adapter is bound again after the list is filled; the empty
                            // binding from initViews shows nothing.
                            articleAdapter.setOriginalArray(articleDescModels);
                            recyclerView.setAdapter(articleAdapter);

                        }

                    }
                    else {
                        // The server has no sections for this article: the body text is shown.
                        progressBar.setVisibility(View.INVISIBLE);
                        details.setVisibility(View.VISIBLE);
                        details.setText(detailsHtml);
                    }
                } catch (Exception e) {
                    // Example: an answer without "data" lands here after the progress bar is still
                    // showing, so it is hidden and the body text is shown.
                    e.printStackTrace();
                    progressBar.setVisibility(View.INVISIBLE);
                    details.setVisibility(View.VISIBLE);
                    details.setText(detailsHtml);
                }
            }

            // All three failure overloads only hide the progress bar; neither the section list nor
            // detailsHtml is put on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.INVISIBLE);
                Log.e("error", "onFailure: "+throwable.getMessage() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("error", "onFailure: "+errorResponse );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.INVISIBLE);
                Log.e("error", "onFailure: "+errorResponse );

            }
        });
    }

    private void initViews()  {
        // The application context is used for the HTTP client, the adapter and the layout manager.
        context= getApplicationContext();
        manager = getSupportFragmentManager();
        // A missing "token" gives an empty string, so the header becomes
        // "Token " with nothing after it.
        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        imgLayout = findViewById(R.id.img_layout);
        image = findViewById(R.id.post_img);
        clickMsg =findViewById(R.id.click_msg);
        myClient = API.getClient(context);
        recyclerView = findViewById(R.id.recycler);
        // Keeps the list from taking part in nested scrolling with its parent layout.
        recyclerView.setNestedScrollingEnabled(false);
        articleAdapter = new ArticleDescAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Bound empty here so the list has an adapter before any answer; getArticledataApi binds
        // it again once sections exist.
        recyclerView.setAdapter(articleAdapter);
        share = findViewById(R.id.shareimg);
        postDate = findViewById(R.id.postdate_id);
        author = findViewById(R.id.tag_name);
        title = findViewById(R.id.title_id);
        progressBar = findViewById(R.id.progressbar);
        frame = findViewById(R.id.frameview);
        details = findViewById(R.id.detail_id);
        token = sharedPreferences.getString("token","");
        params = new RequestParams();


    }



}
