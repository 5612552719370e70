/*
 * Hosts the drug index as two tabs, "A - Z" and "Category", backed by a ViewPager filled by
 * DrugIndexPagerAdapter. Pager and tabs are linked both ways: page swipes update the tab strip
 * through TabLayoutOnPageChangeListener, and tab taps move the pager. Selecting a tab also empties
 * the fragment back stack.
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melritia.user.melritia.R;

public class DrugIndexActivity extends AppCompatActivity{

    TabLayout tabLayout;
    ViewPager viewPager;

    SharedPreferences sharedPreferences;
    private static final String MY_PREF = "preference file";
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_index);
        getSupportActionBar().hide();

        // shared preferences
        sharedPreferences = getApplicationContext()
                .getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("A - Z"));
        tabLayout.addTab(tabLayout.newTab().setText("Category"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.viewpager);
        DrugIndexPagerAdapter pagerAdapter = new DrugIndexPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                // popBackStack only queues a pop, so the count stays the same during the loop and
                // one pop is queued per entry; three entries give three pops.
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

}
