/*
 * Builds a four-page pager of agent lists. Each page is an AgentListFragment made from its
 * position, and each tab title is chosen by position and by the stored "current_culture" value.
 * getCount fixes how many positions the pager asks getItem and getPageTitle for.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.AgentListFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class AgentPagerAdapter extends FragmentStatePagerAdapter  {

    Context context;

    public AgentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 3, and position 0 has no case of its own, so it takes the
        // default title.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A new TinyDB is read on every title request, so a culture change shows the next time
        // titles are fetched.
        TinyDB tinyDB = new TinyDB(context);

        switch (position) {
            case 1:
                // A culture value containing "en" gets the plain string; any other value gets the
                // _uni string passed through Utils.toDisplayText.
                if(tinyDB.getString("current_culture").contains("en")){
                    return context.getString(R.string.agent_express);
                }else{
                    return Utils.toDisplayText(context.getString(R.string.agent_express_uni));
                }

            case 2:
                if(tinyDB.getString("current_culture").contains("en")){
                    return context.getString(R.string.agent_featured);
                }else{
                    return Utils.toDisplayText(context.getString(R.string.agent_featured_uni));
                }

            case 3:
                if(tinyDB.getString("current_culture").contains("en")){
                    return context.getString(R.string.agent_most_sold);
                }else{
                    return Utils.toDisplayText(context.getString(R.string.agent_most_sold_uni));
                }

            default:
                if(tinyDB.getString("current_culture").contains("en")){
                    return context.getString(R.string.agent_all);
                }else{
                    return Utils.toDisplayText(context.getString(R.string.agent_all_uni));
                }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The page position is passed on unchanged, so page 2 builds
        // AgentListFragment.newInstance(2).
        return AgentListFragment.newInstance(position);
    }

}
