/*
 * Supplies the 21 pages of a swipeable tab strip, positions 0 to 20, each with a localized title
 * and a fragment. Titles depend on the current_culture value read through TinyDB on every call,
 * which picks an English resource or passes the other resource through Utils.toDisplayText.
 * getItem returns a dedicated fragment for positions 4, 5, 14, 17, 18, 19 and 20, and a
 * GeneralFragment built from the position for every other one. As a FragmentStatePagerAdapter it
 * may drop off-screen pages and rebuild them later by calling getItem again.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.ExchangeRates;
import com.peltebex.peltebex.ui.GeneralFragment;
import com.peltebex.peltebex.ui.HomeLoanCalculatorFragment;
import com.peltebex.peltebex.ui.IncomeTaxCalculator;
import com.peltebex.peltebex.ui.LandOwnerService;
import com.peltebex.peltebex.ui.PropertyMagazine;
import com.peltebex.peltebex.ui.PropertyTaxCalculator;
import com.peltebex.peltebex.ui.SquareFeetToAcre;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class GeneralPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used both to read string resources and to build TinyDB from its application context.
     */
    private final Context context;
    /**
     * Private, so instances are obtained through create.
     */
    private GeneralPagerAdapter(FragmentManager fm, Context context, int calculatorIndex) {
        super(fm);
        this.context = context;
    }

    public static GeneralPagerAdapter create(FragmentManager fm, Context context, int calculatorIndex) {
        return new GeneralPagerAdapter(fm, context, calculatorIndex);
    }

    @Override
    public int getCount() {
        // Must match the title and fragment switches, which cover positions 0 to 20. Raising this
        // count without adding cases gives the new pages the default property news title and a
        // GeneralFragment.
        return 21;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Built per call, so the culture is looked up afresh for each title rather than cached in
        // the adapter.
        TinyDB tinyDB = new TinyDB(context.getApplicationContext());
        // Each case picks between two resources. The first is used when the culture contains "en"
        // anywhere as a substring. Otherwise the second is used, passed through
        // Utils.toDisplayText.
        switch (position)
        {
            case 1:
                // For example, a stored culture of "en-US" yields tab_knowledge_en, while a value
                // with no "en" in it yields tab_knowledge_mm after toDisplayText.
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_knowledge_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_knowledge_mm));
                }
            case 2:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_feng_shui_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_feng_shui_mm));
                }
            case 3:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_events_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_events_mm));
                }
            // Title for the page whose fragment is HomeLoanCalculatorFragment in getItem.
            case 4:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_home_loan_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_home_loan_mm));
                }
            // Title for the page whose fragment is PropertyTaxCalculator in getItem.
            case 5:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_tax_calculator_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_tax_calculator_mm));
                }
            case 6:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_decoration_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_decoration_mm));
                }
            case 7:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_q_and_a_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_q_and_a_mm));
                }
            case 8:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_testimonials_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_testimonials_mm));
                }
            case 9:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_introduction_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_introduction_mm));
                }
            case 10:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_property_law_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_property_law_mm));
                }
            case 11:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_interviews_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_interviews_mm));
                }
            // Unlike its neighbours, this case uses the celebrity_interview pair, whose
            // non-English resource ends in _zg rather than _mm; it still goes through
            // toDisplayText.
            case 12:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.celebrity_interview);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.celebrity_interview_zg));
                }
            case 13:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_books_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_books_mm));
                }
            // Title for the PropertyMagazine page, built directly in getItem rather than through
            // GeneralFragment.
            case 14:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_magazine_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_magazine_mm));
                }
            case 15:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_cartoons_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_cartoons_mm));
                }
            case 16:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_places_to_visit_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_places_to_visit_mm));
                }
            // Title for the SquareFeetToAcre page; positions 17 to 20 all map to dedicated
            // fragments.
            case 17:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_acre_calculator_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_acre_calculator_mm));
                }
            case 18:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_income_tax_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_income_tax_mm));
                }
            case 19:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_land_owner_service_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_land_owner_service_mm));
                }
            case 20:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_exchange_rates_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_exchange_rates_mm));
                }
            // Handles position 0, the first tab, since the switch has no case 0. It also catches
            // any position outside 1 to 20, so an unexpected index still gets a title instead of
            // null.
            default:
                if (tinyDB.getString("current_culture").contains("en")) {
                    return context.getString(R.string.tab_property_news_en);
                } else {
                    return Utils.toDisplayText(context.getString(R.string.tab_property_news_mm));
                }
        }
    }

    /**
     * The branches are not in position order, but each position matches at most one branch, so the
     * order does not affect the result. Each dedicated fragment must stay paired with its title
     * above: 4 home loan, 5 tax calculator, 14 magazine, 17 acre calculator, 18 income tax, 19
     * land owner service, 20 exchange rates.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 5) {
            return new PropertyTaxCalculator();
        } else if (position == 14) {
            return new PropertyMagazine();
        }else if (position == 19) {
            return new LandOwnerService();
        } else if (position == 17) {
            return new SquareFeetToAcre();
        } else if (position == 18) {
            return new IncomeTaxCalculator();
        } else if (position == 4) {
            return new HomeLoanCalculatorFragment();
        } else if (position == 20) {
            return new ExchangeRates();
        } else {
            // Covers positions 0 to 3, 6 to 13, 15 and 16. The fragment receives the same index
            // used for the title, for example 9 for the introduction tab or 0 for property news.
            return GeneralFragment.newInstance(position);
        }
    }
}
