/*
 * Supplies a ViewPager with one PageFragment per tab name, passing the name as the "name"
 * argument. getItemPosition reports every fragment the manager still holds as changed, so a
 * notifyDataSetChanged call rebuilds those pages from the current names list.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrotix.fitness.meknes.programme.page.PageFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> names;
    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm, ArrayList<String> names) {
        super(fm);
        this.fragmentManager = fm;
        this.names = names;
    }

    // Fragments still held by the manager report POSITION_NONE, all others POSITION_UNCHANGED.
    @Override
    public int getItemPosition(Object object) {
        // The manager's list is copied on each call and kept in the field, which is read only
        // here.
        this.fragments = new ArrayList<>(this.fragmentManager.getFragments());
        if (this.fragments.contains(object)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int pos) {
        // The pager calls this when it has no fragment for pos, so each such page is built fresh
        // with its tab name.
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("name", names.get(pos));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return names.size();
    }
}
