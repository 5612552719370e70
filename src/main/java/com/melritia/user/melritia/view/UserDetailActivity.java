/*
 * Collects a new user's profile details, validates them and posts them to the server through
 * Retrofit. On a reply without an error flag, it stores the returned token and login flags in the
 * shared preference file and opens HomeActivity. The register button drives the flow:
 * fillAllFields checks the required texts, validatePhone checks the mobile number, and the terms
 * checkbox must be ticked before a UserDetail is built and sent. While the call runs, the progress
 * bar takes the register button's place, and every outcome swaps them back. onCreate also sets up
 * a scrolling notice, a Google Sign-In client, links to MainActivity and a policy page.
 */
package com.melritia.user.melritia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.UserDetail;
import com.melritia.user.melritia.model.UserDetailResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Response;

public class UserDetailActivity extends AppCompatActivity {

    Button registerBtn;
    EditText edFirstName,edLastName,edPlace,edPhone,edName,edEmail,edDesignation,edCollege,edBatch,edRegrNo,edCountry;
    TextView tAndC,loginLink,userlink;
    CheckBox checkBox;
    /**
     * Set to true only in the success branch of the registration callback.
     */
    Boolean isRegistered = false;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SignInButton signInButton;
    private ScrollTextView scrolltext;
    /**
     * Set to a fixed non-empty word before validation, so the email check inside fillAllFields
     * always passes.
     */
    private String semail="";
    private boolean gmail_flag  = false;

    ProgressBar progressbar;
    private static final String REGISTER="false";
    private static final String MY_PREF="preference file";

    GoogleSignInClient mGoogleSignInClient ;
    int RC_SIGN_IN=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that provides one.
        getSupportActionBar().hide();


        //get gmail flag
            gmail_flag = getIntent().getBooleanExtra("gmail_flag",true);


        edFirstName=findViewById(R.id.edFirstName);
        edLastName=findViewById(R.id.edLastName);
        edDesignation=findViewById(R.id.edDesignation);
        edCollege=findViewById(R.id.edCollege);
        edBatch=findViewById(R.id.edBatch);
        edRegrNo=findViewById(R.id.edRegistration);
        scrolltext=findViewById(R.id.scrolltext);
        scrolltext.setText("Please fill the details correctly. You can access drug index only after your account has been verified by our team. Thank you for your patience and get access to one of the best veterinary drug index app across the world.");
        scrolltext.setTextColor(Color.BLACK);
        scrolltext.setBackgroundColor(Color.parseColor("#9cdce5"));
        scrolltext.startScroll();
        scrolltext.setPadding(7,7,7,7);
        scrolltext.setScrollBarSize(160);
        scrolltext.setTypeface(Typeface.DEFAULT_BOLD);
        scrolltext.setTextSize(16);



        edPhone=findViewById(R.id.edPhone);
        edCountry=findViewById(R.id.edCountry);
        edPlace=findViewById(R.id.edPlace);
        checkBox=findViewById(R.id.checkbox);
        tAndC=findViewById(R.id.t_and_c_text);
        loginLink=findViewById(R.id.login_link);
        userlink = findViewById(R.id.new_user);
        registerBtn=findViewById(R.id.registerBtn);
        progressbar=findViewById(R.id.progressbar);


