/*
 * Supplies a pager with a single page, a FavoriteFragment built for its position. The constructor
 * is private, so instances come only from the static create method. getCount returns 1, so getItem
 * is asked only for position 0.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.ui.FavoriteFragment;

public class FavoriteAdapter extends FragmentStatePagerAdapter {
    Context context;


    private FavoriteAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    public static FavoriteAdapter create(FragmentManager fragmentManager, Context context) {
        return new FavoriteAdapter(fragmentManager, context);
    }

    @Override
    public Fragment getItem(int position) {
        return FavoriteFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 1;
    }


}
