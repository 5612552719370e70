package com.melritia.user.melritia.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the brand index, in the order of its tabs: "Brand", then "Top Recommended".
 */
public class BrandIndexPagerAdapter extends FragmentPagerAdapter {

    public BrandIndexPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new BrandFragment();
        else
            return new TopRecommendedFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
