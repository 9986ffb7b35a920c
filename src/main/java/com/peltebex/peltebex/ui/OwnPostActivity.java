/*
 * Hosts one tabbed pager screen whose content is chosen by the "FROM" string extra of the
 * launching intent. onCreate binds the toolbar, tab strip and pager, then picks all toolbar labels
 * for the current culture. Myanmar labels may be converted through the shared ZawgyiDetector. It
 * then styles the tabs and, in one switch, removes stale tagged fragments, installs the matching
 * pager adapter, sets the toolbar title and links the tab strip to the pager. A page-change
 * listener sends tracking events only while the toolbar title equals pageTitle. The options menu
 * closes the screen, opens About, checks for updates, or stores a new culture in TinyDB and
 * restarts the task at ItemListActivity.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ContactMessageAdapter;
import com.peltebex.peltebex.adapter.FavoriteAdapter;
import com.peltebex.peltebex.adapter.GeneralPagerAdapter;
import com.peltebex.peltebex.adapter.OwnPostPagerAdapter;
import com.peltebex.peltebex.adapter.PriceIndexPagerAdapter;
import com.peltebex.peltebex.adapter.WantToBuyRentPagerAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.Objects;

public class OwnPostActivity extends AppCompatActivity {
    /**
     * These three views are filled in by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have both run; every later use in onCreate depends on that order.
     */
    @BindView(R.id.viewpager)
    ViewPager mItemListPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created once per activity in onCreate. It is read for the culture check and the tracking
     * calls, and written by the language menu items.
     */
    TinyDB tinyDb;
    /**
     * One detector shared by every instance of this screen. It is passed to each
     * Utils.unicodeToZawgyiWithDetector call here instead of building a new one per label.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Label that the page-change listener compares against the toolbar title. It starts empty and
     * is reassigned in onCreate before the listener can fire. In English culture it ends up as
     * R.string.title; otherwise it is R.string.list, converted when a Unicode font is needed.
     */
    private String pageTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the FragmentManager has restored any saved fragments before
        // the switch below scans them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_post);
        // Binding must come after setContentView, because ButterKnife looks the annotated ids up
        // in the inflated layout.
        ButterKnife.bind(this);

        tinyDb = new TinyDB(this);

        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails fast with a NullPointerException if the toolbar did not become the support action
        // bar, instead of failing later on setDisplayHomeAsUpEnabled.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //title view inside the toolbar
        ZawgyiTextViewWithBold titleView = mToolbar.findViewById(R.id.toolbar_title);

        //Pick the titles for the current culture
        String myspaceTitle;
        String savedPostTitle;
        String latestNewsTitle;
        String propertyDecoration;
        String messages;
        String myspaces;

        // This default is computed for every culture, including the Unicode-to-Zawgyi conversion.
        // The English branch below overwrites it, so the conversion only matters for the Myanmar
        // path.
        pageTitle = getString(R.string.list);
        if (Utils.isUnicodeFontNeeded()) {
            pageTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.list));
        }

        // English culture takes plain string resources with no conversion. The Myanmar branch
        // takes the _mm variants and, when a Unicode font is needed, replaces each one with its
        // converted form.
        if (Utils.isEnglishCulture(tinyDb)) {
            myspaceTitle = getResources().getString(R.string.myspace);
            savedPostTitle = getResources().getString(R.string.favorite);
            latestNewsTitle = getString(R.string.new_index);
            messages = getResources().getString(R.string.my_messages);
            propertyDecoration = getString(R.string.property_decoration);
            pageTitle = getString(R.string.title);
            myspaces = getString(R.string.my_spaces);

        } else {
            myspaceTitle = getResources().getString(R.string.myspace_mm);
            savedPostTitle = getResources().getString(R.string.favorite_mm);
            latestNewsTitle = getString(R.string.new_index_mm);
            messages = getResources().getString(R.string.my_messages_mm);
            propertyDecoration = getString(R.string.property_decoration_mm);
            myspaces = getString(R.string.my_spaces_mm);


            // Each label is re-read from resources and converted, so the plain _mm values assigned
            // just above are only kept when no Unicode font is needed.
            if (Utils.isUnicodeFontNeeded()) {
                myspaceTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myspace_mm));
                savedPostTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.favorite_mm));
                latestNewsTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.new_index_mm));
                messages = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.my_messages_mm));
                propertyDecoration = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.property_decoration_mm));
                myspaces = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.my_spaces_mm));
            }
        }


        // set the tab design
        int tab_padding = (int) (13 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5);
        // The size is 13 scaled by screen density and rounded by adding 0.5 before the int cast.
        // On a density 2.0 screen, 13 * 2.0 + 0.5 = 26.5 becomes 26; on density 1.5, 19.5 + 0.5 =
        // 20.0 becomes 20.
        mTabs.setTextSize(tab_padding);
        mTabs.setDividerColor(getResources().getColor(R.color.white_grey));
        mTabs.setIndicatorColor(getResources().getColor(R.color.orange));
        mTabs.setTextColor(getResources().getColor(R.color.white_grey));


        // Default bold tab typeface loaded from the app assets. It stays in effect unless the
        // Unicode-font branch below replaces it.
        String Number_Bold_Path = "pyidaungsu.ttf";
        mTabs.setTypeface(Typeface.createFromAsset(this.getAssets(), Number_Bold_Path), Typeface.BOLD);

        // When a Unicode font is needed, the default face is replaced. The choice between the two
        // Zawgyi asset files depends only on Build.BRAND.
        if (Utils.isUnicodeFontNeeded()) {

            // The check is a case-sensitive substring test on four exact spellings. A brand string
            // that matches none of them falls to the plain zawgyi.ttf asset.
            if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") || Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {

                String OppoVivo_Number_Bold_Path = "zawgyi_for_oppo.ttf";
                mTabs.setTypeface(Typeface.createFromAsset(this.getAssets(), OppoVivo_Number_Bold_Path), Typeface.BOLD);
            } else {
                String Zawgyi_Path = "zawgyi.ttf";
                mTabs.setTypeface(Typeface.createFromAsset(this.getAssets(), Zawgyi_Path), Typeface.BOLD);

            }
        }


        // The listener is only attached when the pager was bound. The switch below still
        // dereferences mItemListPager without this check.
        if (mItemListPager != null) {
            mItemListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                // The anonymous listener captures the local titleView, so it reads whatever title
                // the switch below sets for this launch.
                @Override
                public void onPageSelected(int position) {

                    //For tracking events process
                    if (titleView.getText() == null)
                        return;
                    // Tracking is skipped unless the toolbar title exactly equals pageTitle. Among
                    // the switch branches, only "wantToBuyRent" with the wanted-list extra false
                    // sets the title to pageTitle.
                    if (!titleView.getText()
                            .toString()
                            .equals(pageTitle)) {
                        return;
                    }
                    // Only the first two pages report, as Utils.sendTrackingEvent(this, tinyDb, 1,
                    // 8) for page 0 and (…, 1, 9) for page 1. Selecting page 2 or later sends
                    // nothing.
                    if (position == 0) {
                        Utils.sendTrackingEvent(OwnPostActivity.this, tinyDb, 1, 8);
                    } else if (position == 1) {

                        Utils.sendTrackingEvent(OwnPostActivity.this, tinyDb, 1, 9);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }

        // Keeps the soft keyboard hidden when the window first appears, even if a view in a page
        // takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A missing "FROM" extra throws a NullPointerException here. An unknown value matches no
        // case, so the pager gets no adapter and the title keeps whatever the layout set.
        switch (Objects.requireNonNull(getIntent().getStringExtra("FROM"))) {
            // The "ads" and "wantToBuyRent" branches restore the page the caller asked for through
            // the "ownPostCurrentItem" extra. Most other branches jump to a fixed page.
            case "ads":
                titleView.setText(myspaceTitle);

                // Removes each fragment that has a tag other than "tab" or "pager", such as ones
                // the FragmentManager restored from savedInstanceState, so they do not linger
                // beside the new adapter's pages. Fragments with a null tag are left alone. Every
                // removal is committed as its own transaction.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                // The pager's child views and old adapter are dropped before the new adapter is
                // attached, so no page from a previous adapter is reused.
                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                // The same OwnPostPagerAdapter class serves both "ads" and "latestPropertyNews";
                // only the mode string passed in differs.
                mItemListPager.setAdapter(new OwnPostPagerAdapter(getSupportFragmentManager(), this, "ads"));
                // The default is 0 when the extra is absent. ViewPager clamps an index past the
                // end to its last page, so a stale value of 5 with three pages opens page 2.
                int currentItem = getIntent().getIntExtra("ownPostCurrentItem", 0);
                mItemListPager.setCurrentItem(currentItem);
                mTabs.setVisibility(View.VISIBLE);
                // The adapter must already be set when the strip is linked, because
                // PagerSlidingTabStrip reads the pager's adapter to build its tabs.
                // notifyDataSetChanged then rebuilds the tabs from that adapter.
                mTabs.setViewPager(mItemListPager);
                mTabs.notifyDataSetChanged();
                break;

            // Unlike "ads", this branch ignores "ownPostCurrentItem", so the pager opens on
            // whatever page the adapter starts at.
            case "latestPropertyNews":
                titleView.setText(latestNewsTitle);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(new OwnPostPagerAdapter(getSupportFragmentManager(), this, "latestPropertyNews"));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);
                mTabs.notifyDataSetChanged();
                break;

            // The title starts as pageTitle and is replaced by the "my spaces" label when the
            // wanted-list flag is set. In that case the tracking listener's equality check no
            // longer passes.
            case "wantToBuyRent":
                titleView.setText(pageTitle);
                // Defaults to false when the extra is absent. The same flag then goes into the
                // adapter as its last argument.
                boolean isWantedList = getIntent().getBooleanExtra("own_post_wanted_list", false);
                if (isWantedList)
                    titleView.setText(myspaces);


                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                // The third argument is fixed at true for this screen. The wanted-list flag from
                // the intent is the fourth.
                mItemListPager.setAdapter(
                        WantToBuyRentPagerAdapter.newInstance(
                                getSupportFragmentManager(),
                                this, true, isWantedList));
                // Reuses the currentItem local declared in the "ads" case. This is legal because
                // all cases share one switch scope and it is assigned before use here.
                currentItem = getIntent().getIntExtra("ownPostCurrentItem", 0);
                mItemListPager.setCurrentItem(currentItem);
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);
                mTabs.notifyDataSetChanged();
                break;

            // This is the first of many branches that share the "propertyDecoration" title. Each
            // passes its own selector to GeneralPagerAdapter.create and then opens a fixed page
            // index. In this one the selector is 4 and the start page is 11.
            case "propertyInterview":
                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 4));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                // The page is chosen after the strip is linked. If 11 is past the adapter's last
                // page, ViewPager clamps it to the last page.
                mItemListPager.setCurrentItem(11);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 3 with start page 9. The same clear, attach, link and
            // select steps follow.
            case "propertyIntro":
                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 3));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(9);
                mTabs.notifyDataSetChanged();
                break;


            // This branch uses selector 6 with start page 15.
            case "propertyCartoon":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 6));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(15);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 13 with start page 10.
            case "propertyLaws":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 13));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(10);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 7 with start page 13.
            case "propertyBook":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 7));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(13);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 12 with start page 14.
            case "propertyMagazine":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 12));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(14);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 14 with start page 3.
            case "propertyEvents":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 14));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(3);
                mTabs.notifyDataSetChanged();
                break;
            // This branch uses selector 5 with start page 2.
            case "propertyFengShui":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 5));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(2);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 8 with start page 6.
            case "propertyDecoration":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 8));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(6);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 17 with start page 19.
            case "landOwnerServices":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 17));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(19);
                mTabs.notifyDataSetChanged();
                break;


            // This branch uses selector 21 with start page 20.
            case "exchangeRate":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 21));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(20);
                mTabs.notifyDataSetChanged();
                break;


            // This branch uses selector 15 with start page 8.
            case "testimonial":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 15));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(8);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 9 with start page 12.
            case "celebrityInterview":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 9));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(12);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 20 with start page 4.
            case "homeLoanCalculator":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 20));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(4);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 19 with start page 18.
            case "incomeTax":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 19));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(18);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 2 with start page 7.
            case "propertyQA":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 2));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(7);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 16 with start page 16.
            case "places":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 16));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(16);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 18 with start page 17.
            case "square_to_acre":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 18));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(17);
                mTabs.notifyDataSetChanged();
                break;

            // This branch uses selector 11 with start page 5.
            case "propertyTaxCalculator":

                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 11));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(5);
                mTabs.notifyDataSetChanged();
                break;


            // This branch uses selector 0 and selects page 0 explicitly. With two or more pages
            // that makes the first page current; it also fires the tracking listener's position-0
            // path if the page actually changes and the title matches pageTitle.
            case "propertyNews":
                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 0));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(0);
                mTabs.notifyDataSetChanged();
                break;


            // This branch uses selector 1 with start page 1.
            case "propertyKnowledge":
                titleView.setText(propertyDecoration);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);

                mItemListPager.setAdapter(GeneralPagerAdapter.create(getSupportFragmentManager(), this, 1));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);

                mItemListPager.setCurrentItem(1);
                mTabs.notifyDataSetChanged();
                break;

            // This branch is the only one that resolves its title inline rather than from the
            // labels picked at the top of onCreate.
            case "priceIndex":

                // Same culture rule as the top of onCreate: English uses the plain string, Myanmar
                // uses the _mm string, converted when a Unicode font is needed.
                if (Utils.isEnglishCulture(tinyDb)) {
                    titleView.setText(getString(R.string.title_new_index));
                } else {

                    titleView.setText(getString(R.string.title_new_index_mm));
                    if (Utils.isUnicodeFontNeeded()) {
                        titleView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.title_new_index_mm)));
                    }
                }

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);
                // PriceIndexPagerAdapter.create takes no selector. The pager is then forced to
                // page 0 after the strip is linked.
                mItemListPager.setAdapter(PriceIndexPagerAdapter.create(getSupportFragmentManager(), this));
                mTabs.setVisibility(View.VISIBLE);
                mTabs.setViewPager(mItemListPager);
                mItemListPager.setCurrentItem(0);
                mTabs.notifyDataSetChanged();


                break;

            // "favourite" and "message" hide the tab strip but still link it. The strip keeps its
            // adapter reference while the pager shows the adapter's pages without tabs.
            case "favourite":
                titleView.setText(savedPostTitle);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);
                mItemListPager.setAdapter(FavoriteAdapter.create(getSupportFragmentManager(), this));
                // GONE removes the strip from layout so the pager can use its space. setViewPager
                // still needs the adapter set just above.
                mTabs.setVisibility(View.GONE);
                mTabs.setViewPager(mItemListPager);
                mTabs.notifyDataSetChanged();
                break;


            // Same pattern as "favourite", with ContactMessageAdapter supplying the pages and the
            // messages label as the title.
            case "message":
                titleView.setText(messages);

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab") && !fragment.getTag().equals("pager"))
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                    }
                }

                mItemListPager.removeAllViews();
                mItemListPager.setAdapter(null);
                mItemListPager.setAdapter(ContactMessageAdapter.create(getSupportFragmentManager(), this));
                mTabs.setVisibility(View.GONE);
                mTabs.setViewPager(mItemListPager);
                mTabs.notifyDataSetChanged();
                break;
        }

    }


    /**
     * Inflates the screen's own menu before delegating, so the items handled in
     * onOptionsItemSelected appear in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_own_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item returns true to consume the click. Any other id falls through to the
     * superclass at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate simply finishes this activity and returns to the
            // previous screen.
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_about:
                Intent i = new Intent(this, AboutActivity.class);
                startActivity(i);
                return true;

            // The update item returns true whether or not the network is up. Without a connection
            // it only shows a toast.
            case R.id.action_update:
                if (NetService.isNetworkAvailable(this)) {
                    Utils.checkAppVersion(this);
                    return true;
                } else {
                    Utils.showToast(OwnPostActivity.this, getString(R.string.no_internet_connection));
                    return true;
                }

            // The two language items differ only in the culture string they store under
            // "current_culture": "myanmar" or "en".
            case R.id.action_mm:

                // The new culture is written before the restart so the activities created next
                // pick their labels from it in onCreate.
                tinyDb.putString("current_culture", "myanmar");


                Intent intentMM = new Intent(this, ItemListActivity.class);
                // CLEAR_TASK together with NEW_TASK finishes every activity in the current task,
                // this one included, and starts ItemListActivity as the new root. No screen built
                // in the old language stays on the back stack.
                intentMM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMM);
                return true;

            case R.id.action_en:

                tinyDb.putString("current_culture", "en");

                // Same restart as the Myanmar item, launched after "en" has been stored.
                Intent intentEN = new Intent(this, ItemListActivity.class);
                intentEN.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentEN);
                return true;


        }
        // Items not matched above, including ones added to the menu later, are passed to
        // AppCompatActivity's default handling.
        return super.onOptionsItemSelected(item);
    }
}
