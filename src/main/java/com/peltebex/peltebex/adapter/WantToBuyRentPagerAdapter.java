/*
 * Supplies a two-page pager of ItemListFragment pages for sale or wanted listings. getItem builds
 * a new fragment for the requested index with the isSale and isWanted flags. getPageTitle gives
 * page 0 a filter title and page 1 a list title, picking the wanted or sale strings by isWanted.
 * It uses the English strings or the _zg strings run through Utils.toDisplayText, based on the
 * culture stored in TinyDB.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.ItemListFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class WantToBuyRentPagerAdapter extends FragmentStatePagerAdapter {
    private final boolean isSale;
    private final boolean isWanted;
    private final Context context;

    /**
     * The constructor is private, so instances come from newInstance.
     */
    private WantToBuyRentPagerAdapter(FragmentManager fm, Context context, boolean isSale, boolean isWanted) {
        super(fm);
        this.context = context;
        this.isSale = isSale;
        this.isWanted = isWanted;
    }

    public static WantToBuyRentPagerAdapter newInstance(FragmentManager fm, Context context, boolean isSale, boolean isWanted) {
        return new WantToBuyRentPagerAdapter(fm, context, isSale, isWanted);
    }

    @Override
    public int getCount() {
        // The count is fixed at two, matching the two cases handled in getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String filterTitle;
        String liveTitle;

        // A TinyDB on the application context is created on each title request, so every title
        // reflects the culture stored at that moment.
        TinyDB tinyDB = new TinyDB(context.getApplicationContext());
        if (isWanted) {
            if (Utils.isEnglishCulture(tinyDB)) {
                filterTitle = context.getString(R.string.filter_for_wanted_title);
                liveTitle = context.getString(R.string.list_for_wanted_title);
            } else {
                filterTitle = Utils.toDisplayText(context.getString(R.string.filter_for_wanted_title_zg));
                liveTitle = Utils.toDisplayText(context.getString(R.string.list_for_wanted_title_zg));
            }
        } else {
            if (Utils.isEnglishCulture(tinyDB)) {
                filterTitle = context.getString(R.string.filter_for_sale_title);
                liveTitle = context.getString(R.string.list_for_sale_title);
            } else {
                filterTitle = Utils.toDisplayText(context.getString(R.string.filter_for_sale_title_zg));
                liveTitle = Utils.toDisplayText(context.getString(R.string.list_for_sale_title_zg));
            }
        }

        // Positions 0 and 1 map to the filter and list titles. Any other position falls to the
        // base PagerAdapter, which returns null.
        switch (position) {
            case 0:
                return filterTitle;
            case 1:
                return liveTitle;
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public Fragment getItem(int index) {
        // The index passed to the fragment is 0 or 1, matching the title order above.
        return ItemListFragment.newInstance(index, isSale, isWanted);
    }
}
