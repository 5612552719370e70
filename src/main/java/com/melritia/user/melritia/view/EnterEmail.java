/*
 * Collects an email, rejects blank input, and posts it to a password-recovery endpoint through the
 * Retrofit client. While the request is pending, the progress bar takes the place of the submit
 * button, and each callback swaps them back. On an HTTP success whose body carries no error flag,
 * the returned user name and the email go into the private preferences file, and the OTP screen
 * opens with the email and an origin marker. Other outcomes show a toast with the server message
 * or a generic hint.
 */
package com.melritia.user.melritia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.model.EmailForgotPsw;
import com.melritia.user.melritia.model.EmailForgotPswResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterEmail extends AppCompatActivity {
    private Button EmailSumit;
    private TextView ed_email;
    ProgressBar progressbar;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Other screens must open a preferences file of this same name to read the "log_UserName" and
     * "email_Id" values written below.
     */
    private static final String MY_PREF = "preference file"; //PREFS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email);

        //PREFS
        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);
        // One editor is kept for the activity's life and reused by the network callback. The file
        // is opened with MODE_PRIVATE, so it is private to the app.
        editor = sharedPreferences.edit();
        //PREFS

        ed_email = findViewById(R.id.ed_mail);
        EmailSumit = findViewById(R.id.Sumit_Mail);
        progressbar = findViewById(R.id.progressbar);

        EmailSumit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Trimming makes whitespace-only input such as "   " count as empty, so it gets
                // the field error and no request is sent.
                if(ed_email.getText().toString().trim().equals("")){
                    ed_email.setError("Enter an email ID");
                }
                else{
                    EmailApi();
                }



            }
        });



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void EmailApi() {
        // Declared final so the anonymous callback can capture it; the same trimmed value is sent,
        // stored in preferences and passed to the OTP screen.
        final String email = ed_email.getText().toString().trim();
        EmailForgotPsw emailForgotPsw= new EmailForgotPsw();

        emailForgotPsw.setEmail(email);

        // The button is hidden while the call is pending, so the user cannot start a second
        // request; INVISIBLE keeps its space in the layout so nothing shifts.
        progressbar.setVisibility(View.VISIBLE);
        EmailSumit.setVisibility(View.INVISIBLE);

        // The call is queued asynchronously, and Retrofit on Android delivers the callback on the
        // main thread, so the views can be updated directly inside it.
        Retrofitclientt.getApiService().postEmail(emailForgotPsw).enqueue(new Callback<EmailForgotPswResponse>() {
            @Override
            public void onResponse(Call<EmailForgotPswResponse> call, Response<EmailForgotPswResponse> response) {
                // isSuccessful covers only HTTP 2xx; the body's error flag then separates a
                // server-side rejection from success. Any non-2xx status falls to the generic
                // registered-email toast.
                if(response.isSuccessful()) {
                    if (!response.body().isError()) {
                        // Reuses the editor created in onCreate; apply writes the values to disk
                        // in the background, so the OTP screen can start without waiting.
                        editor.putString("log_UserName", response.body().getUserName());
                        editor.putString("email_Id", email);
                        editor.apply();
                        Toast.makeText(EnterEmail.this, "Check email for OTP & username", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EnterEmail.this, OTPActivity.class);
                        // Marks this screen as the origin, so the OTP screen can tell which flow
                        // opened it.
                        intent.putExtra("pageName", "EnterEmail");
                        intent.putExtra("email", email);
                        startActivity(intent);
                    } else {
                        Toast.makeText(EnterEmail.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(EnterEmail.this, "Please enter your registered email.", Toast.LENGTH_SHORT).show();
                }

                // Runs after both branches above, so the button returns whatever the server
                // answered.
                progressbar.setVisibility(View.INVISIBLE);
                EmailSumit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<EmailForgotPswResponse> call, Throwable t) {

                // onFailure is reached when no HTTP response arrives at all, such as a network
                // error, so the message points at the connection.
                progressbar.setVisibility(View.INVISIBLE);
                EmailSumit.setVisibility(View.VISIBLE);

                Toast.makeText(EnterEmail.this, "Please check your net connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
