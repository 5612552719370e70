/*
 * Serves two password flows on one screen, chosen by the pageName intent extra. For "OtpPage" it
 * hides the old-password field and sets a new password without it. For any other value it requires
 * the current password and changes it. The submit button runs passwordValidation, which checks the
 * fields and then calls ResetpasswordApi or ChangepasswordApi. Each of those swaps the button for
 * a progress bar and posts through Retrofitclientt with a Token header read from the shared
 * preference file. A successful change just finishes, while a successful reset opens MainActivity
 * first.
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

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.ChangePassword;
import com.melritia.user.melritia.model.ChangePasswordResponse;
import com.melritia.user.melritia.model.ResetPasswordRequest;
import com.melritia.user.melritia.model.ResetPasswordResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPassword extends AppCompatActivity {
    private static final String PASSWORD = "login_user_password";
    private static final String USERNAME = "login_user_name";
    private static final String MY_PREF = "preference file";
    private EditText et_psw, et_rePsw, et_oldPsw;
    private String password, re_password, old_password;
    private TextView mismatch;
    private Button submit;
    private String pageName = "", Uname;
    SharedPreferences sharedPreferences;
    private ResetPasswordRequest mResetPassword;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_psw);

        // InitVals must run before the pageName checks below, since they change et_oldPsw.
        InitVals();
        // The extra must be present, because equals is called on it. A value other than the two
        // named ones leaves the old-password field as the layout sets it, but still runs the
        // change flow.
        pageName = getIntent().getStringExtra("pageName");
        progressbar = findViewById(R.id.progressbar);
        if (pageName.equals("OtpPage")) {
            et_oldPsw.setVisibility(View.GONE);
        } else if (pageName.equals("NavigationFragment")) {
            et_oldPsw.setVisibility(View.VISIBLE);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordValidation();
            }
        });
    }

    /**
     * Checks run as: new password empty, confirmation empty, then the two must match. For example,
     * "abc123" against "abc124" shows the mismatch label and sends nothing.
     */
    private void passwordValidation() {
        password = et_psw.getText().toString();
        re_password = et_rePsw.getText().toString();
        old_password = et_oldPsw.getText().toString();
        if (password.isEmpty()) {
            et_psw.setError("Enter a password");
        } else if (re_password.isEmpty()) {
            et_rePsw.setError("Confirm your password");
        } else if (password.equals(re_password)) {
            // The OTP flow skips every old-password rule and only enforces the 6-character
            // minimum.
            if (pageName.equals("OtpPage")) {
                if (validatePwdLength(password)) {
                    ResetpasswordApi();
                }
            } else if (old_password.isEmpty()) {
                et_oldPsw.setError("Enter your current password");
            } else {
                if (validatePwdLength(password)) {
                    // A new password identical to the current one is stopped on the device with a
                    // toast.
                    if (old_password.equals(password)) {
                        Toast.makeText(this, "Same Password", Toast.LENGTH_SHORT).show();
                    } else {
                        ChangepasswordApi();
                    }
                }
            }
            // The mismatch label hides whenever the two entries agree, even if a later rule blocks
            // the request.
            mismatch.setVisibility(View.GONE);
        } else {
            mismatch.setVisibility(View.VISIBLE);
        }
    }

    private boolean validatePwdLength(String password) {
        if (password.length() >= 6) {
            return true;
        } else {
            Toast.makeText(this, "Password should contain at least 6 characters", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Re-reads both fields and uses the regr_username and token preference keys for the request
     * body and header.
     */
    private void ChangepasswordApi() {

        ChangePassword mChangePassword = new ChangePassword();
        password = et_psw.getText().toString();
        old_password = et_oldPsw.getText().toString();

        String userName = sharedPreferences.getString("regr_username", "");
        String token = sharedPreferences.getString("token", "");
        Log.d("reset", "ChangepasswordApi: " + userName);
        mChangePassword.setUsername(userName);
        mChangePassword.setOld_password(old_password);
        mChangePassword.setNew_password(password);
        progressbar.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);
        Call<ChangePasswordResponse> call = Retrofitclientt.getApiService()
                .updatePassword("Token "+token,mChangePassword);
        call.enqueue(new Callback<ChangePasswordResponse>() {
            // The toast and finish only run on a 2xx status. Any other status shows a generic
            // failure message and leaves the screen open for another try.
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // error responses carry no body
                if (response.body() != null) {
          Log.d("changepassword" ,"onResponse: " + response.body().getMsg());
                }
                if (response.isSuccessful()) {
                    if (response.body().isErr() == false) {
                        Toast.makeText(ResetPassword.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ResetPassword.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ResetPassword.this, "Password change failed", Toast.LENGTH_SHORT).show();
                }
                // Restored on every response path; when finish() has already been called this only
                // affects a closing screen.
                progressbar.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Toast.makeText(ResetPassword.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
    }

    private void ResetpasswordApi() {
        ResetPasswordRequest mResetPassword = new ResetPasswordRequest();
        // Reads the "Token" and "log_UserName" keys, which differ from the keys used by
        // ChangepasswordApi above.
        String token = sharedPreferences.getString("Token","");
        Uname = sharedPreferences.getString("log_UserName","");
        mResetPassword.setUsername(Uname);
        mResetPassword.setNew_password(et_psw.getText().toString());
        progressbar.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);
        Call<ResetPasswordResponse> call = Retrofitclientt.getApiService().postReset("Token "+token,mResetPassword);
        call.enqueue(new Callback<ResetPasswordResponse>() {
            // A non-2xx status only restores the button and shows no message.
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                if (response.isSuccessful()){
                    Log.d("Header", "Error = " + response.body().isError());
                    if (response.body().isError() == false){
                        Toast.makeText(ResetPassword.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // Opens MainActivity and then finishes, so going back does not return to
                        // this reset screen.
                        startActivity(new Intent(ResetPassword.this,MainActivity.class));
                        finish();
                    }
                      else {
                        Toast.makeText(ResetPassword.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                         }
                }
                progressbar.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                Toast.makeText(ResetPassword.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds every view the validation reads and opens the preference file both request methods
     * depend on.
     */
    private void InitVals() {
        et_psw = findViewById(R.id.ed_psw);
        et_rePsw = findViewById(R.id.ed_re_psw);
        submit = findViewById(R.id.SumitLogin);
        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);
        mismatch = findViewById(R.id.tv_mismatch);
        et_oldPsw = findViewById(R.id.ed_old_psw);
    }
}
