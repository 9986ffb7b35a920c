/*
 * Supplies the pages and tab titles of a search screen. listingKind 0 with a listingType other
 * than public_wanted_listing gives two pages, a SearchLocationFragment and a SearchPostNoFragment;
 * any other combination gives only the location page. Titles depend on the stored current_culture.
 * A culture containing "en" gets English strings; any other culture gets the Myanmar strings or
 * the listing title, passed through Utils.unicodeToZawgyi when Utils.isUnicodeFontNeeded is true.
 * A fresh TinyDB is read for each title, so a culture change shows the next time titles are asked
 * for.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.SearchLocationFragment;
import com.peltebex.peltebex.ui.SearchPostNoFragment;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final String listingType;
    private final int listingKind;
    private final int subCategory;
    private String listingTitle;
    private final boolean enabled;
    private int sortOrder;

    public SearchPagerAdapter(FragmentManager fragmentManager, Context context, String listingType,
                              int listingKind, int subCategory, String listingTitle, boolean enabled, int sortOrder) {
        super(fragmentManager);
        this.context = context;
        this.listingType = listingType;
        this.listingKind = listingKind;
        this.subCategory = subCategory;
        this.listingTitle = listingTitle;
        this.enabled = enabled;
        this.sortOrder = sortOrder;
    }

    @Override
    public int getCount() {
        // Example: kind 0 with "public" gives 2 pages, kind 0 with "public_wanted_listing" gives
        // 1, and kind 1 with any type gives 1.
        return (listingKind == 0 && !(listingType.equals("public_wanted_listing"))) ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The application context is used for the TinyDB, so the preferences do not depend on
        // which activity supplied the context.
        TinyDB tinyDB = new TinyDB(context.getApplicationContext());
        switch (position) {
            case 0: {
                // contains("en") matches any culture string that has "en" anywhere in it.
                if (tinyDB.getString("current_culture").contains("en")) {
                    if (this.listingType.equals("public_wanted_listing")) {
                        return listingTitle;
                    } else {
                        return context.getString(R.string.for_sale);
                    }
                } else {
                    if (this.listingType.equals("public_wanted_listing")) {
                        // The converted title is returned; the field keeps the original
                        if (Utils.isUnicodeFontNeeded()) {
                            // getItem passes the unconverted field to SearchLocationFragment, so
                            // what it receives does not depend on whether page titles were read first.
                            return Utils.unicodeToZawgyi(listingTitle);
                        }
                        return listingTitle;
                    } else {
                        // The Myanmar "for sale" string is converted only when a Unicode font is
                        // needed and returned as stored otherwise.
                        String forSale = context.getString(R.string.zawgyi_for_sale);
                        if (Utils.isUnicodeFontNeeded()) {
                            forSale = Utils.unicodeToZawgyi(context.getString(R.string.zawgyi_for_sale));
                        }
                        return forSale;
                    }
                }
            }
            // For the second page, "public" gets the serial-number search title, a wanted listing
            // gets its listing title, and any other type gets "for rent".
            case 1: {
                if (tinyDB.getString("current_culture").contains("en")) {
                    if (this.listingType.equals("public")) {
                        return context.getString(R.string.search_by_serial_number);
                    } else if (this.listingType.equals("public_wanted_listing")) {
                        return listingTitle;
                    } else {
                        return context.getString(R.string.for_rent);
                    }
                } else {
                    if (this.listingType.equals("public")) {
                        String bySerialNumber = context.getString(R.string.search_by_serial_number_myanmar);
                        if (Utils.isUnicodeFontNeeded()) {
                            return Utils.unicodeToZawgyi(context.getString(R.string.search_by_serial_number_myanmar));
                        }
                        return bySerialNumber;
                    } else if (this.listingType.equals("public_wanted_listing")) {
                        if (Utils.isUnicodeFontNeeded()) {
                            return Utils.unicodeToZawgyi(listingTitle);
                        }
                        return listingTitle;
                    } else {
                        String forRent = context.getString(R.string.zawgyi_for_rent);
                        if (Utils.isUnicodeFontNeeded()) {
                            forRent = Utils.unicodeToZawgyi(context.getString(R.string.zawgyi_for_rent));
                        }
                        return forRent;
                    }
                }
            }
            // Any position past 1 gets the same title as page 0.
            default: {
                if (tinyDB.getString("current_culture").contains("en")) {
                    if (this.listingType.equals("public_wanted_listing")) {
                        return listingTitle;
                    } else {
                        return context.getString(R.string.for_sale);
                    }
                } else {
                    if (this.listingType.equals("public_wanted_listing")) {
                        if (Utils.isUnicodeFontNeeded()) {
                            return Utils.unicodeToZawgyi(listingTitle);
                        }
                        return listingTitle;
                    } else {
                        String forSale = context.getString(R.string.zawgyi_for_sale);
                        if (Utils.isUnicodeFontNeeded()) {
                            forSale = Utils.unicodeToZawgyi(context.getString(R.string.zawgyi_for_sale));
                        }
                        return forSale;
                    }
                }
            }
        }
    }

    /**
     * Java matches case 1 whatever its place in the switch, so position 1 gets
     * SearchPostNoFragment and every other position, 0 included, gets SearchLocationFragment.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            default: {
                // The location page receives every filter value, and listingTitle is passed as
                // stored, never converted.
                fragment = SearchLocationFragment.newInstance(listingType,
                        this.listingKind, this.subCategory, listingTitle, enabled, sortOrder);
                break;
            }
            case 1: {
                // The serial-number page is built from the listing type alone.
                fragment = SearchPostNoFragment.newInstance(listingType);
                break;
            }
        }
        return fragment;
    }
}
