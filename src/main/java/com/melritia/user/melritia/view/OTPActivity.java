/*
 * Takes a six-digit one-time code and submits it through one of three flows, chosen by the
 * "pageName" intent extra: forgot password ("EnterEmail"), Google login ("LoginActivity") or
 * registration ("RegisterActivity"). onCreate reads that extra once into pageName, and both the
 * submit and resend click handlers branch on the same string to pick a matching verify or resend
 * request. Every request goes asynchronously through Retrofitclientt's API service. Submitting
 * hides the button and shows the progress bar, and the callback restores both. A verified code
 * writes results into the private preference file and starts the next screen. A help link opens a
 * WhatsApp chat, or the store page if WhatsApp is missing.
 */
package com.melritia.user.melritia.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.EmailForgotPsw;
import com.melritia.user.melritia.model.EmailForgotPswResponse;
import com.melritia.user.melritia.model.OTP;
import com.melritia.user.melritia.model.OTPResponse;
import com.melritia.user.melritia.model.ResendOTP;
import com.melritia.user.melritia.model.ResendOTPResponse;
import com.melritia.user.melritia.model.ResetPswOtp;
import com.melritia.user.melritia.model.RestPswOtpResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {
    private TextView resendTimerText;
    private Button resendBtn ,loginBtn;
    private EditText edOtp;
    private TextView regAgain,help;
    private Boolean resendClicked = false;
    /**
     * Name of the private preference file that holds every key this screen reads or writes, such
     * as log_UserName, regr_email, regr_username, Token and verifiedOTP.
     */
    private static final String MY_PREF = "preference file";
    private static final String USERNAME = "login_user_name";
    private static final String PASSWORD = "login_user_password";
    ProgressBar progressbar;
    SharedPreferences sharedPreferences;
    /**
     * Both editors come from the same preference file; writes through editor take effect only when
     * apply() is called in a response callback.
     */
    SharedPreferences.Editor editor,editorone;
    /**
     * Set true for the Google login flow and false for registration; verifyOTP forwards it to
     * UserDetailActivity as an extra.
     */
    private boolean gmail_flag = false;
    /**
     * Overwritten from preferences on each submit click; the verify methods take the user name
     * they send from other sources.
     */
    private String username;
    private boolean activity = false;
    /**
     * Selects the flow; it starts empty and is replaced in onCreate by the intent extra.
     */
    private String pageName="";
    /**
     * These three are filled from extras only in the login and registration flows; pwd is the
     * password sent by every resend and verify request except the forgot-password ones, and
     * usename is the user name sent in the Google flow. Methods that declare a local email use
     * their own value instead of this field.
     */
    private String email ="";
    private String usename="";
    private String pwd="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        getSupportActionBar().hide();
        edOtp = findViewById(R.id.ed_otp);
        resendTimerText = findViewById(R.id.resend_timer_text);
        loginBtn = findViewById(R.id.otp_login_button);
        resendBtn = findViewById(R.id.resend_otp);
        regAgain = findViewById(R.id.otp_register_link);
        progressbar = findViewById(R.id.progressbar);
        help = findViewById(R.id.help);
        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editorone = sharedPreferences.edit();

        Intent intent = getIntent();
        // Callers must supply a pageName extra, because the branches here and in the click
        // handlers call equals on it, and equals on a missing (null) value would throw.
        pageName= intent.getStringExtra("pageName");
        //code if activity name is EnterEmail
        if (pageName.equals("EnterEmail"))
        {
            // The forgot-password flow only relabels the button; its user name and email are read
            // from preferences when requests are built.
            loginBtn.setText("submit");

        }
        //code if activity name is Login
        else if (pageName.equals("LoginActivity")) {
            // For Google login, the user name and password sent later come from these extras,
            // while the email is read from the regr_email preference.
            loginBtn.setText("login");
            gmail_flag =true;
            email= intent.getStringExtra("email");
            usename= intent.getStringExtra("username");
            pwd= intent.getStringExtra("pwd");
            Log.d("bundle","username: " +usename + "email" + email);


        }
        // code if activity name is Register
        else if (pageName.equals("RegisterActivity")) {
            // For registration, verify and resend read the user name and email from the regr_*
            // preferences; only pwd from these extras is actually sent.
            loginBtn.setText("login");
            gmail_flag =false;
            email= intent.getStringExtra("email");
            usename= intent.getStringExtra("username");
            pwd= intent.getStringExtra("pwd");

            Log.d("bundle","username: " +usename +"email" + email);

        }

        // On API level 22 and below the link text is replaced with this literal; on newer devices
        // the layout's own text stays.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            regAgain.setText("Wrong Email ID? Register again!");
        }




        // The help link does not depend on pageName.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openWhatsApp();
            }
        });


        // Submit handler: it hides the keyboard, then checks only the trimmed length. For example,
        // " 123456 " trims to six characters and is sent, while "12345" shows a toast and sends
        // nothing. Non-digit characters are not rejected here.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //remove keyboard after login button click
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                //code for forgot password
                if (pageName.equals("EnterEmail"))
                {
                    // forgotPsw_Api reads the same log_UserName key itself when building its
                    // request.
                    username = sharedPreferences.getString("log_UserName","");

                    if(edOtp.getText().toString().trim().length()==6) {
                        // Hiding the button while a request is pending stops a second tap from
                        // starting a parallel request; every callback of the three verify methods
                        // makes it visible again.
                        progressbar.setVisibility(View.VISIBLE);
                        loginBtn.setVisibility(View.INVISIBLE);
                        forgotPsw_Api();
                    }
                    else
                    {
                        Toast.makeText(OTPActivity.this, "OTP should be 6 digits", Toast.LENGTH_SHORT).show();
                    }


                }
                //code if activity name is Login(Google only)
                else if (pageName.equals("LoginActivity")) {
                    // This preference value is only stored in the field; the request is built from
                    // usename, the intent extra.
                    username = sharedPreferences.getString("username","");
                    if(edOtp.getText().toString().trim().length()==6) {
                        progressbar.setVisibility(View.VISIBLE);
                        loginBtn.setVisibility(View.INVISIBLE);
                        verifyOTPone(usename);
                    }
                    else
                    {
                        Toast.makeText(OTPActivity.this, "OTP should be 6 digits", Toast.LENGTH_SHORT).show();
                    }
                }
                //code if activity name is Register
                else if (pageName.equals("RegisterActivity")) {
                    username = sharedPreferences.getString("username","");
                    if(edOtp.getText().toString().trim().length()==6) {
                        progressbar.setVisibility(View.VISIBLE);
                        loginBtn.setVisibility(View.INVISIBLE);

                            // verifyOTP takes no arguments and reads its user name and email from
                            // the regr_* preferences.
                            verifyOTP();

                    }
                    else
                    {
                        Toast.makeText(OTPActivity.this, "OTP should be 6 digits", Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });

        // Finishing after starting RegisterActivity removes this screen from the back stack, so
        // Back does not return here.
        regAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent regIntent=new Intent(OTPActivity.this,RegisterActivity.class);
                startActivity(regIntent);
                finish();
            }
        });

        // Resend has no progress indicator and no button lock, so each tap sends another request.
        // If pageName matches none of the three names, the tap does nothing.
        resendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                //resend otp for forgot password
                    if (pageName.equals("EnterEmail"))
                    {
                        ResendOtp();
                    }
                    //resend otp for google login
                    else if (pageName.equals("LoginActivity")) {
                        ResendApigoogle(usename);
                    }
                //resend otp for register page
                    else if (pageName.equals("RegisterActivity")) {
                        Log.d("resendotp", "onClick: +register");
                        ResendApi();
                    }



                }

                });
    }




    //back button actions
    @Override
    public void onBackPressed() {

        // Coming from LauncherActivity, Back opens MainActivity without finishing this screen;
        // every other origin gets the default back behaviour and the screen is finished.
        if (pageName.equals("LauncherActivity")) {
            startActivity(new Intent(OTPActivity.this, MainActivity.class));
        }
        else
        {
            super.onBackPressed();
            finish();
        }
    }


    //code to open whatsapp
    private void openWhatsApp() {
        if (whatsappInstalledOrNot("com.whatsapp")) {
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);

            sendIntent.setComponent(new ComponentName("com.whatsapp","com.whatsapp.Conversation"));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("910000000000")+"@s.whatsapp.net");//phone number without "+" prefix

            startActivity(sendIntent);


        }else{
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException when no package has the given name; catching it
     * turns that case into false, so this returns true only for an installed package.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    //verify forgot password OTP
    private void forgotPsw_Api() {
        // Forgot-password verify: sends the trimmed code with the log_UserName preference value as
        // a ResetPswOtp request.
        String otp =edOtp.getText().toString().trim();
        ResetPswOtp postOTPData = new ResetPswOtp();
        String userName =sharedPreferences.getString("log_UserName","");
        Log.d("userName", "forgotPsw_Api: "+userName);
            postOTPData.setOtp(otp);
            postOTPData.setUsername(userName);


        Call<RestPswOtpResponse> call = Retrofitclientt.getApiService().postOTP2(postOTPData);

        call.enqueue(new Callback<RestPswOtpResponse>() {
            @Override
            public void onResponse(Call<RestPswOtpResponse> call, Response<RestPswOtpResponse> response) {
                if(response.isSuccessful()) {
                    // The returned token is stored under "Token" before the error flag is checked,
                    // so it is written whether or not the body reports an error.
                    editor.putString("Token",response.body().getToken());
                    editor.apply();
                    if (!response.body().isError())
                    { startActivity(new Intent(OTPActivity.this,ResetPassword.class).putExtra("pageName","OtpPage"));
                        finish();}
                    else
                    {
                        Toast.makeText(OTPActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    }




                }

                // Runs after any response, 2xx or not. A non-2xx response shows no message here;
                // it only restores the button.
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<RestPswOtpResponse> call, Throwable t) {
                // onFailure covers network errors and failures to convert the response body; the
                // button is restored so the user can retry.
                Toast.makeText(OTPActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    //Resend OTP for forgot password
    private void ResendOtp() {

        // Forgot-password resend: sends an EmailForgotPsw request with the email stored under
        // "email_Id".
        String email =sharedPreferences.getString("email_Id","");
        EmailForgotPsw postEmailData = new EmailForgotPsw();
        //Set user details
        postEmailData.setEmail(email);
        Call<EmailForgotPswResponse> call = Retrofitclientt.getApiService().postEmail(postEmailData);

        call.enqueue(new Callback<EmailForgotPswResponse>() {
            @Override
            public void onResponse(Call<EmailForgotPswResponse> call, Response<EmailForgotPswResponse> response) {
                if(response.isSuccessful()) {

                        if (!response.body().isError()) {
                            // Only a 2xx response whose body reports no error shows the custom
                            // toast; an error body or a non-2xx status shows nothing.
                            showToast();
                        }
                }
            }
            @Override
            public void onFailure(Call<EmailForgotPswResponse> call, Throwable t) {
                Toast.makeText(OTPActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Resend OTP for google login

    private void ResendApigoogle(String userName) {
        // Google-login resend: the user name is the parameter (the username extra), the email
        // comes from the regr_email preference and the password from the pwd extra.
        Log.d("resendapi", "ResendApigoogle: resendapigoogle");

        String password =pwd;
        String email =sharedPreferences.getString("regr_email","");
        Log.d("uotp", "ResendApi: username"+username);
        Log.d("uotp", "ResendApi: email"+email);

        ResendOTP resendOTP = new ResendOTP();

        //Set user details
        resendOTP.setUsername(userName);
        resendOTP.setPassword(password);
        resendOTP.setEmail(email);


        Call<ResendOTPResponse> call = Retrofitclientt.getApiService().postResendOTP(resendOTP);

        call.enqueue(new Callback<ResendOTPResponse>() {
            @Override
            public void onResponse(Call<ResendOTPResponse> call, Response<ResendOTPResponse> response) {
                Log.d("otp: ", "onResponse: "+String.valueOf(response.body()));

                if(response.isSuccessful()) {

                    Log.d("otp: ", "onResponse: "+ response.body().getErr() + " " +String.valueOf(response.body()));


                    ResendOTPResponse apiResponse = response.body();

                    Log.d("login: ", "errorresponse: " + apiResponse.getResponse());

                    Log.d("reg: ", "errorresponse: " + apiResponse.getResponse().get("err"));

                    // The nested response object's "err" value is read as text and passed to
                    // Boolean.parseBoolean, which returns true only for "true" in any letter case.
                    // So "false", "0" or "1" all count as success; for example, err "1" parses to
                    // false and this branch shows the sent message.
                    if (!Boolean.parseBoolean(apiResponse.getResponse().get("err").getAsString())) {


                        Toast.makeText(OTPActivity.this, "OTP is sent to your registered email", Toast.LENGTH_SHORT).show();

                        // The nested "msg" is read here only for logging; the error branch below
                        // instead shows the top-level message from getMsg().
                        String msg = apiResponse.getResponse().get("msg").getAsString();
                        Log.d("msg", "onResponse: "+ msg +msg);

                    }
                    else
                    {
                        Toast.makeText(OTPActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    }

                }
                else
                {
                    // A non-2xx status reaches this branch, which shows a fixed message and does
                    // not read the body.
                    Toast.makeText(OTPActivity.this, "Resend OTP failed", Toast.LENGTH_SHORT).show();
                }


            }
            @Override
            public void onFailure(Call<ResendOTPResponse> call, Throwable t) {
                Toast.makeText(OTPActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "onFailure: ResendApi "+ t);
            }
        });
    }

    //Resend OTP for register
    private void ResendApi() {
        Log.d("resendapi", "ResendApigoogle: resendsadha");

        // Registration resend: both user name and email come from the regr_* preferences, and the
        // password comes from the pwd extra.
        String username =sharedPreferences.getString("regr_username","");
        String password =pwd;
        String email =sharedPreferences.getString("regr_email","");
        Log.d("uotp", "ResendApi: username"+username);
        Log.d("uotp", "ResendApi: email"+email);

        ResendOTP resendOTP = new ResendOTP();

        //Set user details
        resendOTP.setUsername(username);
        resendOTP.setPassword(password);
        resendOTP.setEmail(email);

        Log.d("resendotp", "onClick: +register"+resendOTP.getEmail()+resendOTP.getUsername());

        Call<ResendOTPResponse> call = Retrofitclientt.getApiService().postResendOTP(resendOTP);

        call.enqueue(new Callback<ResendOTPResponse>() {
            @Override
            public void onResponse(Call<ResendOTPResponse> call, Response<ResendOTPResponse> response) {
                Log.d("otp: ", "onResponse: "+String.valueOf(response.body()));

                if(response.isSuccessful()) {

                    Log.d("otp: ", "onResponse: "+ response.body().getErr() + " " +String.valueOf(response.body()));


                    ResendOTPResponse apiResponse = response.body();

                    Log.d("login: ", "errorresponse: " + apiResponse.getResponse());

                    Log.d("reg: ", "errorresponse: " + apiResponse.getResponse().get("err"));
                    // Same parse rule as the Google resend: only an "err" of "true" (any letter
                    // case) selects the error branch.
                    if (!Boolean.parseBoolean(apiResponse.getResponse().get("err").getAsString())) {
                        String checkemail = apiResponse.getResponse().get("msg").getAsString();
                        Log.d("email", "onResponse: "+checkemail);
                        if(checkemail==null)
                            Toast.makeText(OTPActivity.this, "OTP is sent to your registered email,Please check spam also", Toast.LENGTH_SHORT).show();
                        else
                        {
                            // On success the server's nested "msg" is shown as the toast text.
                            Toast.makeText(OTPActivity.this, apiResponse.getResponse().get("msg").getAsString(), Toast.LENGTH_SHORT).show();

                        }

                    }
                    else
                    {
                        // Unlike the Google resend, the error branch here shows the nested "msg"
                        // rather than the top-level one.
                        Toast.makeText(OTPActivity.this, apiResponse.getResponse().get("msg").getAsString(), Toast.LENGTH_SHORT).show();

                    }

                }
                else
                {
                    Toast.makeText(OTPActivity.this, "Resend OTP failed", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResendOTPResponse> call, Throwable t) {
                Toast.makeText(OTPActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "onFailure: ResendApi "+ t);
            }
        });
    }



    //OTP verify for register page
    private void verifyOTP() {
        Log.d("registerotp", "verifyOTPone: sadharegisterotp");
        //get OTP from the EditText
        String otp =edOtp.getText().toString().trim();
        // Registration verify: user name and email come from the regr_* preferences, the password
        // from the pwd extra, and the code from the field, trimmed.
        String username =sharedPreferences.getString("regr_username","");
        String email =sharedPreferences.getString("regr_email","");
        String password =pwd;

        OTP postOTPData = new OTP();
        //Set user details
        postOTPData.setOtp(otp);
        postOTPData.setUsername(username);
        postOTPData.setEmail(email);
        postOTPData.setPassword(password);
        // The flag is sent as the string "0", which marks this as the non-Google request;
        // verifyOTPone sends "1".
        postOTPData.setGmail_flag("0");

        Call<OTPResponse> call = Retrofitclientt.getApiService().postOTP(postOTPData);
        Log.d("otpuser", "username: "+ postOTPData.getUsername());
        Log.d("otp", "email: "+ postOTPData.getEmail());
        Log.d("otp", "otp: "+ postOTPData.getOtp());
        Log.d("otp", "otp: "+ postOTPData.getGmail_flag());
        call.enqueue(new Callback<OTPResponse>() {
            @Override
            public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
                if(response.isSuccessful()) {
                    Log.d("aaa: ", "onResponse: "+ response.body().getErr() + " " + response.body().getMsg());
                    Log.d("login: ", "errorresponse: " + response.body().getResponse());
                    // getErr() returns text here, parsed the same way as in the resend calls: only
                    // "true" (any letter case) counts as an error.
                    if(!Boolean.parseBoolean(response.body().getErr()))
                    {
                        String email = response.body().getEmail();
                        String username = response.body().getUsername();
                        Log.d("useremail", "onResponse: "+email+username);
                        Log.d("email", "onResponse: "+email);
                        // On success the server's echoed email and user name are written under
                        // email, regr_username and uname, along with verifiedOTP true and
                        // condition 1. apply() updates the in-memory preferences at once, so
                        // UserDetailActivity sees these values when it starts.
                        editor.putBoolean("verifiedOTP", true);
                       editor.putString("email",email);
                        editor.putString("regr_username",username);
                        editor.putString("uname",username);
                        editor.putInt("condition",1);
                        editor.apply();

                        Intent intent = new Intent(OTPActivity.this,UserDetailActivity.class);
                        // The extra is false on this path, because verifyOTP is only reached from
                        // the registration branch, where onCreate sets gmail_flag false.
                        intent.putExtra("gmail_flag",gmail_flag);
                        startActivity(intent);
                        finish();

                    }
                    else
                    {
                        Toast.makeText(OTPActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    }




                }
                else {
                    // A non-2xx reply shows its status, for example "OTP failed 400 Bad Request".
                    Toast.makeText(OTPActivity.this, "OTP failed " + response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                }
                // The progress bar and button are restored after every response, including a
                // successful one that is already finishing the activity.
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<OTPResponse> call, Throwable t) {
                Toast.makeText(OTPActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "verifyOTP onFailure: "+t);
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);

            }
        });
    }

    //OTP verify for google login
    private void verifyOTPone(String userName) {
        // Google-login verify: it works like verifyOTP, but the user name comes from the
        // parameter, the flag is "1", regr_username is not written and no gmail_flag extra is
        // passed to UserDetailActivity.
        Log.d("registerotp", "verifyOTPone: googleregisterotp");
        //get OTP from the EditText
        String otp =edOtp.getText().toString().trim();
        String email =sharedPreferences.getString("regr_email","");
        String password =pwd;

        OTP postOTPData = new OTP();
        //Set user details
        postOTPData.setOtp(otp);
        postOTPData.setUsername(userName);
        postOTPData.setEmail(email);
        postOTPData.setPassword(password);
        postOTPData.setGmail_flag("1");

        Call<OTPResponse> call = Retrofitclientt.getApiService().postOTP(postOTPData);
        Log.d("otp", "username: "+ postOTPData.getUsername());
        Log.d("otp", "email: "+ postOTPData.getEmail());
        Log.d("otp", "otp: "+ postOTPData.getOtp());
        Log.d("otp", "otp: "+ postOTPData.getGmail_flag());
        call.enqueue(new Callback<OTPResponse>() {
            @Override
            public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
                if(response.isSuccessful()) {
                    Log.d("aaa: ", "onResponse: "+ response.body().getErr() + " " + response.body().getMsg());
                    OTPResponse apiResponse = response.body();
                    Log.d("login: ", "errorresponse: " + apiResponse.getResponse());
                    if(!Boolean.parseBoolean(response.body().getErr()))
                    {
                        String email = apiResponse.getEmail();
                        String username = apiResponse.getUsername();
                        Log.d("useremail", "onResponse: "+username+email);
                        Log.d("email", "onResponse: "+username);
                        // The same preference keys as registration are written, except
                        // regr_username, which keeps whatever value it already held.
                        editor.putBoolean("verifiedOTP", true);
                        editor.putString("email",email);
                        editor.putString("uname",username);
                        editor.putInt("condition",1);
                        editor.apply();


                        startActivity(new Intent(OTPActivity.this, UserDetailActivity.class));
                        finish();

                    }
                    else
                    {
                        Toast.makeText(OTPActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    }



                }
                else {
                    // Like the registration path, the status code and reason phrase appear in the
                    // toast.
                    Toast.makeText(OTPActivity.this, "OTP failed " + response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                }
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<OTPResponse> call, Throwable t) {
                // A failed call leaves the preferences untouched and lets the user submit again.
                Toast.makeText(OTPActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "verifyOTP onFailure: "+t);
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);

            }
        });
    }
    /**
     * Builds a long-duration custom Toast from the toast_otp layout and shows it as inflated;
     * ResendOtp calls it after a successful forgot-password resend.
     */
    public void showToast()
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_otp, findViewById(R.id.toast_root));
        TextView text = layout.findViewById(R.id.toast_text);
        ImageView image = layout.findViewById(R.id.toast_image);
        // The application context is used for the Toast, while the view comes from this activity's
        // inflater.
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
