/*
 * Shows one article whose content arrives entirely through the launching Intent's extras: a title,
 * date, tag line, a header image URL, up to eight body paragraphs, and ten image URLs with ten
 * captions kept for a separate image screen. init() reads the extras, fills the views and joins
 * the non-empty paragraphs into one body text. Tapping the image area forwards the ten image and
 * caption pairs to DisplayImage, the share icon sends the title and first two paragraphs through a
 * chooser, and the options menu opens the search, about and help screens.
 */
package com.melritia.user.melritia.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.melritia.user.melritia.About;
import com.melritia.user.melritia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ArticleView extends AppCompatActivity implements View.OnClickListener {
    TextView title, tag, para1, para2, para3, para4, para5, para6, para7, para8, date;
    ImageView shareimg, postimg;
    ProgressDialog mProgress;
    String s_date;
    Date t_date;
    String page1image;
    String page2image;
    String subcatimage, subsubcatimage, postimgaeURL;
    private AdView adView;
    RelativeLayout imgLayout;
    /**
     * Image URLs img1 to img10 and captions txt1 to txt10 are held only so the image-area click
     * can pass them on unchanged; any extra that was not supplied stays null and is forwarded as
     * null.
     */
    String im1, im2, im3, im4, im5, im6, im7, im8, im9, im10;
    String tx1, tx2, tx3, tx4, tx5, tx6, tx7, tx8, tx9, tx10;
    AdView mADView1;
    com.google.android.gms.ads.AdView adartview,adartnat;
    ImageView iv_av_favimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_article_view);
        getSupportActionBar().setTitle(R.string.app_name);
        init();
    }

    private void init() {
        // Today's date is formatted with pattern dd-MMM-yyyy (two-digit day, short month name in
        // the default locale, four-digit year) into s_date.
        t_date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        s_date = dateFormat.format(t_date);
        postimg = findViewById(R.id.post_img);
        imgLayout = findViewById(R.id.img_layout);
        title = findViewById(R.id.title_id);
        date = findViewById(R.id.postdate_id);
        tag = findViewById(R.id.tag_name);
        shareimg = findViewById(R.id.shareimg);
        Intent intent = getIntent();
        // The header image is loaded with the application context, so the Glide request is tied to
        // the application rather than to this activity's lifecycle.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("image")).into(postimg);
        postimgaeURL = getIntent().getStringExtra("image");
        im1 = getIntent().getStringExtra("img1");
        im2 = getIntent().getStringExtra("img2");
        im3 = getIntent().getStringExtra("img3");
        im4 = getIntent().getStringExtra("img4");
        im5 = getIntent().getStringExtra("img5");
        im6 = getIntent().getStringExtra("img6");
        im7 = getIntent().getStringExtra("img7");
        im8 = getIntent().getStringExtra("img8");
        im9 = getIntent().getStringExtra("img9");
        im10 = getIntent().getStringExtra("img10");
        String titeltxt = intent.getStringExtra("title");
        String date1txt = intent.getStringExtra("date");
        String tagtxt = intent.getStringExtra("taglinename");
        String txt1 = intent.getStringExtra("para1");
        String txt2 = intent.getStringExtra("para2");
        String txt3 = intent.getStringExtra("para3");
        String txt4 = intent.getStringExtra("para4");
        String txt5 = intent.getStringExtra("para5");
        String txt6 = intent.getStringExtra("para6");
        String txt7 = intent.getStringExtra("para7");
        String txt8 = intent.getStringExtra("para8");
        tx1 = getIntent().getStringExtra("txt1");
        tx2 = getIntent().getStringExtra("txt2");
        tx3 = getIntent().getStringExtra("txt3");
        tx4 = getIntent().getStringExtra("txt4");
        tx5 = getIntent().getStringExtra("txt5");
        tx6 = getIntent().getStringExtra("txt6");
        tx7 = getIntent().getStringExtra("txt7");
        tx8 = getIntent().getStringExtra("txt8");
        tx9 = getIntent().getStringExtra("txt9");
        tx10 = getIntent().getStringExtra("txt10");

        // The activity itself handles the share icon's click in onClick.
        shareimg.setOnClickListener(this);

        title.setText(titeltxt);
        date.setText(date1txt);
        tag.setText(tagtxt);
        // The paragraphs that arrived are the article's body, one after another.
        StringBuilder body = new StringBuilder();
        // Empty or missing paragraphs are skipped, so with para1 and para3 present and para2
        // absent the body is para1, a blank line, then para3.
        for (String txt : new String[]{txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8}) {
            if (!TextUtils.isEmpty(txt)) body.append(txt).append("\n\n");
        }
        TextView details = findViewById(R.id.detail_id);
        // trim() drops the blank line left after the last paragraph.
        details.setText(body.toString().trim());
        // The body view is made visible even when no paragraph arrived.
        details.setVisibility(View.VISIBLE);

        // DisplayImage receives the same extra keys this screen was given, so the ten pairs pass
        // through without renaming.
        imgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fav = new Intent(ArticleView.this, DisplayImage.class);
                fav.putExtra("img1", im1);
                fav.putExtra("img2", im2);
                fav.putExtra("img3", im3);
                fav.putExtra("img4", im4);
                fav.putExtra("img5", im5);
                fav.putExtra("img6", im6);
                fav.putExtra("img7", im7);
                fav.putExtra("img8", im8);
                fav.putExtra("img9", im9);
                fav.putExtra("img10", im10);

                fav.putExtra("txt1", tx1);
                fav.putExtra("txt2", tx2);
                fav.putExtra("txt3", tx3);
                fav.putExtra("txt4", tx4);
                fav.putExtra("txt5", tx5);
                fav.putExtra("txt6", tx6);
                fav.putExtra("txt7", tx7);
                fav.putExtra("txt8", tx8);
                fav.putExtra("txt9", tx9);
                fav.putExtra("txt10", tx10);
                startActivity(fav);

            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.shareimg) {
            String sharesub = (String) title.getText();
            String sharetext = getIntent().getStringExtra("para1");
            String sharetext2 = getIntent().getStringExtra("para2");
            String sharetext3 = "*Read more in MelriTia*\n"+"\"https://play.google.com/store/apps/details?id=com.melritia.user.melritia\"";
            // The message is the title wrapped in asterisks, then the first two paragraphs joined
            // with no separator, then a fixed line pointing readers to the app's store page.
            String sharemain = "*"+sharesub+"*"+"\n "+sharetext+sharetext2+"\n"+sharetext3;
            Intent send = new Intent(Intent.ACTION_SEND);
            // With MIME type text/html the chooser offers apps that accept that type, and the user
            // picks one each time.
            send.setType("text/html");
            send.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
            send.putExtra(Intent.EXTRA_TEXT, sharemain);
            startActivity(Intent.createChooser(send, "send this message to"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, Searchvet.class));
                return true;

            case R.id.list_itemabout:
                startActivity(new Intent(this, About.class));
                return true;

            case R.id.list_itemHELP:
                startActivity(new Intent(this, Help.class));
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
