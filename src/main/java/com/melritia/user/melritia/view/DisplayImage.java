/*
 * Shows ten text values and ten images passed in as intent extras "txt1"…"txt10" and
 * "img1"…"img10", under a banner ad. onCreate sets the layout, adds the ad to banner_container and
 * loads it, shows a progress dialog, then calls init to fill the views. init pairs each extra key
 * with the view of the same index and hands the image values to Glide. The options menu opens the
 * search, help or about screen.
 */
package com.melritia.user.melritia.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melritia.user.melritia.About;
import com.melritia.user.melritia.R;
import com.melritia.user.melritia.retrofit.CommonUtils;

public class DisplayImage extends AppCompatActivity {

    /**
     * Each index n pairs with the extra "txtn" and view id txt_n; the image fields follow the same
     * rule with "imgn" and img_n.
     */
    TextView tx1,tx2,tx3,tx4,tx5,tx6,tx7,tx8,tx9,tx10;
    ImageView im1,im2,im3,im4,im5,im6,im7,im8,im9,im10;
    ProgressDialog mProgress;

    /**
     * Created and loaded in onCreate and released in onDestroy.
     */
    private AdView adView;
    private AdView adView1;
    private AdView adView2;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // Shown before init so that it is up while the views are filled; init dismisses it.
        mProgress = CommonUtils.showProgrssBar(this,"Please wait, loading");
        init();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    private void init() {
        Intent intent = getIntent();
        tx1 = findViewById(R.id.txt_1);
        // A missing extra gives null, which TextView shows as empty text.
        String t1 = intent.getStringExtra("txt1");
        tx1.setText(t1);
        tx2 = findViewById(R.id.txt_2);
        String t2 = intent.getStringExtra("txt2");
        tx2.setText(t2);
        tx3 = findViewById(R.id.txt_3);
        String t3 = intent.getStringExtra("txt3");
        tx3.setText(t3);
        tx4 = findViewById(R.id.txt_4);
        String t4 = intent.getStringExtra("txt4");
        tx4.setText(t4);
        tx5 = findViewById(R.id.txt_5);
        String t5 = intent.getStringExtra("txt5");
        tx5.setText(t5);
        tx6 = findViewById(R.id.txt_6);
        String t6 = intent.getStringExtra("txt6");
        tx6.setText(t6);
        tx7 = findViewById(R.id.txt_7);
        String t7 = intent.getStringExtra("txt7");
        tx7.setText(t7);
        tx8 = findViewById(R.id.txt_8);
        String t8 = intent.getStringExtra("txt8");
        tx8.setText(t8);
        tx9 = findViewById(R.id.txt_9);
        String t9 = intent.getStringExtra("txt9");
        tx9.setText(t9);
        tx10 = findViewById(R.id.txt_10);
        String t10 = intent.getStringExtra("txt10");
        tx10.setText(t10);

        im1 = findViewById(R.id.img_1);
        String imag1 = getIntent().getStringExtra("img1");
        // Glide loads asynchronously using the application context, so the image can appear after
        // init has returned.
        Glide.with(getApplicationContext()).load(imag1).into(im1);

        im2 = findViewById(R.id.img_2);
        String imag2 = getIntent().getStringExtra("img2");
        Glide.with(getApplicationContext()).load(imag2).into(im2);

        im3 = findViewById(R.id.img_3);
        String imag3 = getIntent().getStringExtra("img3");
        Glide.with(getApplicationContext()).load(imag3).into(im3);

        im4 = findViewById(R.id.img_4);
        String imag4 = getIntent().getStringExtra("img4");
        Glide.with(getApplicationContext()).load(imag4).into(im4);

        im5 = findViewById(R.id.img_5);
        String imag5 = getIntent().getStringExtra("img5");
        Glide.with(getApplicationContext()).load(imag5).into(im5);
        // Dismissed once the first five image requests are issued; since Glide loads finish later,
        // the dialog does not wait for any image to appear.
        mProgress.dismiss();

        im6 = findViewById(R.id.img_6);
        String imag6 = getIntent().getStringExtra("img6");
        Glide.with(getApplicationContext()).load(imag6).into(im6);

        im7 = findViewById(R.id.img_7);
        String imag7 = getIntent().getStringExtra("img7");
        Glide.with(getApplicationContext()).load(imag7).into(im7);

        im8 = findViewById(R.id.img_8);
        String imag8 = getIntent().getStringExtra("img8");
        Glide.with(getApplicationContext()).load(imag8).into(im8);

        im9 = findViewById(R.id.img_9);
        String imag9 = getIntent().getStringExtra("img9");
        Glide.with(getApplicationContext()).load(imag9).into(im9);

        im10 = findViewById(R.id.img_10);
        String imag10 = getIntent().getStringExtra("img10");
        Glide.with(getApplicationContext()).load(imag10).into(im10);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Each known item starts its screen and returns true to mark the selection handled;
            // any other item falls through to the default handling.
            case (R.id.action_search):
                startActivity(new Intent(this, Searchvet.class));
                return true;
            case (R.id.list_itemHELP):
                startActivity(new Intent(this,Help.class));
                return true;
            case (R.id.list_itemabout):
                startActivity(new Intent(this,About.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
