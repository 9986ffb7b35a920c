/*
 * Runs the screen for posting a new ad. A ViewPager, filled by PostPagerAdapter with the contact
 * number and range text from the launching Intent, is linked to a PagerSlidingTabStrip. The
 * toolbar title follows the selected page through updateTitleForTab, in English or through
 * Utils.toDisplayText depending on the culture stored in TinyDB. Selecting page 3 or 4 also sends
 * a tracking event. Two menu items write a new culture to TinyDB and restart ItemListActivity as a
 * fresh task.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.PostPagerAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class PostActivity extends BaseActivity {

    @BindView(R.id.mTabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.mPostListPager)
    ViewPager mPostListPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    TinyDB prefs;
    /**
     * Read only in onPageSelected, to pick the tracking code; nothing in this class assigns it, so
     * it holds whatever other code set, or false by default.
     */
    public static boolean compactLayout;
    ZawgyiTextViewWithBold titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ad);
        // Must run before mToolbar, mTabs or mPostListPager are used below, since until then those
        // fields are null.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // Blank action bar title so that only the custom tv_title_toolbar view shows text.
            getSupportActionBar().setTitle("");
        }
        titleView = mToolbar.findViewById(R.id.tv_title_toolbar);
        prefs = new TinyDB(PostActivity.this);
        //set title by current culture
        String currentCulture = prefs.getString("current_culture");
        // Any stored culture containing "en" picks the English string. The tab title set further
        // down replaces this one for tab indexes 0 to 4.
        if (currentCulture.contains("en")) {
            titleView.setText(R.string.title_new_ad_en);
        }
        else {
            titleView.setText(Utils.toDisplayText(getString(R.string.title_new_ad)));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        }
        // Page to open first; 0 when the Intent carries no tabIndex.
        final int tabIndex = getIntent().getIntExtra("tabIndex", 0);

        final String contactNo = getIntent().getStringExtra("contact");
        String rangeStr = "";
        // rangeStr stays empty when the extra is absent or empty. Otherwise the Zawgyi-to-Unicode
        // result is replaced, when Utils.isUnicodeFontNeeded holds, by a Unicode-to-Zawgyi
        // conversion of the raw extra, so only one conversion reaches the adapter.
        if (getIntent().getStringExtra("wanted_listing_range_str") != null && !getIntent()
                .getStringExtra("wanted_listing_range_str").equals("")) {
            rangeStr = Utils.zawgyiToUnicode(getIntent().getStringExtra("wanted_listing_range_str"));
            if (Utils.isUnicodeFontNeeded())
                rangeStr = Utils.unicodeToZawgyi(getIntent().getStringExtra("wanted_listing_range_str"));
        }

        //Tab * Page Pager
        PostPagerAdapter pagerAdapter = new PostPagerAdapter(getSupportFragmentManager(), PostActivity.this, contactNo,
                                                             rangeStr);
        mPostListPager.setAdapter(pagerAdapter);
        // Set directly because the page listener is only attached afterwards.
        updateTitleForTab(tabIndex);
        mPostListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTitleForTab(i);
                // Only pages 3 and 4 are tracked. For example, page 3 with compactLayout false
                // sends (1, 10), and page 4 with it true sends (1, 6).
                if (i == 3) {
                    if (compactLayout)
                        Utils.sendTrackingEvent(PostActivity.this, prefs, 1, 5);
                    else Utils.sendTrackingEvent(PostActivity.this, prefs, 1, 10);
                }
                else if (i == 4) {
                    if (compactLayout)
                        Utils.sendTrackingEvent(PostActivity.this, prefs, 1, 6);
                    else Utils.sendTrackingEvent(PostActivity.this, prefs, 1, 11);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The strip reads its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        mTabs.setViewPager(mPostListPager);
        mPostListPager.setCurrentItem(tabIndex);

        //Tab Styling
        int pxScaled = (int) (13 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5);
        mTabs.setTextSize(pxScaled);
        mTabs.setDividerColor(getResources().getColor(R.color.text_white));
        mTabs.setTextColor(getResources().getColor(R.color.text_white));
        mTabs.setIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"), Typeface.BOLD);

        //if is-zawgyi enable-> need zawgyi font
        if (Utils.isUnicodeFontNeeded()) {
            String phoneBrand = android.os.Build.BRAND;
            // Brand is matched only in all-capital or all-lowercase spelling. Those brands get
            // zawgyi_for_oppo.ttf; any other device gets zawgyi.ttf, replacing the Pyidaungsu
            // default.
            if (phoneBrand.contains("OPPO") || phoneBrand.contains("oppo") ||
                phoneBrand.contains("VIVO") || phoneBrand.contains("vivo")) {
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi_for_oppo.ttf"), Typeface.BOLD);
            }
            else mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"), Typeface.BOLD);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        // Of the shared home menu, only the group_post items are made visible here.
        menu.setGroupVisible(R.id.group_post, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_show_all_ads:
                Intent aboutUsIntent = new Intent(PostActivity.this, AboutActivity.class);
                startActivity(aboutUsIntent);
                return true;
            case R.id.menu_change_to_zawgyi:
                // The version check runs only with a network connection; without one the user sees
                // just a toast.
                if (NetService.isNetworkAvailable(PostActivity.this)) {
                    Utils.checkAppVersion(PostActivity.this);
                }
                else {
                    Utils.showToast(PostActivity.this, getString(R.string.compalin_no_internet));
                }
                return true;
            case R.id.menu_filter:
                // The culture is stored before the launch because CLEAR_TASK with NEW_TASK
                // discards this screen and its back stack, leaving ItemListActivity alone in a new
                // task.
                prefs.putString("current_culture", "myanmar");
                Intent iZawgyi = new Intent(this, ItemListActivity.class);
                iZawgyi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(iZawgyi);
                return true;
            case R.id.menu_special_offer:
                prefs.putString("current_culture", "en");
                Intent iEnglish = new Intent(this, ItemListActivity.class);
                iEnglish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(iEnglish);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mToolbar.setBackgroundResource(R.drawable.rectangle_bg_white_round_corners);
    }

    /**
     * Maps pager positions 0 to 4 to the sale, rent, wanted, needed and service titles. English
     * strings are used as-is when Utils.isEnglishCulture(prefs) holds; otherwise they pass through
     * Utils.toDisplayText. Any other position leaves the title unchanged and shows a long toast.
     */
    public void updateTitleForTab(int position) {
        if (Utils.isEnglishCulture(prefs)) {
            switch (position) {
                case 0:
                    titleView.setText(getString(R.string.post_sale_en));
                    break;
                case 1:
                    titleView.setText(getString(R.string.post_rent_en));
                    break;
                case 2:
                    titleView.setText(getString(R.string.post_wanted_en));
                    break;
                case 3:
                    titleView.setText(getString(R.string.post_needed_en));
                    break;
                case 4:
                    titleView.setText(getString(R.string.post_service_post_en));
                    break;
                default:
                    Toast.makeText(this, "Wrong New Ad Type!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        else {
            switch (position) {
                case 0:
                    titleView.setText(Utils.toDisplayText(getString(R.string.post_sale)));
                    break;
                case 1:
                    titleView.setText(Utils.toDisplayText(getString(R.string.post_rent)));
                    break;
                case 2:
                    titleView.setText(Utils.toDisplayText(getString(R.string.post_wanted)));
                    break;
                case 3:
                    titleView.setText(Utils.toDisplayText(getString(R.string.post_needed)));
                    break;
                case 4:
                    titleView.setText(Utils.toDisplayText(getString(R.string.post_service_post)));
                    break;
                default:
                    Toast.makeText(this, "Wrong New Ad Type!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
