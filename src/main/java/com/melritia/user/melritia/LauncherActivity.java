/*
 * Splash screen that picks the next screen from flags saved in SharedPreferences. onCreate reads
 * the login, register and OTP flags plus the token, starts OneSignal with a notification-open
 * handler, then posts a Runnable that routes after 1500 ms. Logged-in users go to HomeActivity, or
 * get ArticleFragment when the intent carries the "article" notification extra. Registered users
 * go to MainActivity if OTP is verified, otherwise to OTPActivity, and everyone else goes to
 * MainActivity. The nested handler relaunches this activity with that extra, and onDestroy cancels
 * any routing still pending.
 */
package com.melritia.user.melritia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.melritia.user.melritia.model.Approved;
import com.melritia.user.melritia.model.ApprovedResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;
import com.melritia.user.melritia.view.ArticleFragment;
import com.melritia.user.melritia.view.HomeActivity;
import com.melritia.user.melritia.view.MainActivity;
import com.melritia.user.melritia.view.OTPActivity;

import retrofit2.Call;
import retrofit2.Response;

public class LauncherActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file every flag and the token here are read from.
     */
    private static final String MY_PREF = "preference file";
    /**
     * Parsed with Boolean.parseBoolean, so this yields false as the default for missing flags.
     */
    private static final String LOGIN = "false";
    /**
     * Also "false", giving false when the register flag was never saved.
     */
    private static final String REGISTER = "false";
    private FragmentManager manager;
    SharedPreferences sharedPreferences;
    /**
     * Opened in onCreate; approvedApi uses it to wipe every saved preference on a ban.
     */
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate, so the delayed Runnable routes on the values present at creation, not
     * on later changes.
     */
    boolean isRegistered,isLoggedIn;
    /**
     * Empty when no token was saved; approvedApi sends it with a "Token " prefix.
     */
    private String token;
    boolean verifiedOTP;

    boolean isApproved;
    /**
     * Kept in a field so onDestroy can cancel the pending routing Runnable.
     */
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // Hides the action bar so the splash layout fills the screen.
        getSupportActionBar().hide();
        // Using the application context gives the same preferences file no matter which activity
        // opens it; MODE_PRIVATE limits it to this app.
        sharedPreferences=getApplicationContext().getSharedPreferences(MY_PREF,MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // Missing keys fall back to parseBoolean("false"), i.e. false, so a fresh install counts
        // as logged out and unregistered.
        isLoggedIn=sharedPreferences.getBoolean("login",Boolean.parseBoolean(LOGIN));
        isRegistered=sharedPreferences.getBoolean("register",Boolean.parseBoolean(REGISTER));
        // The OTP flag reuses the LOGIN constant as its default, so it too reads false when
        // absent.
        verifiedOTP=sharedPreferences.getBoolean("verifiedOTP",Boolean.parseBoolean(LOGIN));
        token = sharedPreferences.getString("token", "");

        Log.d("isloggedin", "onCreate: "+isLoggedIn);

        // OneSignal is initialised on every launcher start, and the open handler is given this
        // activity as its context.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignalOpenedHandler(this))
                .init();

        // Route to the next screen after the splash delay
        handler = new Handler();
        // The Runnable runs on the main thread after 1500 ms; login is checked before
        // registration, so a logged-in user never reaches the OTP branch.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if(isLoggedIn){

                    // for one signal
                    Intent intentFromNotification = getIntent();
                    // Set to "article" by the notification handlers when they relaunch this
                    // activity; null on an ordinary launch.
                    String notificationFromSignal = intentFromNotification.getStringExtra("notification");
                    Log.d("notify","notificationOpened: "+notificationFromSignal);

                    // A non-null value other than "article" matches no branch, so no screen is
                    // started and the splash stays open.
                    if(notificationFromSignal!=null){
                        if(notificationFromSignal.equals("article")){
                            Bundle bundle = new Bundle();
                            // Passed to the fragment under the key "section" with the value
                            // "launcher".
                            bundle.putString("section", "launcher");

                            ArticleFragment articleFragment = new ArticleFragment();
                            articleFragment.setArguments(bundle);

                            // The fragment replaces main_container inside this activity, which is
                            // not finished, so it stays as the host.
                            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, articleFragment).commit();
                        }

                    } else {
                        startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
                        // Finishing after starting the next screen removes the splash from the
                        // back stack, so Back does not return to it.
                        finish();
                    }

                }
                else if(isRegistered){

                    // A registered user who has not verified OTP is sent to OTPActivity instead of
                    // MainActivity.
                    if(verifiedOTP)
                    {
                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                        finish();
                    }
                    else {

                        Intent intent =new Intent(LauncherActivity.this,OTPActivity.class);
                        // Tells OTPActivity, under "pageName", that it was opened from the
                        // launcher.
                        intent.putExtra("pageName","LauncherActivity");
                        startActivity(intent);
                        finish();
                    }

                }

                else {

                    // No saved login or registration: start at MainActivity.
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    finish();

                }
            }

        }, 1500);
    }

    /**
     * Back during the splash closes the screen, and onDestroy then drops the pending routing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Passing null to removeCallbacksAndMessages matches every callback and message posted to this
     * handler, which clears the delayed Runnable.
     */
    @Override
    protected void onDestroy() {
        // A screen left during the splash delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Inner, non-static class: it holds the enclosing activity, and the bare startActivity call in
     * the URL branch below resolves to LauncherActivity's own method.
     */
    class OneSignalOpenedHandler implements OneSignal.NotificationOpenedHandler {
        Context context;

        public OneSignalOpenedHandler(Context context) {
            this.context = context;
        }

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            Log.d("onesignal", "notificationOpened: entered");

            // Null when the notification carries no launch URL, which selects the relaunch branch
            // below.
            String launchURL = result.notification.payload.launchURL;
            Uri url;
            Intent intent;

            OSNotificationAction.ActionType actionType = result.action.type;

            // Open the launch URL if present, otherwise show the article section
            if (launchURL != null) {

                // Double quotes are stripped from the URL text before it is parsed into a Uri.
                url = Uri.parse(launchURL.replace("\"", ""));
                // ACTION_VIEW lets the system pick an app that can open the URL.
                intent = new Intent(Intent.ACTION_VIEW,url);
                startActivity(intent);

            } else {

                // Any exception from starting the activity is caught and logged, so the
                // notification callback does not crash the app.
                try
                {
                    // context is the activity passed in onCreate. Starting from an Activity
                    // context needs no NEW_TASK flag.
                    Intent intent1 = new Intent(context, LauncherActivity.class);
                    // Read back in the delayed Runnable once this activity is started again.
                    intent1.putExtra("notification", "article");
                    context.startActivity(intent1);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Posts the saved username, with the token, to the approval endpoint and resets the app's
     * saved state if the reply reports a ban.
     */
    private void approvedApi() {

        // Empty string when no username was saved; it is still sent.
        String username = sharedPreferences.getString("regr_username","");
        // Reset before each request.
        isApproved =false;
        Approved approved = new Approved();
        approved.setUsername(username);

        // The token is sent with a "Token " prefix; enqueue runs the call asynchronously and
        // delivers callbacks on the main thread on Android.
        Call<ApprovedResponse> approvedCall = Retrofitclientt.getApiService().postApproved("Token "+token,approved);

        approvedCall.enqueue(new retrofit2.Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                // body() is null for non-2xx replies, and String.valueOf turns that into the text
                // "null" instead of throwing.
                Log.d("aaa: ", "approved - response:  "+String.valueOf(response.body()));

                if(response.isSuccessful()){
                    ApprovedResponse approvedResponse = response.body();
                    Log.d("aaa: ", "approved - approvedResponse: "+approvedResponse.getErr());

                    // parseBoolean is true only for "true" in any case and false for null or other
                    // text; only the ban flag changes what happens next.
                    boolean getErr = Boolean.parseBoolean(approvedResponse.getErr());
                    boolean isBan = Boolean.parseBoolean(approvedResponse.getBan());

                    // On a ban, every saved preference (login, register, token and the rest) is
                    // cleared, and commit writes it synchronously before the user is sent away.
                    if(isBan){
                        editor.clear();
                        editor.commit();
                        Intent inten = new Intent(LauncherActivity.this, MainActivity.class);
                        Toast.makeText(LauncherActivity.this, "Your account is banned!", Toast.LENGTH_LONG).show();
                        // CLEAR_TOP drops activities above an existing MainActivity in the task
                        // when it is reused.
                        inten.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(inten);
                        finish();
                    }

                }else{
                    Log.d("aaa: ", "approved - fail: "+response.code());
                    // Shows the HTTP status code to the user; saved state is left unchanged.
                    Toast.makeText(LauncherActivity.this, "Error code "+response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted, not on HTTP
                // error codes.
                Log.d("aaa: ", "approved - onFailure: ",t);
                Toast.makeText(LauncherActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
