/*
 * Drives a fixed five-page pager, where each page is a PostFragment made from its position plus
 * the property and listing types given at construction. A tab title is the English string when the
 * "current_culture" value stored in TinyDB contains "en". Otherwise it is the Myanmar string
 * passed through Utils.toDisplayText. As a FragmentPagerAdapter, it keeps the fragments it creates
 * in the FragmentManager instead of saving their state and destroying them.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.PostFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class PostPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final String propertyType;
    private final String listingType;

    public PostPagerAdapter(FragmentManager fm, Context context,
                            String propertyType, String listingType) {

        super(fm);
        this.context = context;
        this.propertyType = propertyType;
        this.listingType = listingType;
    }

    @Override
    public int getCount() {

        // Fixed at five and must match the title cases 0 to 4 below.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The culture string is read again in each case below. A value such as "en-US" gives the
        // English title, while "my" gives the Myanmar one.
        TinyDB skypeTinyDB = new TinyDB(context.getApplicationContext());

        switch (position) {
            case 0:
                if(skypeTinyDB.getString("current_culture").contains("en"))
                    return context.getString(R.string.buy);
                else
                    return Utils.toDisplayText(context.getString(R.string.buy_myanmar));
            case 1:
                if(skypeTinyDB.getString("current_culture").contains("en"))
                    return context.getString(R.string.rent);
                else
                    return Utils.toDisplayText(context.getString(R.string.rent_myanmar));
            case 2:
                if(skypeTinyDB.getString("current_culture").contains("en"))
                    return context.getString(R.string.detail);
                else
                    return Utils.toDisplayText(context.getString(R.string.detail_myanmar));
            case 3:
                if(skypeTinyDB.getString("current_culture").contains("en"))
                    return context.getString(R.string.location);
                else
                    return Utils.toDisplayText(context.getString(R.string.location_myanmar));
            case 4:
                if(skypeTinyDB.getString("current_culture").contains("en"))
                    return context.getString(R.string.upload);
                else
                    return Utils.toDisplayText(context.getString(R.string.upload_myanmar));
            default:
                // Positions outside 0 to 4 get the superclass title, which is null for
                // PagerAdapter.
                return super.getPageTitle(position);
        }
    }

    @Override
    public Fragment getItem(int position) {

        // Both types are passed unchanged to every page; only the position differs between pages.
        return PostFragment.newInstance(
                position,
                this.propertyType,
                this.listingType
        );
    }
}
