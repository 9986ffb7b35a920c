/*
 * Backs a three-page pager whose pages are PriceIndexFragment instances built from their position
 * alone. The tabs are titled current, last-month and last-quarter price, from the English or
 * Myanmar string set chosen by Utils.isEnglishCulture. Instances come from the static create
 * factory, because the constructor is private.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.PriceIndexFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class PriceIndexPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    private PriceIndexPagerAdapter(FragmentManager fm, Context context) {

        super(fm);
        this.context = context;
    }

    public static PriceIndexPagerAdapter create(FragmentManager fragmentManager, Context context) {
        return new PriceIndexPagerAdapter(fragmentManager, context);
    }

    @Override
    public int getCount() {

        // Three pages: position 0 takes its title from the default branch, and positions 1 and 2
        // from their own cases.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Built on each call from the application context, so the culture check is repeated every
        // time titles are read.
        TinyDB tinyDB = new TinyDB(context.getApplicationContext());

        switch (position) {
            case 1:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.last_month_price);
                else
                    return Utils.toDisplayText(context.getString(R.string.last_month_price_myanmar));
            case 2:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.last_quarter_price);
                else
                    return Utils.toDisplayText(context.getString(R.string.last_quarter_price_myanmar));
            // Position 0 and any out-of-range position land here and use the current_price string
            // for the current culture.
            default:
                if(Utils.isEnglishCulture(tinyDB))
                    return context.getString(R.string.current_price);
                else
                    return Utils.toDisplayText(context.getString(R.string.current_price_myanmar));
        }
    }

    @Override
    public Fragment getItem(int position) {

        // The position is the only argument, so pages 0, 1 and 2 differ only by that index.
        return PriceIndexFragment.newInstance(position);
    }
}
