/*
 * Shows the home screen after login: a carousel of top ads, a grid of sections, a horizontal strip
 * of bottom ads and a scrolling notice, with a slide-in navigation panel. onCreate reads the
 * session from the shared preference file, wires the views and adapters, then starts three
 * asynchronous Retrofit calls whose callbacks fill the notice, the approval state and the ad
 * lists. The approval answer is written back to preferences, fetched again on every resume, and
 * decides the grid's approved value and whether search shows. The ad callback sorts the JSON
 * entries into top and bottom lists, which the carousel listener and the horizontal adapter read
 * on demand.
 */
package com.melritia.user.melritia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;
import com.melritia.user.melritia.About;
import com.melritia.user.melritia.POJO.AdsBottomModel;
import com.melritia.user.melritia.POJO.AdsTopModel;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.Advertisement;
import com.melritia.user.melritia.model.Approved;
import com.melritia.user.melritia.model.ApprovedResponse;
import com.melritia.user.melritia.model.FlashData;
import com.melritia.user.melritia.retrofit.Retrofitclientt;
import com.melritia.user.melritia.utils.API;
import com.melritia.user.melritia.utils.OnSwipeTouchListener;
import com.melritia.user.melritia.utils.OnclickPage;

import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    /**
     * Name of the preference file used by onCreate, the approval callback and logout; all three
     * must use the same name to see the same token, username and flags.
     */
    private static final String MY_PREF = "preference file";
    CarouselView carouselView;
    RecyclerView gridRecycler, horizontalRecycler;
    GridRecyclerAdapter gridRecyclerAdapter;
    HorizontalRecyclerAdapter horizontalRecyclerAdapter;
    /**
     * Both are read once from preferences in onCreate; token goes into every request as "Token "
     * plus its value, username only into the approval request.
     */
    private String token,username;
    /**
     * Used by the swipe listener to add and pop the navigation panel.
     */
    private FragmentManager manager = getSupportFragmentManager();
    private ImageView navigationBtn, search;
    private ConstraintLayout constraintLayout;
    private FrameLayout homeframe_ll;
    private OnSwipeTouchListener swipeListener;
    /**
     * Overlay tinted semi-transparent while the navigation panel is open and set back to
     * transparent when it closes.
     */
    private RelativeLayout foregroundView;
    /**
     * isApproved holds the latest approval answer; approvedApi resets it to false before each
     * request and its callback sets it again.
     */
    private boolean isApproved, checkIfApproved;
    private TextView flashText;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    int[] sampleImages = {R.drawable.placeholder_1};
    private ScrollTextView scrolltext;
    private String click = "";
    /**
     * Both lists are replaced by new ones on each ad response; the carousel listener and the
     * horizontal adapter read them, so they must be rebuilt before loadAds refreshes the views.
     */
    private ArrayList<AdsTopModel> adsTopModelList = new ArrayList<>();
    private ArrayList<AdsBottomModel> adsBottomModelList = new ArrayList<>();
    /**
     * Set by the first back press at the root and cleared two seconds later; a second press inside
     * that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //Initialize the widgets with their IDs
        constraintLayout = findViewById(R.id.Home_cl);

        navigationBtn = findViewById(R.id.img_navigation_btn);
        foregroundView = findViewById(R.id.foreground);
        homeframe_ll = findViewById(R.id.frame_home);
        search = findViewById(R.id.home_search);
        // Stays hidden until the approval callback reports the user as approved.
        search.setVisibility(View.INVISIBLE);

        //Initiate TextView
        flashText = findViewById(R.id.txt_flash);
        flashText.setVisibility(View.GONE);
        scrolltext=findViewById(R.id.scrolltext);
        // Styles the scrolling notice; its text arrives later from flashapi.
        scrolltext.setTextColor(Color.BLACK);
        scrolltext.setBackgroundColor(Color.parseColor("#9cdce5"));
        scrolltext.startScroll();
        scrolltext.setPadding(7,7,7,7);
        scrolltext.setScrollBarSize(160);
        scrolltext.setTypeface(Typeface.DEFAULT_BOLD);
        scrolltext.setTextSize(16);
        //Start the TextView's scroll action
        flashText.setSelected(true);


        //Navigation Fragment Onclick interface object
        OnclickPage onclickPage = new OnclickPage() {
            @Override
            public void backClick(String pageName) {
                // Only the "close" page name clears the dimmed overlay; any other name leaves it
                // as it is.
                if (pageName.equals("close")) {
                    foregroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        };

        //Swipe Right to open navigation Fragment
        swipeListener = new OnSwipeTouchListener(HomeActivity.this) {
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeRight() {

                // Each right swipe adds a new panel instance to frame_home and pushes it on the
                // back stack, so a left swipe or a back press can pop it.
                NavigationFragment navigationFragment = new NavigationFragment(onclickPage);
                manager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right).
                        add(R.id.frame_home, navigationFragment, "navigation_fragment").addToBackStack("stack").commit();
                // Dims the screen behind the panel; the close callback and a left swipe set it
                // back to transparent.
                foregroundView.setBackgroundColor(getResources().getColor(R.color.semi_transparent));


            }

            @Override
            public void onSwipeLeft() {
                // Pops the top back-stack entry, which closes the panel when one is open; with an
                // empty stack the pop does nothing.
                manager.popBackStack();
                foregroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            public void onSwipeBottom() {

            }

        };



        //Search Vet listener
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent searchIntent = new Intent(HomeActivity.this, Searchvet.class);
                startActivity(searchIntent);
            }
        });

        //Open navigation fragment on clicking the navigation button
        navigationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the panel exactly as a right swipe does.
                NavigationFragment navigationFragment = new NavigationFragment(onclickPage);
                manager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right).
                        add(R.id.frame_home, navigationFragment, "navigation_fragment").addToBackStack("stack").commit();
                foregroundView.setBackgroundColor(getResources().getColor(R.color.semi_transparent));


            }
        });

        // Initialize the Wigets
        carouselView = findViewById(R.id.carouselView);
        gridRecycler = findViewById(R.id.gridRecycler);
        horizontalRecycler = findViewById(R.id.horizontalRecycler);

        //SharedPreference Initialise
        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //Extract username from regr_username
        username = sharedPreferences.getString("regr_username", "");

        // Marks the session as logged in each time the home screen is created.
        editor.putBoolean("login",true);
        editor.apply();
        Log.d("username", "onCreate: "+username);
        // Approval flags start from the values stored by the last approval answer; both default to
        // false when nothing is stored.
        checkIfApproved = sharedPreferences.getBoolean("checkIfApproved", false);
        isApproved = sharedPreferences.getBoolean("isApproved", false);
        token = sharedPreferences.getString("token", "");

        //Show the CarouselView
        carouselView.setPageCount(1);
        // One page until the ad response arrives; the listener draws the placeholder while the top
        // list is empty.
        carouselView.setImageListener(imageListener);

        // Click errors are caught here, for example a click on the placeholder page while the top
        // list is empty makes get(0) throw, as does a link no app can open.
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    imgClickListener(position);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        //Initialize Grid Recycler
        gridRecycler.setLayoutManager(new GridLayoutManager(this,2));
        gridRecyclerAdapter = new GridRecyclerAdapter(HomeActivity.this, getSupportFragmentManager(), true);
        gridRecycler.setAdapter(gridRecyclerAdapter);


        // Adding Data to Grid Recycler
        String pageName = getIntent().getStringExtra("pageName");

        // Coming straight from registration or login, the grid is told the user is not approved
        // until the approval callback answers.
        if(pageName!=null && (pageName.equals("RegisterActivity")||pageName.equals("LoginActivity"))){
            gridRecyclerAdapter.approvedValue(false);
        }

        //Initialize Horizontal Recycler
        horizontalRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        horizontalRecyclerAdapter = new HorizontalRecyclerAdapter(HomeActivity.this);
        horizontalRecycler.setAdapter(horizontalRecyclerAdapter);

        // Starts from the empty bottom list, so the adapter shows its placeholder tiles until ads
        // load.
        horizontalRecyclerAdapter.setHorizontalRecyclerData(adsBottomModelList);

        // The calls are asynchronous, so their callbacks update the views after onCreate returns.
        flashapi();
        approvedApi();
        getAdApi();


         // Retrofit delivers callbacks on the main thread after onCreate returns, so this still
         // reads the value stored by an earlier answer, not the one just requested.
         isApproved = sharedPreferences.getBoolean("isApproved", false);
        if(!isApproved){
            search.setVisibility(View.INVISIBLE);
        }

    }

    //API calls to check weather person is approved or not
    private void approvedApi() {
        // onResume also calls this method, so it runs on every return to the foreground, including
        // right after onCreate on first start.
        isApproved = false;
        Approved approved = new Approved();
        approved.setUsername(username);
        Log.d("homeuser", "approvedApi: "+username);

        Retrofitclientt.getApiService().postApproved("Token " + token,
                approved).enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                // A non-2xx answer leaves isApproved false and changes nothing else, with no
                // message shown.
                if (response.isSuccessful()) {
                    ApprovedResponse approvedResponse = response.body();
                    Log.d("ad", "onResponse: "+String.valueOf(response.body()));
                    // Boolean.parseBoolean is true only for "true" in any letter case, so a null
                    // or any other err value counts as no error and marks the user approved.
                    boolean errorApproved = Boolean.parseBoolean(approvedResponse.getErr());
                    // Likewise the ban applies only when ban reads "true" in any letter case.
                    boolean isBanned = Boolean.parseBoolean(approvedResponse.getBan());
                    Log.d("baaan", "onResponse: "+isBanned);
                    Log.d("approve", "onResponse: " + isApproved);
                    Log.d("approve", "error: " + errorApproved);
                    if (!errorApproved) {
                        // user is approved as error is false
                        isApproved = true;
                        editor.putBoolean("isApproved", true);
                        // checkIfApproved records that an answer was received, whatever it said.
                        editor.putBoolean("checkIfApproved", true);
                        editor.apply();
                    } else {
                        //user not yet approved as error is true
                        if (isBanned) {
                            // commit writes the cleared file synchronously, so the token and flags
                            // are gone before MainActivity starts.
                            editor.clear();
                            editor.commit();
                            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                            Toast.makeText(HomeActivity.this, "Your account is banned!", Toast.LENGTH_LONG).show();
                            // If MainActivity is already in the task, the activities above it
                            // are finished. This one finishes either way, and the wiped
                            // preferences get no approval flags.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        isApproved = false;
                        editor.putBoolean("isApproved", false);
                        editor.putBoolean("checkIfApproved", true);
                        editor.apply();
                    }
                    // The grid and the search button follow the answer.
                    gridRecyclerAdapter.approvedValue(isApproved);
                    // Search is shown only for an approved user and hidden again if a later answer
                    // withdraws approval.
                    search.setVisibility(isApproved ? View.VISIBLE : View.INVISIBLE);


                }
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                // A failed request leaves isApproved false and the views as they were.
                Toast.makeText(HomeActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //API calls to get the notice for the flash news
    private void flashapi() {

        Retrofitclientt.getApiService().getFlash("Token "+token).enqueue(new Callback<FlashData>() {
            @Override
            public void onResponse(Call<FlashData> call, Response<FlashData> response) {

                if (response.isSuccessful()) {
                    FlashData flash = response.body();
                    String text = String.valueOf(flash.getFlash().get("description"));
                    // Strips the first and last character, the quotes. Example: "\"Clinic
                    // closed\"" becomes Clinic closed. A missing or null description reads as
                    // null and shows no notice.
                    String text_substring=text.equals("null") ? "" : text.substring(1,text.length()-1);
                    Log.d("data", "onResponse: "+text_substring);
                    // Sets the speed of flashText through reflection before its text is set; the
                    // same text also goes to scrolltext.
                    setMarqueeSpeed(flashText,9000);
                    flashText.setText(text_substring);
                    scrolltext.setText(text_substring);
                } else {
                    // On a non-2xx answer the notice stays empty and only the message is logged.
                    Log.e("flash: ", "Ad - onResponse: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<FlashData> call, Throwable t) {
                Toast.makeText(HomeActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "onFailure: ", t);

            }
        });
    }

    //API call to get advertisement photos
    private void getAdApi() {

        Retrofitclientt.getApiService().getAdvertisement("Token "+token).enqueue(new Callback<Advertisement>() {
            @Override
            public void onResponse(Call<Advertisement> call, Response<Advertisement> response) {

                if (response.isSuccessful()) {
                    Advertisement advertisement = response.body();
                    // Each element must be a JSON object; Gson's getAsJsonObject throws on
                    // anything else.
                    JsonArray adsArray = advertisement.getAdsArray();
                    // New lists per response, so a second load never duplicates ads.
                    adsTopModelList = new ArrayList<>();
                    adsBottomModelList = new ArrayList<>();
                    Log.d("aaasize: ", "Ad - onResponse: " + "size: " + adsArray.size());
                    for (int i = 0; i < adsArray.size(); i++) {

                        Log.d("aaa: ", "Ad - onResponse: " + "adsArray: " + advertisement.getAdsArray().get(i).toString());

                        JsonObject adsObj = adsArray.get(i).getAsJsonObject();

                        Log.d("aaa: ", "Ad - onResponse: " + "adsObj: " + adsObj.get("position") +" " +
                                adsObj.get("id") + " " + adsObj.get("image") + " " + adsObj.get("url"));


                        // String.valueOf on a Gson JsonElement gives its JSON text, so a string
                        // keeps its quotes and a missing key becomes "null". The quotes are
                        // stripped later where image and url are used.
                        String id = String.valueOf(adsObj.get("id"));
                        String title = String.valueOf(adsObj.get("title"));
                        String image = String.valueOf(adsObj.get("image"));
                        String url=String.valueOf(adsObj.get("url"));
                        Log.d("ad", "onResponse: "+url);
                        String position = String.valueOf(adsObj.get("position"));

                        // contains matches the quoted value, so "\"top\"" goes to the carousel
                        // list and "\"bottom\"" to the strip; an entry naming neither is dropped.
                        if(position.contains("top")){
                            adsTopModelList.add(new AdsTopModel(
                               id,
                               title,
                               image,
                               url,
                               position));
                            Log.d("Ad", "onResponse: "+url);

                        }else if(position.contains("bottom")){
                           adsBottomModelList.add(new AdsBottomModel(
                                   id,
                                   title,
                                   image,
                                   url,
                                   position));
                        }



                    }

                    // Refreshes the carousel and the strip from the lists just built.
                    loadAds();

                } else {
                    Log.e("aaa: ", "Ad - onResponse: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Advertisement> call, Throwable t) {
                Toast.makeText(HomeActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "onFailure: ", t);
            }
        });
    }

    //Set the image data to the wigets
    private void loadAds() {
        //Carousel View
        Log.d("aaa: HomeActivity ", "loadAds- top " + adsTopModelList.size() + " bottom " + adsBottomModelList.size());
        // Caps the carousel at eight pages. Example: 3 top ads give 3 pages, 12 give 8 so ads 9 to
        // 12 are not shown, and 0 keeps one placeholder page.
        if (adsTopModelList!=null){
            if (adsTopModelList.size() == 0) {
                carouselView.setPageCount(1);
            } else if (adsTopModelList.size() <= 8) {
                carouselView.setPageCount(adsTopModelList.size());
            } else {
                carouselView.setPageCount(8);
            }
        }

        //Horizontal Recycler View
        horizontalRecyclerAdapter.setHorizontalRecyclerData(adsBottomModelList);

    }


    //imageListner for Carousel view
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {

            Log.d("aaa: Home Activity ", "imageListener " + "" + adsTopModelList.size());
            // Called by the carousel for each page; an empty list means the single default page
            // shows the placeholder.
            if (adsTopModelList.size() == 0) {
                //Set the placeholder
                Log.e("aaa: Home Activity ", "IF ");

                imageView.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_1));

            } else {
                Log.e("aaa: Home Activity ", "ELSE ");
                // Image paths keep their JSON quotes, so they are stripped before joining.
                // Example: a stored "\"/ads/a.png\"" loads API.baseURL + "static/ads/a.png".
                Log.d("aaa: Home Activity ", "adsTopModelList imageListener " + adsTopModelList.get(position).getImage());
                //Use Glide to Load the photos
                Glide.with(HomeActivity.this)
                        .load(API.baseURL + "static" + adsTopModelList.get(position).getImage().replace("\"", ""))
                        .placeholder(R.drawable.placeholder_1)
                        .into(imageView);
            }


        }
    };

    // Top Carousl  Click Listener
    private void imgClickListener(int position) {
        // The url keeps its JSON quotes until stripped here; exceptions from the lookup or from
        // startActivity reach the try-catch in the carousel click listener.
        String url=adsTopModelList.get(position).getUrl();
        url=url.replace("\"","");
        Log.d("url", "imgClickListener: "+url);
        Log.d("url", "imgClickListener: "+position);
        Uri webpage = Uri.parse(url);

        // ACTION_VIEW lets the system choose an app for the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);

    }

    // The carousel, the grids and the open panel take the touches, so the swipe listener sees them first.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is fed to the swipe detector first and then dispatched as usual, so the child
        // views still receive it.
        swipeListener.onTouch(homeframe_ll, ev);
        return super.dispatchTouchEvent(ev);
    }

    //Create Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    //Checks the back press event
    @Override
    public void onBackPressed() {
        // At the root a first press only warns and a second press within 2000 ms exits; with
        // entries on the back stack the press goes back instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(HomeActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Clears the flag after two seconds so a later single press warns again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            super.onBackPressed();
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.list_itemabout:
                Intent intent = new Intent(HomeActivity.this, About.class);
                startActivity(intent);
                return true;

            case R.id.list_itemprivacy:
                privacy();
                return true;
            case R.id.list_logout:
                logout();
                return true;
            case R.id.list_itemHELP:
                Intent helpIntent=new Intent(this,Help.class);
                this.startActivity(helpIntent);
                return true;

            case R.id.list_change_psw:
                Intent changeintent = new Intent(HomeActivity.this, ResetPassword.class);
                changeintent.putExtra("pageName","HomePage");
                startActivity(changeintent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


 /**
  * Changes a TextView's marquee speed by reading its mMarquee field reflectively and writing the
  * speed into a field of that marquee object. A null view, a marquee not yet created, or any
  * reflection failure such as a missing field leaves the speed unchanged; exceptions are caught
  * and printed.
  */
 public static void setMarqueeSpeed(TextView textView, float speed) {
        if (null != textView) {
            try {
                if (textView instanceof AppCompatTextView) {
                    // getDeclaredField sees only fields declared by that exact class, so for an
                    // AppCompatTextView the lookup goes to its superclass.
                    Field f = textView.getClass().getSuperclass().getDeclaredField("mMarquee");
                    if (f != null) {
                        f.setAccessible(true);
                        Object marQuee = f.get(textView);
                        if (marQuee != null) {
                            String scrollUnitField;
                            // The field name depends on the SDK level: mPixelsPerSecond from
                            // LOLLIPOP on, mScrollUnit before; the same float is written either
                            // way, so 9000 from flashapi lands in mPixelsPerSecond on newer
                            // devices.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                scrollUnitField = "mPixelsPerSecond";
                            } else {
                                scrollUnitField = "mScrollUnit";
                            }

                            f = marQuee.getClass().getDeclaredField(scrollUnitField);
                            f.setAccessible(true);
                            f.setFloat(marQuee, speed);
                        }
                    } else {
                        Log.e("Marquee", "mMarquee object is null.");
                    }
                } else {
                    // Here the lookup uses the view's own class, which finds the field only when
                    // that class declares it; otherwise it throws and the catch leaves the speed
                    // unchanged.
                    Field f = textView.getClass().getDeclaredField("mMarquee");
                    if (f != null) {
                        f.setAccessible(true);
                        Object marQuee = f.get(textView);
                        if (marQuee != null) {
                            String scrollUnitField;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                scrollUnitField = "mPixelsPerSecond";
                            } else {
                                scrollUnitField = "mScrollUnit";
                            }

                            f = marQuee.getClass().getDeclaredField(scrollUnitField);
                            f.setAccessible(true);
                            f.setFloat(marQuee, speed);
                        }
                    } else {
                        Log.e("Marquee", "mMarquee object is null.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for approval again on every resume; together with the call in onCreate this sends
        // the request twice on first start.
        approvedApi();
    }

    private void logout() {
        Log.d("logout", "logout: homelogout");
        // clear() removes the login flag, token and approval state together.
        SharedPreferences preferences = getSharedPreferences(MY_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //clear the logged status
        editor.clear();
        editor.apply();
        finish();
        // Returns to MainActivity with no token or approval flags left in preferences.
        Intent intent = new Intent(HomeActivity.this,MainActivity.class);
        startActivity(intent);
        finish();

    }

    private void privacy() {
        Log.d("onoptionprivac", "onOptionsItemSelected: ");

        // Opens the privacy policy page in whatever app handles web links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://blog.example/privacy-policy.html"));
        startActivity(intent);



    }

}