        // On API 22 and below, the two labels get these plain strings; higher levels keep the
        // layout's own text.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            loginLink.setText("Already registered? Login");
            tAndC.setText("I accept terms and conditions");

        }

        //gmail sign in..
        //get the various account details

        mGoogleSignInClient =  GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());

        // The account details are only logged; no form field is filled from them.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null)
        {
            String personName = account.getDisplayName();
            String givenName = account.getGivenName();
            String email = account.getEmail();
            String id = account.getId();

            Log.d("details", "onCreate: person_name: " + personName + "given_name: " + givenName + "email: " + email + "id: " + id);

        }

        // The file name matches TopRecyclerAdapter's, so keys such as
        // "token" and "regr_username" are shared between them.
        sharedPreferences=getApplicationContext().getSharedPreferences(MY_PREF,MODE_PRIVATE);
        editor=sharedPreferences.edit();



        tAndC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the page to any app that handles ACTION_VIEW for the URI. With no such
                // app, startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://drugindex-policy.example/privacy-policy.html"));
                startActivity(browserIntent);

            }
        });


        //Listener for new user
        userlink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent i = new Intent(UserDetailActivity.this, MainActivity.class);
                                            // condition is reset to 0 before MainActivity opens
                                            // for a new user. The login link below opens
                                            // MainActivity without touching it.
                                            editor.putInt("condition", 0);
                                            editor.apply();
                                            startActivity(i);
                                        }
                                    }
        );

        //Listener for already registered
        loginLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent i = new Intent(UserDetailActivity.this, MainActivity.class);
                                            startActivity(i);
                                        }
                                    }
        );

        registerBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                semail="email";
                // The required fields are first and last name, designation, college, registration
                // number, country and place. Batch is read and sent but may be empty, and the
                // phone is checked separately by validatePhone, so at most one failing check's
                // toasts appear per tap.
                if(fillAllFields(edFirstName.getText().toString(),
                        edLastName.getText().toString(),
                        semail,
                        edDesignation.getText().toString(),
                        edCollege.getText().toString(),
                        edRegrNo.getText().toString(),
                        edCountry.getText().toString(),
                        edPlace.getText().toString() ))
                {
                   if(validatePhone(edPhone.getText().toString()))
                   {
                       if(checkBox.isChecked())
                       {
                           final String name = edFirstName.getText().toString();
                           final String Llname = edLastName.getText().toString();
                           final String Doccupation=edDesignation.getText().toString();
                           final String college=edCollege.getText().toString();
                           final String batch=edBatch.getText().toString();
                           final String regr_no=edRegrNo.getText().toString();
                           final String mobile = edPhone.getText().toString();
                           final String country=edCountry.getText().toString();
                           final String place=edPlace.getText().toString();

                           UserDetail detail= new UserDetail();
                           // The check uses the key "email", but the value comes from "regr_email"
                           // with an empty default. Without the "email" key, the detail's email is
                           // never set.
                           if(sharedPreferences.contains("email"))
                           {
                               String email=sharedPreferences.getString("regr_email","");
                               Log.d("email", "onClick: "+sharedPreferences.contains("email"));
                               Log.d("email", email);
                               detail.setEmail(email);
                           }
                           detail.setFirst_name(name);
                           detail.setLast_name(Llname);
                           detail.setDesignation(Doccupation);
                           detail.setCollege(college);
                           detail.setBatch(batch);
                           detail.setRegNo(regr_no);
                           detail.setPhone(mobile);
                           detail.setCountry(country);
                           detail.setPlace(place);
                           detail.setGmail_flag(gmail_flag);

               // Hiding the button while the request runs prevents a second submit. Each callback
               // branch restores both views.
               progressbar.setVisibility(View.VISIBLE);
              registerBtn.setVisibility(View.INVISIBLE);

                 Log.d("flag", "onClick: "+ detail.getGmail_flag());
             Retrofitclientt.getApiService().postUser(detail).enqueue(new retrofit2.Callback<UserDetailResponse>() {
                   @Override
                   public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                       if(response.isSuccessful())
                       {
                           Log.d("aaa: ", "onResponse: "+ response.body().getResponse() + " "+ response.body().getError()+ " " + response.body().getErrMsg());
                           // getError is a string parsed with Boolean.parseBoolean, so only "true"
                           // in any letter case counts as an error. null or any other text takes
                           // the success path.
                           if(Boolean. parseBoolean(response.body().getError()) != true)
                         {
                             String token = response.body().getToken();
                             Log.d("tken", "onResponse: token received");
                             isRegistered = true;
                             // apply writes to disk in the background, but the new values are
                             // visible in memory at once, before HomeActivity starts.
                             editor.putBoolean("register", true);
                             editor.putInt("condition", 0);
                             editor.putBoolean("login", true);
                             editor.putString("token", token);
                              editor.apply();
                             editor.apply();
                             Intent i =  new Intent(UserDetailActivity.this, HomeActivity.class);
                             i.putExtra("pageName", "RegisterActivity");
                             startActivity(i);
                             // finish takes this screen off the back stack, so pressing Back in
                             // HomeActivity does not return to the form.
                             finish();
                             progressbar.setVisibility(View.INVISIBLE);
                             registerBtn.setVisibility(View.VISIBLE);


                     }
                         else
                         {
                             progressbar.setVisibility(View.INVISIBLE);
                             registerBtn.setVisibility(View.VISIBLE);
                             Log.e("aaa: ", "onResponse: err true" + response.body().getErrMsg());
                             // The server's error message is shown to the user as it arrives.
                             Toast.makeText(UserDetailActivity.this, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                         }
                       }
                       else
                       {
                           // A non-2xx reply shows a generic failure. The code and message go only
                           // to the log.
                           progressbar.setVisibility(View.INVISIBLE);
                           registerBtn.setVisibility(View.VISIBLE);
                           Log.e("aaa: ", "onResponse: failed Regr" +response.code() + " " +response.message());
                           Toast.makeText(UserDetailActivity.this, "Registration failed" , Toast.LENGTH_SHORT).show();

                       }
                   }
                   @Override
                   public void onFailure(Call<UserDetailResponse> call, Throwable t) {

                       progressbar.setVisibility(View.INVISIBLE);
                       registerBtn.setVisibility(View.VISIBLE);
                       Toast.makeText(UserDetailActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();

                        Log.e("aaa: ", "Register onFailure: "+ t);

                   }
               });

            }
               else
               {
                   Toast.makeText(UserDetailActivity.this, "Please accept terms and conditions.", Toast.LENGTH_SHORT).show();

               }

            }



            }

            }

        });


    }



    @Override
    public void onBackPressed() {
        // finish after the default handling makes sure the activity closes, even when the default
        // handling only pops a back-stack entry.
        super.onBackPressed();
        finish();
    }

    /**
     * Returns true only for a name with no space and at least 4 characters. For example, "abc"
     * shows both toasts and returns false, while "a b" returns false with no toast.
     */
    private boolean validateUsername(String name)
    {
        if (!name.contains(" "))
        {
            if(name.length()>=4)
            {
                return true;
            }
            Toast.makeText(this, "Username should contain at least 4 characters", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Space is not allowed in username", Toast.LENGTH_SHORT).show();
        }

        return false;
    }
    /**
     * Accepts 6 or more characters; "abc12" is 5 long, so it shows a toast and returns false.
     */
    private boolean validatePwdLength(String password) {
        if (password.length() < 6) {
            Toast.makeText(this, "Password should contain at least 6 characters", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * An exact, case-sensitive comparison with equals, so password1 must not be null.
     */
    private boolean validatePassword(String password1, String password2) {
        if (password1.equals(password2)) return true;
        Toast.makeText(this, "Passwords don't match. Please confirm.", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Each parameter goes through TextUtils.isEmpty, which is true only for null or zero length,
     * so a field of spaces still passes. A single toast covers any number of blank fields.
     */
    private boolean fillAllFields(String name,
                                  String Llname,
                                  String Semail,
                                  String Doccupation,
                                  String college,
                                  String regr_no,
                                  String country,
                                  String place)
    {

        if (TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(Llname) ||
                TextUtils.isEmpty(Semail) ||
                TextUtils.isEmpty(Doccupation) ||
                TextUtils.isEmpty(college) ||
                TextUtils.isEmpty(regr_no) ||
                TextUtils.isEmpty(country) ||
                TextUtils.isEmpty(place))
        {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;

    }

    public Boolean validateMail(String my_mail)
    {
        if (TextUtils.isEmpty(my_mail))
        {
            Toast.makeText(this, "Enter your email", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!my_mail.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {

            Toast.makeText(this, "Email is not valid", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts only digits whose first digit is 6 to 9, with a total length of 6 to 13. For
     * example, "98765" fits the pattern but is 5 long and fails, while "9876543210" passes. A
     * leading + or any space fails the pattern.
     */
    public Boolean validatePhone(String phone_no)
    {
        boolean check=false;

        if(TextUtils.isEmpty(phone_no))
        {
            Toast.makeText(this, "Enter a mobile number", Toast.LENGTH_SHORT).show();
            check=false;
        }
        else if (!phone_no.matches("^[6-9][0-9]+$"))
        {
            Toast.makeText(this, "Mobile number must start with either 6,7,8 or 9", Toast.LENGTH_SHORT).show();
            check=false;
        }
        else
        {
            if(phone_no.length() < 6 )
            {
                Toast.makeText(this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                check=false;
            }
            else
            if(phone_no.length() > 13 )
            {
                Toast.makeText(this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                check=false;
            }
            else
                check = true;
        }

        return check;
    }

    /**
     * Uses the platform's loose PHONE pattern, which also accepts separators such as spaces,
     * dashes and a leading +.
     */
    private boolean isValidMobile(String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }
}
