package com.melritia.user.melritia.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melritia.user.melritia.R;

/**
 * Plain help text on how to use the app. It reads no extras.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
