/*
 * Supplies the pages of a tabbed pager, where each page is an OwnPostFragment built from its
 * position and the category given at construction. The category sets the page count:
 * "latestPropertyNews" shows only the first two tabs, and any other category shows eleven. Each
 * tab title comes from a fixed pair of string resources per position. The English resource is used
 * when Utils.isEnglishCulture reports so for a TinyDB over the application context; otherwise the
 * Myanmar resource is used, passed through Utils.toDisplayText.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.OwnPostFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class OwnPostPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to build the TinyDB and to look up strings in getPageTitle.
     */
    Context context;
    /**
     * Must be non-null, because getCount calls equals on it and would throw NullPointerException
     * otherwise. It is passed unchanged to every page fragment.
     */
    private final String category;

    public OwnPostPagerAdapter(FragmentManager fm, Context context, String category) {
        super(fm);
        this.context = context;
        this.category = category;
    }

    @Override
    public int getCount() {
        // Only pages 0 and 1 exist for "latestPropertyNews". The other count of 11 matches the
        // title cases 0 through 10 below.
        if(category.equals("latestPropertyNews"))
            return 2;
        else
            return 11;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A new TinyDB is built on every title request, so the culture check runs again each time
        // rather than being cached in the adapter.
        TinyDB tinyDB = new TinyDB(context.getApplicationContext());
        switch (position) {
            case 0:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.buy);
                else
                    return Utils.toDisplayText(context.getString(R.string.buy_myanmar));
            case 1:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.rent);
                else
                    return Utils.toDisplayText(context.getString(R.string.rent_myanmar));
            case 2:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.detail);
                else
                    return Utils.toDisplayText(context.getString(R.string.detail_myanmar));
            case 3:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.office);
                else
                    return Utils.toDisplayText(context.getString(R.string.office_myanmar));
            case 4:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.land);
                else
                    return Utils.toDisplayText(context.getString(R.string.land_myanmar));
            case 5:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.mixed);
                else
                    return Utils.toDisplayText(context.getString(R.string.mixed_myanmar));
            case 6:
                if (Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.house_for_sale);
                else
                    return Utils.toDisplayText(context.getString(R.string.buy_house_myanmar));
            case 7:
                if (Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.house_for_rent);
                else
                    return Utils.toDisplayText(context.getString(R.string.rent_house_myanmar));
            case 8:
                if (Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.condo_for_sale);
                else
                    return Utils.toDisplayText(context.getString(R.string.buy_condo_myanmar));
            case 9:
                if (Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.condo_for_rent);
                else
                    return Utils.toDisplayText(context.getString(R.string.rent_condo_myanmar));
            case 10:
                if (Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.apartment_for_sale);
                else
                    return Utils.toDisplayText(context.getString(R.string.buy_apartment_myanmar));
                // Positions above 10 fall back to the superclass title, which is null for
                // PagerAdapter.
                default:
                    return super.getPageTitle(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment each time it is called. Because this is a state pager, a fragment
        // that leaves the kept range is destroyed and its saved state is restored when the pager
        // asks for that position again.
        return OwnPostFragment.newInstance(
                position,
                this.category
        );
    }
}
