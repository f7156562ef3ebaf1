/*
 * Serves a fixed list of fragments to a ViewPager in order, with optional tab titles taken from a
 * parallel list.
 */
package com.dralero.common_base.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fixed fragments; page i is titled titles.get(i) when there is one. */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    @SuppressWarnings("deprecation")
    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // The one-argument FragmentPagerAdapter constructor is deprecated; it keeps the older
        // behavior where off-screen pages are still resumed.
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles == null ? new ArrayList<String>() : titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragments leaves the later pages untitled (null) instead
        // of throwing.
        return position < titles.size() ? titles.get(position) : null;
    }
}
