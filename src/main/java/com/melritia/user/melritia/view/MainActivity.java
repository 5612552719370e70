/*
 * Signs the user in by password or by Google. For a username and password, the button checks that
 * both fields are filled and then calls loginApi(). When the server reports no error, the login
 * flag, token, username and email go into the preference file, HomeActivity opens and this screen
 * finishes. For Google, the button starts the sign-in intent. onActivityResult saves the account's
 * email and a username taken from the address, asks the server to mail an OTP and, when no error
 * comes back, opens OTPActivity with the email, username and account id. Failures on either path
 * show a toast and the screen stays open.
 */
package com.melritia.user.melritia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.Login;
import com.melritia.user.melritia.model.LoginResponse;
import com.melritia.user.melritia.model.ResendOTP;
import com.melritia.user.melritia.model.ResendOTPResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen (the "LoginActivity" of the pageName extras). Username and password go to
 * api/vet-login/; Google sign-in has api/resend-otp/ mail the OTP, then goes on to OTPActivity's Google branch.
 */
public class MainActivity extends AppCompatActivity {
    EditText edUserName, edPassword;
    TextView forgotPsw, registerLink;
    Button loginBtn;
    SignInButton signInButton;
    ProgressBar progressbar;

    /**
     * One editor serves both sign-in paths, and each path ends its writes with apply().
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Name of the preference file that holds the login, token, regr_username and regr_email keys
     * written here.
     */
    private static final String MY_PREF = "preference file";

    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code of the Google sign-in intent; onActivityResult handles only results that carry
     * it.
     */
    int RC_SIGN_IN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        edUserName = findViewById(R.id.edUserName);
        edPassword = findViewById(R.id.edPassword);
        loginBtn = findViewById(R.id.loginBtn);
        forgotPsw = findViewById(R.id.forgot_password);
        registerLink = findViewById(R.id.register_link);
        signInButton = findViewById(R.id.sign_in_button);
        progressbar = findViewById(R.id.progressbar);

        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());

        forgotPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EnterEmail.class));
            }
        });

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RegisterActivity.class));
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen account comes back later through onActivityResult with RC_SIGN_IN.
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the username is trimmed for this check, so a password made of spaces passes
                // and is sent exactly as typed.
                if (edUserName.getText().toString().trim().equals("")) {
                    edUserName.setError("Enter your username");
                } else if (edPassword.getText().toString().equals("")) {
                    edPassword.setError("Enter your password");
                } else {
                    loginApi();
                }
            }
        });
    }

    private void loginApi() {
        Login login = new Login();
        login.setUsername(edUserName.getText().toString().trim());
        login.setPassword(edPassword.getText().toString());

        // The button is hidden while the call runs so it can't start a second login. Both
        // callbacks bring it back before they do anything else.
        progressbar.setVisibility(View.VISIBLE);
        loginBtn.setVisibility(View.INVISIBLE);

        Retrofitclientt.getApiService().login(login).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    // A refused login arrives as an HTTP success whose err field is the text
                    // "true". parseBoolean gives false for anything but "true" in any case,
                    // including null, so only that text counts as an error.
                    if (!Boolean.parseBoolean(response.body().getErr())) {
                        editor.putBoolean("login", true);
                        editor.putString("token", response.body().getToken());
                        editor.putString("regr_username", response.body().getUsername());
                        editor.putString("regr_email", response.body().getEmail());
                        // apply() writes the file in the background, but the values are already
                        // visible through the preferences object, so HomeActivity can read them at
                        // once.
                        editor.apply();
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        // The pageName extra tells the next screen which screen opened it.
                        intent.putExtra("pageName", "LoginActivity");
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // home does not return here.
                        finish();
                    } else {
                        Toast.makeText(MainActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached on a non-2xx status: the code and message are logged, and the user
                    // sees only a generic toast.
                    Log.e("aaa: ", "onResponse: failed login" + response.code() + " " + response.message());
                    Toast.makeText(MainActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressbar.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
                Toast.makeText(MainActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "Login onFailure: " + t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed sign-in makes getResult throw ApiException, which the catch at
            // the end handles.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String email = account.getEmail();
                // The Google account has no username or password of its own: the part of the
                // address before "@" and the account id stand for them.
                String username = email.substring(0, email.indexOf("@"));
                String pwd = account.getId();
                editor.putString("regr_email", email);
                editor.putString("regr_username", username);
                editor.apply();
                // The request carries the same three values that are later passed to OTPActivity.
                ResendOTP resendOTP = new ResendOTP();
                resendOTP.setUsername(username);
                resendOTP.setPassword(pwd);
                resendOTP.setEmail(email);
                Retrofitclientt.getApiService().postResendOTP(resendOTP).enqueue(new Callback<ResendOTPResponse>() {
                    @Override
                    public void onResponse(Call<ResendOTPResponse> call, Response<ResendOTPResponse> response) {
                        if (response.isSuccessful()) {
                            // This answer nests its error flag in a JSON object under response.
                            // The flag is read as a string and parsed the same way as the login's
                            // err field.
                            if (!Boolean.parseBoolean(response.body().getResponse().get("err").getAsString())) {
                                Intent intent = new Intent(MainActivity.this, OTPActivity.class);
                                intent.putExtra("pageName", "LoginActivity");
                                intent.putExtra("email", email);
                                intent.putExtra("username", username);
                                intent.putExtra("pwd", pwd);
                                // Unlike the password path, this screen is not finished here, so
                                // Back from the OTP screen returns to login.
                                startActivity(intent);
                            } else {
                                Toast.makeText(MainActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "Resend OTP failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResendOTPResponse> call, Throwable t) {
                        Toast.makeText(MainActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                        Log.e("aaa: ", "Google sign-in onFailure: " + t);
                    }
                });
            } catch (ApiException e) {
                // The status code from Google goes to the log; the user sees only a generic
                // failure.
                Log.e("aaa: ", "Google sign-in failed: " + e.getStatusCode());
                Toast.makeText(MainActivity.this, "Google sign-in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
