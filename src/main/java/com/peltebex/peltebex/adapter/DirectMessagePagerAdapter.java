/*
 * Supplies a two-page fragment pager whose pages are both DirectMsgToiMHFragment instances built
 * from their position. Each tab gets either an English title or a Myanmar-language title, chosen
 * from the saved culture. Page 0 gets the inbox title and every other position gets the sent
 * title.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.DirectMsgToiMHFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class DirectMessagePagerAdapter extends FragmentStatePagerAdapter {
    Context context;


    public DirectMessagePagerAdapter(Context context, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return DirectMsgToiMHFragment.newInstance(position);
    }

    @Override
    public int getCount() {

        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final TinyDB tinyDb;
        tinyDb = new TinyDB(context);
        // A current_culture containing "en" anywhere picks the English resource; otherwise the
        // Myanmar resource goes through Utils.toDisplayText. A new TinyDB is read on each call, so
        // a changed culture shows on the next title request.
        if (position == 0) {
            if (tinyDb.getString("current_culture").contains("en")) {
                return context.getString(R.string.direct_msg_tab_inbox_en);
            } else {
                return Utils.toDisplayText(context.getString(R.string.direct_msg_tab_inbox_mm));
            }
        } else {
            if (tinyDb.getString("current_culture").contains("en")) {
                return context.getString(R.string.direct_msg_tab_sent_en);
            } else {
                return Utils.toDisplayText(context.getString(R.string.direct_msg_tab_sent_mm));
            }
        }
    }

}
