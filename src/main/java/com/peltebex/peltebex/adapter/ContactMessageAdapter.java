/*
 * Supplies a ViewPager with exactly one page, a ContactMessageFragment built by newInstance from
 * the page position, which can only be 0 here. Instances come only from create, since the
 * constructor is private.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.ui.ContactMessageFragment;

public class ContactMessageAdapter extends FragmentStatePagerAdapter {

    Context context;

    private ContactMessageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public static ContactMessageAdapter create(FragmentManager fm, Context context) {

        return new ContactMessageAdapter(fm,context);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter may drop this page and call getItem again, which builds a fresh
        // fragment each time.
        return ContactMessageFragment.newInstance(position);
    }

}
