/*
 * Collects a username, password, confirmation and email, checks them on the device, and posts them
 * as a Register object through the Retrofitclientt API service. The register button's click
 * handler runs the checks in a fixed order. Each helper shows its own toast and returns false to
 * stop the chain, so only the first failing rule is reported. While the call is in flight the
 * button is hidden and a progress bar shown, and every response path swaps them back. An accepted
 * registration also writes the username and email to the shared preference file and opens
 * OTPActivity with the credentials as extras.
 */
package com.melritia.user.melritia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.Register;
import com.melritia.user.melritia.model.RegisterResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    EditText edName, edFirstName, edLastName, edUserName, edPassword, edConfirmPwd, edEmail;
    EditText edPhone, edCountry, edPlace, edCollege, edBatch, edDesignation, edRegrNo;

    TextView tAndC, loginLink;
    Button registerBtn;
    CheckBox checkBox;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Name of the preference file that ReportDialogFragment and ResetPassword also open; both read
     * back the regr_username key written here.
     */
    private static final String MY_PREF = "preference file";
    private static final String REGISTER = "false";

    /**
     * Set to true only in the branch where the server accepts the registration.
     */
    Boolean isRegistered = false;

    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getSupportActionBar().hide();

        edUserName = findViewById(R.id.edUserName);
        edPassword = findViewById(R.id.edPassword);
        edConfirmPwd = findViewById(R.id.edConfirmPassword);
        edEmail = findViewById(R.id.edEmail);
        loginLink = findViewById(R.id.login_link);
        tAndC = findViewById(R.id.t_and_c_text);
        registerBtn = findViewById(R.id.registerBtn);
        progressbar = findViewById(R.id.progressbar);

        // On API 22 and below, the login link and terms labels get these plain strings in place of
        // the layout's text.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            loginLink.setText("Already registered? Login");
            tAndC.setText("I accept terms and conditions");
        }

        // The editor is created once here and used only in the accepted branch of the response
        // callback, which commits it with apply().
        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Installs an input filter on the username field only; the other fields take any
        // characters.
        disableSpecialChar(edUserName);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: all four fields non-empty, then username rules,
                // password length, email format and finally the password match. For example, a
                // 3-letter username with an empty email stops at the first check with "Please fill
                // all fields".
                if (fillAllFields(edUserName.getText().toString(), edPassword.getText().toString(),
                        edConfirmPwd.getText().toString(), edEmail.getText().toString())) {
                    if (validateUsername(edUserName.getText().toString())) {
                        if (validatePwdLength(edPassword.getText().toString())) {

                            if (validateMail(edEmail.getText().toString())) {
                                if (validatePassword(edPassword.getText().toString(), edConfirmPwd.getText().toString())) {
                                    String userName = edUserName.getText().toString();
                                    String password = edPassword.getText().toString();
                                    String confirmPwd = edConfirmPwd.getText().toString();
                                    String email = edEmail.getText().toString();

                                    // Only the username, password and email are sent; the
                                    // confirmation is compared on the device and never leaves it.
                                    Register register = new Register();
                                    register.setUsername(userName);
                                    register.setPassword(password);
                                    register.setEmail(email);

                                    // Hiding the button while the request runs blocks a second tap
                                    // from sending a duplicate registration.
                                    progressbar.setVisibility(View.VISIBLE);
                                    registerBtn.setVisibility(View.INVISIBLE);

                                    Log.d("register", "username: " + userName + "email " + email);
                                    Call<RegisterResponse> call = Retrofitclientt.getApiService().postRegister(register);
                                    Log.d("register", "username: " + register.getUsername());
                                    Log.d("register", "email: " + register.getEmail());

                                    // enqueue sends the request off the main thread, and Retrofit
                                    // on Android delivers these callbacks back on the main thread,
                                    // so the views can be touched directly.
                                    call.enqueue(new Callback<RegisterResponse>() {
                                        @Override
                                        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                            // error responses carry no body
                                            if (response.body() != null) {
                                                Log.d("aaa: ", "response: " + response.body().getError());
                                                Log.d("aaa: ", "response: " + response.body().getResponse());
                                                Log.d("aaa: ", "response: " + response.body().getErrMsg());
                                            }

                                            // isSuccessful means an HTTP 2xx status; the server's
                                            // own error flag in the body is checked separately
                                            // below.
                                            if (response.isSuccessful()) {
                                                Log.d("aaa: ", "register: " + "replicated  " + response.body().getResponse()
                                                        + "error   " + response.body().getError() + " messag  " + response.body().getErrMsg());
                                                // parseBoolean is true only for "true" in any letter
                                                // case, so an error value of null, "false" or "0"
                                                // all take this accepted branch.
                                                if (Boolean.parseBoolean(response.body().getError()) == false) {
                                                    // The server can report a duplicate through the
                                                    // message while its error flag is false. This
                                                    // case-sensitive substring check keeps that case on
                                                    // this screen with a toast.
                                                    if (response.body().getErrMsg() != null && response.body().getErrMsg().contains("Username or email Exists")) {
                                                        Toast.makeText(RegisterActivity.this, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // The stored username is the key
                                                        // ReportDialogFragment and ResetPassword read later
                                                        // as regr_username.
                                                        isRegistered = true;
                                                        editor.putBoolean("register", true);
                                                        editor.putString("regr_username", register.getUsername());
                                                        editor.putString("regr_email", register.getEmail());
                                                        editor.apply();
                                                        // The pageName extra tells OTPActivity that it was
                                                        // reached from registration; the password travels as
                                                        // an extra alongside the email and username.
                                                        Intent intent = new Intent(RegisterActivity.this, OTPActivity.class);
                                                        intent.putExtra("pageName", "RegisterActivity");
                                                        intent.putExtra("email", email);
                                                        intent.putExtra("username", userName);
                                                        intent.putExtra("pwd", password);
                                                        startActivity(intent);
                                                    }
                                                    progressbar.setVisibility(View.INVISIBLE);
                                                    registerBtn.setVisibility(View.VISIBLE);

                                                } else {
                                                    // The server flagged an error, so its message is
                                                    // shown as is.
                                                    progressbar.setVisibility(View.INVISIBLE);
                                                    registerBtn.setVisibility(View.VISIBLE);
                                                    Log.e("aaa: ", "onResponse: err true" + response.body().getErrMsg());
                                                    Toast.makeText(RegisterActivity.this, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // A non-2xx status gets a generic toast, with the
                                                // code and status message going only to the log.
                                                progressbar.setVisibility(View.INVISIBLE);
                                                registerBtn.setVisibility(View.VISIBLE);
                                                Log.e("aaa: ", "onResponse: failed Regr" + response.code() + " " + response.message());
                                                Toast.makeText(RegisterActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        // Runs when no usable response arrived, such as a network
                                        // or conversion failure, and restores the button so the
                                        // user can retry.
                                        @Override
                                        public void onFailure(Call<RegisterResponse> call, Throwable t) {
                                            progressbar.setVisibility(View.INVISIBLE);
                                            registerBtn.setVisibility(View.VISIBLE);
                                            Toast.makeText(RegisterActivity.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                                            Log.e("aaa: ", "Register onFailure: " + t);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The space check comes before the length check. "ab cd" gets the space toast even though it
     * has 5 characters, and "abc" gets the length toast.
     */
    private boolean validateUsername(String username) {
        if (!username.contains(" ")) {
            if (username.length() >= 4) {
                return true;
            } else {
                Toast.makeText(RegisterActivity.this, "Username should contain at least 4 characters", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(RegisterActivity.this, "Space is not allowed in username", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Counts Java chars, so "12345" fails and "123456" passes.
     */
    private boolean validatePwdLength(String password) {
        if (password.length() >= 6) {
            return true;
        } else {
            Toast.makeText(RegisterActivity.this, "Password should contain at least 6 characters", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * An exact, case-sensitive comparison: "Secret1" and "secret1" do not match.
     */
    private boolean validatePassword(String password, String confirmPassword) {
        if (password.equals(confirmPassword)) {
            return true;
        } else {
            Toast.makeText(RegisterActivity.this, "Passwords don't match. Please confirm.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, but a field holding only spaces passes this
     * check.
     */
    private boolean fillAllFields(String userName, String password, String confirmPassword, String email) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(email)) {
            Toast.makeText(RegisterActivity.this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Public and returns a boxed Boolean. In the click path fillAllFields has already rejected an
     * empty email, so the "Enter your email" toast only fires for other callers.
     */
    public Boolean validateMail(String email) {
        Boolean isValid = false;
        if (!TextUtils.isEmpty(email)) {
            String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
            if (email.matches(expression)) {
                isValid = true;
            } else {
                Toast.makeText(RegisterActivity.this, "Email is not valid", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(RegisterActivity.this, "Enter your email", Toast.LENGTH_SHORT).show();

        return isValid;
    }

    /**
     * The filter drops an insertion only when the whole inserted text appears as a contiguous run
     * inside blockCharacterSet. A single typed "@" or space is rejected, but a pasted "a@b" is
     * kept whole.
     */
    private void disableSpecialChar(EditText text) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String blockCharacterSet = "~`!@#$%^&*()_+-={}[]:;'<>?'?/\\| ,.₹\"";
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };

        text.setFilters(new InputFilter[]{filter});
    }

}
