/*
 * Shows a two-tab screen, "Brand" and "Top Recommended", whose pages come from
 * BrandIndexPagerAdapter inside a ViewPager. Tabs and pager are wired both ways: swiping moves the
 * tab indicator, and tapping a tab moves the pager and empties the fragment back stack.
 */
package com.melritia.user.melritia.view;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melritia.user.melritia.R;

public class BrandIndexActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    /**
     * Same preference file name as the brand list adapter, which reads the user name and token
     * from it.
     */
    private static final String MY_PREF = "preference file";
    private SharedPreferences.Editor editor;


    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_index);
        getSupportActionBar().hide();

        sharedPreferences = getApplicationContext().getSharedPreferences(MY_PREF, MODE_PRIVATE);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Brand"));
        tabLayout.addTab(tabLayout.newTab().setText("Top Recommended"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.viewpager);

        final BrandIndexPagerAdapter adapter = new BrandIndexPagerAdapter(getSupportFragmentManager());


        viewPager.setAdapter(adapter);
        // With only two pages, a limit of one keeps the other page alive while either is shown.
        viewPager.setOffscreenPageLimit(1);
        // Swipes update the selected tab here, and the listener below covers the reverse
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // popBackStack is asynchronous, so the count stays the same during the loop and
                // one pop is queued per entry. For example, three stacked detail screens queue
                // three pops, which returns the tab to its root page.
                for (int i = 0; i < getSupportFragmentManager().
                        getBackStackEntryCount(); ++i) {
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
