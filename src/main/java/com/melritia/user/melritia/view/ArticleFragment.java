/*
 * Shows a paged list of articles with a shimmer placeholder, endless scrolling and text filtering.
 * onCreateView sets up the views, then getArticleData fetches the current page. Each successful
 * answer appends its articles to articleModelList, hands the whole list to ArticleAdapter and
 * records the total page count. When the user scrolls near the end, the scroll listener calls
 * loadNextDataFromApi. It requests the next page only if that page does not exceed the count from
 * the last answer. Typing in the search box filters through the adapter and pauses paging while
 * any text is present.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.melritia.user.melritia.POJO.ArticleModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.API;
import com.melritia.user.melritia.view.courtesy.EndlessRecyclerViewScrollListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleFragment extends Fragment {

    private AsyncHttpClient myClient;
    private Context context;
    private ArticleAdapter articleAdapter;
    private static final String MY_PREF = "preference file";
    private String token;
    SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    private EditText editText;
    private EndlessRecyclerViewScrollListener scrollListener;
    private ArrayList<ArticleModel> articleModelList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * The three item counters are not read or written anywhere in this class.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    ProgressBar progressBar;
    private FragmentManager manager;

    /**
     * Total page count from the last answer; it stays 0 until the first answer arrives, so no
     * further page can be requested before then.
     */
    private Integer tot_pg_no = 0;
    /**
     * Raw "pages" value; it is parsed into tot_pg_no only when the next page is requested.
     */
    private String str_pg_no="";
    /**
     * Last page requested; each new fragment starts at 1, and loadNextDataFromApi advances it
     * before its request.
     */
    int page = 1;
    Boolean loading = true;


    public static ArticleFragment newInstance(){
        return new ArticleFragment();
    }

    public static void onBackPressed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_article_fragment, container, false);
        initViews(root);
        // initViews has to run first, because the request reads myClient, token, the adapter and
        // the shimmer view it sets up.
        getArticleData(page);
        Bundle bundle = this.getArguments();
        if (bundle!=null){
            String section = bundle.getString("section");
            // The "section" argument is only logged; the list loads the same way whatever it
            // holds.
            if (section.equals("launcher")){
                Log.d("compaaaaa", "onCreateView: "+section);
            }
        }


        // No page is loaded while a search is active; otherwise the next page is the one after the last
        // requested (page), as the listener starts again from page 2 whenever the list shrinks.
        // loadNextDataFromApi decides whether that page exists.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (editText.length() > 0) return;
                page = ArticleFragment.this.page + 1;
                Log.d("pagecount ", "page no is: "+page );
                progressBar.setVisibility(View.VISIBLE);
                if (page>1){
                    Log.d("pageentered", "onLoadMore: "+page);
                }
                progressBar.setVisibility(View.VISIBLE);
                loadNextDataFromApi(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The keyboard search action filters with the current text. The watcher below already
        // filters on every edit, so this repeats the same filter.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    articleAdapter.searchFilter(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Filters on every edit. While the text is non-empty, onLoadMore returns early, so
                // no further pages load.
                articleAdapter.searchFilter(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
        // The shimmer starts here and is stopped by either the success or the failure handler when
        // the first answer arrives.
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        return root;
    }

    /**
     * Requests one page of articles, appends them to articleModelList and refreshes the adapter.
     * Any answer, success or failure, hides the shimmer and the progress bar.
     */
    private void getArticleData(int page) {
        myClient.addHeader("Authorization", "Token "+token);
        Log.d("entered", "onCreateView: entered");
        Log.d("count", "getarticlecount: "+page);
        // The page number is appended to the URL as "&page=N".
        myClient.get(context, API.url("api/new_article/")+"&page="+page, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.d("response", "onSuccess: "+response);
                    // Every one of "pages", "next", "previous", "total_count" and "article" must
                    // be present; a missing one throws into the catch below, and the list is left
                    // as it was.
                    str_pg_no = response.getString("pages");
                    String next =  response.getString("next");
                    String previous = response.getString("previous");
                    String total_count = response.getString("total_count");
                    Log.d("article", "onSuccess: page: "+ArticleFragment.this.page);
                    Log.d("article", "onSuccess: next: "+next);
                    Log.d("article", "onSuccess: previous: "+previous);
                    Log.d("article", "onSuccess: previous: "+total_count);

                    JSONArray jsonArray = response.getJSONArray("article");

                    Log.d("aaa: ", "ArticleFragment: jsonArray "+jsonArray);
                    Log.d("aaa: ", "ArticleFragment: array length: "+jsonArray.length());
                    // Each article needs id, title, author, batch, uploaded_at, content and
                    // article_views; a missing field stops the loop in the catch before the
                    // adapter is updated.
                    for (int i = 0; i<jsonArray.length(); i++){
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Log.d("aaa: ", "ArticleFragment: obj length: "+obj.length());
                        int id = obj.getInt("id");
                        String title = obj.getString("title");
                        String author = obj.getString("author");
                        String batch = obj.getString("batch");
                        String uploaded_at = obj.getString("uploaded_at");
                        String content = obj.getString("content");
                        String count = obj.getString("article_views");
                        Log.d("count", "count: "+count);
                        JSONArray articleimages_set =  new JSONArray();
                        // A missing or JSON-null articleimage_set gives an empty array, so the
                        // model always receives a non-null array.
                        if(obj.has("articleimage_set") && !obj.isNull("articleimage_set"))
                        {
                             articleimages_set = obj.getJSONArray("articleimage_set");
                            Log.e("aaa: ArticleFragment ", "IF: "+articleimages_set.length());

                        }else {
                            Log.e("aaa: ArticleFragment ", "ELSE: "+articleimages_set.length());
                        }

                        ArticleModel articleModel = new ArticleModel(id, title, author, batch,uploaded_at, content,
                                articleimages_set,count);
                        // Pages accumulate: page 2's articles go after page 1's in the same list.
                        articleModelList.add(articleModel);
                    }

                    Log.d("aaa: article ", "articleModelList: "+articleModelList.size());
                    // The whole accumulated list is handed over on each page, then the adapter is
                    // told everything changed.
                    articleAdapter.setArticleData(articleModelList);
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    articleAdapter.notifyDataSetChanged();
                    loading=false;
                } catch (Exception e) {
                    e.printStackTrace();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    Log.e("aaa: ArticleFragment ", "exception: "+e);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("aaa: ", "Article onFailure: "+statusCode+" "+throwable.getMessage());
                Toast.makeText(context, "Please check your net connection", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("aaa: ", "Article onFailure: "+statusCode+" "+errorResponse);
                Toast.makeText(context, "Please check your net connection", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Example: if the last answer had "pages" = "3", a request for page 2 sets this.page to 2 and
     * fetches it. A request for page 4 only hides the progress bar. Before the first answer,
     * str_pg_no is empty and tot_pg_no is 0, so every page is refused.
     */
    public void loadNextDataFromApi(int page) {
        Log.d("enteredload", "loadNextDataFromApi: "+page);
        if (!str_pg_no.isEmpty()) {
            tot_pg_no = Integer.parseInt(str_pg_no);
        }
        Log.d("tot_pg_no","tot_pg_no"+tot_pg_no);
        if(page <= tot_pg_no){
            this.page = page;
            progressBar.setVisibility(View.VISIBLE);
            getArticleData(page);

        }
        else
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initViews(View root) {
        // The activity is the context for the client, the preferences and the toasts.
        context= getActivity();
        manager = getFragmentManager();
        myClient = API.getClient(context);
        recyclerView = root.findViewById(R.id.recycler);
        editText = root.findViewById(R.id.edittext);
        // The list is reset on every view creation, so a recreated view starts empty.
        articleModelList = new ArrayList<>();
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token","");
        mShimmerViewContainer = root.findViewById(R.id.shimmer_view_container);
        layoutManager = new LinearLayoutManager(context);
        articleAdapter = new ArticleAdapter(context, manager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(articleAdapter);
        progressBar = root.findViewById(R.id.progressbar);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
