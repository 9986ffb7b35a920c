/*
 * Supplies six pages of item listings, positions 0 to 5, each an ItemListFragment built from its
 * position with both flag arguments false. Each title comes from a fixed resource pair per
 * position. The English resource is used when Utils.isEnglishCulture accepts the stored culture.
 * Otherwise the other resource is used, converted by Utils.unicodeToZawgyi when
 * Utils.isUnicodeFontNeeded returns true. A new TinyDB is made on each title request, so the
 * culture is read again every time.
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

public class ItemListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Private, so instances are obtained through create.
     */
    private ItemListPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Assigned only in the constructor and used in getPageTitle for string resources and the
     * TinyDB instance.
     */
    private Context context;

    public static ItemListPagerAdapter create(FragmentManager fm, Context context) {
        return new ItemListPagerAdapter(fm, context);
    }

    @Override
    public int getCount() {
        // Pages 0 to 5; the title switch has cases 1 to 5 and sends position 0 to its default
        // branch.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TinyDB tinyDB = new TinyDB(context.getApplicationContext());
        // The English test is delegated to Utils.isEnglishCulture here instead of a substring
        // check on the culture.
        switch (position) {
            case 1:
                if (Utils.isEnglishCulture(tinyDB)) {
                    return context.getString(R.string.item_tab_for_sale_en);
                } else {
                    String str = context.getString(R.string.item_tab_for_sale_mm);
                    // When conversion is needed, the resource is fetched again and converted.
                    // Otherwise the str already read is returned unchanged.
                    if (Utils.isUnicodeFontNeeded()) {
                        return Utils.unicodeToZawgyi(context.getString(R.string.item_tab_for_sale_mm));
                    } else {
                        return str;
                    }
                }
            case 2:
                if (Utils.isEnglishCulture(tinyDB)) {
                    return context.getString(R.string.item_tab_for_rent_en);
                } else {
                    String str = context.getString(R.string.item_tab_for_rent_mm);
                    if (Utils.isUnicodeFontNeeded()) {
                        return Utils.unicodeToZawgyi(context.getString(R.string.item_tab_for_rent_mm));
                    } else {
                        return str;
                    }
                }
            case 3:
                if (Utils.isEnglishCulture(tinyDB)) {
                    return context.getString(R.string.item_tab_new_properties_en);
                } else {
                    String str = context.getString(R.string.item_tab_new_properties_mm);
                    if (Utils.isUnicodeFontNeeded()) {
                        return Utils.unicodeToZawgyi(context.getString(R.string.item_tab_new_properties_mm));
                    } else {
                        return str;
                    }
                }
            case 4:
                if (Utils.isEnglishCulture(tinyDB)) {
                    return context.getString(R.string.item_tab_project_directory_en);
                } else {
                    String str = context.getString(R.string.item_tab_project_directory_mm);
                    if (Utils.isUnicodeFontNeeded()) {
                        return Utils.unicodeToZawgyi(context.getString(R.string.item_tab_project_directory_mm));
                    } else {
                        return str;
                    }
                }
            case 5:
                if (Utils.isEnglishCulture(tinyDB)) {
                    return context.getString(R.string.item_tab_hostel_en);
                } else {
                    String str = context.getString(R.string.item_tab_hostel_mm);
                    if (Utils.isUnicodeFontNeeded()) {
                        return Utils.unicodeToZawgyi(context.getString(R.string.item_tab_hostel_mm));
                    } else {
                        return str;
                    }
                }
            // Handles position 0, the first tab, and any position outside 1 to 5, so every index
            // gets the for you title pair.
            default:
                if (Utils.isEnglishCulture(tinyDB)) {
                    return context.getString(R.string.item_tab_for_you_en);
                } else {
                    String str = context.getString(R.string.item_tab_for_you_mm);
                    if (Utils.isUnicodeFontNeeded()) {
                        return Utils.unicodeToZawgyi(context.getString(R.string.item_tab_for_you_mm));
                    } else {
                        return str;
                    }
                }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Every page is the same fragment type, and only the position tells the listings apart. It
        // must therefore line up with the title switch, for example 3 for new properties or 5 for
        // hostel. Both boolean arguments are fixed at false for every page.
        return ItemListFragment.newInstance(position, false, false);
    }
}
