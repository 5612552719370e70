package com.melritia.user.melritia.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the drug index, in the order of its tabs: "A - Z", then "Category".
 */
public class DrugIndexPagerAdapter extends FragmentPagerAdapter {

    public DrugIndexPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new AtoZFragment();
        else
            return new CategoryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
