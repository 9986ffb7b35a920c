/*
 * Shows a tabbed search screen whose pages come from a SearchPagerAdapter fed by the launching
 * intent's extras. onCreate binds views, sets the toolbar title from the stored current_culture
 * preference, builds the adapter and ties it to the tab strip. It then picks a tab typeface based
 * on Utils.isUnicodeFontNeeded() and the device brand. The options menu switches the stored
 * culture and restarts the task at ItemListActivity, opens the about screen, checks for updates or
 * closes the screen. A static title reference is refreshed on each resume and released on destroy
 * when it still belongs to this instance.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.adapter.SearchPagerAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    @BindView(R.id.pager)
    ViewPager mSearchListPager;

    TinyDB prefs;
    /**
     * This field is static, so it holds the toolbar title of the most recently created or resumed
     * instance, until that instance is destroyed.
     */
    public static ZawgyiTextViewWithBold titleTextView;

    /////////////////
    //    LIFE     //
    /////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView, because the lookups search the inflated layout;
        // mToolbar is used on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // Blanks the action bar's own title; the visible title is the toolbar_title view filled
        // below.
        actionBar.setTitle("");
        // prefs must exist before the culture check just below, and the menu handlers reuse it to
        // store the chosen culture.
        prefs = new TinyDB(getApplicationContext());

        // Toolbar title follows the current culture
        titleTextView = (ZawgyiTextViewWithBold) mToolbar.findViewById(R.id.toolbar_title);
        // Any culture string containing en, such as en, selects the English title. Every other
        // value, including myanmar, takes the Myanmar title, which is re-set through
        // Utils.unicodeToZawgyi when Utils.isUnicodeFontNeeded() is true.
        if (prefs.getString("current_culture").contains("en")) {
            titleTextView.setText(getResources().getString(R.string.find_sweet_home));
        }else {
            titleTextView.setText(getResources().getString(R.string.find_home_title));

            if (Utils.isUnicodeFontNeeded()) {
                titleTextView.setText(Utils.unicodeToZawgyi(getString(R.string.find_home_title)));
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);

        // Defaults to an empty string so the adapter never receives null for the title. The other
        // string extra, param_status, is passed as-is and is null when absent; missing int and
        // boolean extras become 0 and false.
        String agencySearchTitle = "";
        if( getIntent().getStringExtra("agency_search_title") != null ){
            agencySearchTitle = getIntent().getStringExtra("agency_search_title");
        }

        SearchPagerAdapter mSearchListAdapter = new SearchPagerAdapter(getSupportFragmentManager(), this,
                getIntent().getStringExtra("param_status"),
                getIntent().getIntExtra("agency_id_from_pub", 0),
                getIntent().getIntExtra("ad_type_from_pub", 0),
                agencySearchTitle,
                getIntent().getBooleanExtra("param_hide_hostel", false),
                getIntent().getIntExtra("param_index", 0)
        );

        // The tab strip reads the pager's adapter in setViewPager to build its tabs, so the
        // adapter must be set first.
        mSearchListPager.setAdapter(mSearchListAdapter);

        // 13dp converted to pixels, rounded
        int pageMargin = (int) (13 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5);
        // Despite its name, pageMargin is used as the tab text size in pixels. At density 2.0 it
        // is (int)(26 + 0.5) = 26, and at density 1.5 it is (int)(19.5 + 0.5) = 20.
        mTabs.setTextSize(pageMargin);
        mTabs.setViewPager(mSearchListPager);
        mTabs.setDividerColor(getResources().getColor(R.color.colorPrimary));
        mTabs.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTabs.setIndicatorColor(getResources().getColor(R.color.colorAccent));
        // Sets the default bold tab font; the block below replaces it when
        // Utils.isUnicodeFontNeeded() is true.
        mTabs.setTypeface(Typeface.createFromAsset(getAssets(),"pyidaungsu.ttf"), Typeface.BOLD);

        if (Utils.isUnicodeFontNeeded()) {
            // String.contains is case-sensitive, so both upper- and lower-case spellings of each
            // brand are listed.
            if( Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") || Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")){
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(),"zawgyi_for_oppo.ttf"), Typeface.BOLD);
            }else{
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(),"zawgyi.ttf"), Typeface.BOLD);
            }
        }
    }

    //=========================== MENU ======================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_zawgyi:
                // The chosen culture is stored before restarting. CLEAR_TASK with NEW_TASK
                // discards the current task, so ItemListActivity starts fresh and later screens
                // read the new current_culture value.
                prefs.putString("current_culture", "myanmar");
                Intent intentZawgyi = new Intent(SearchActivity.this, ItemListActivity.class);
                intentZawgyi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentZawgyi);
                return true;

            case R.id.menu_en:
                prefs.putString("current_culture", "en");
                Intent intentEn = new Intent(SearchActivity.this, ItemListActivity.class);
                intentEn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentEn);
                return true;
            case R.id.action_about:
                Intent intent = new Intent(SearchActivity.this, AboutActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_check_update:
                // Without a network, only a toast is shown and no update check is attempted.
                boolean isNetworkAvailable = NetService.isNetworkAvailable(this);
                if(!isNetworkAvailable){
                    Utils.showToast(this, this.getString(R.string.check_internet));
                }else{
                    Utils.checkAppVersion(this);
                }
                return true;
            // The toolbar's up arrow just closes this screen rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_response_msg);
        // The response-message item is only turned on while the first tab is showing and that
        // fragment's static results list exists and is visible.
        if(mSearchListPager.getCurrentItem() == 0){
            //fetched not null && visible
            View resultsListView = SearchLocationFragment.resultsListView;
            if(resultsListView != null && resultsListView.getVisibility() == View.VISIBLE){
                menuItem.setVisible(true);
            }
        }

        String isPrivate = getIntent().getStringExtra("param_status");
        // This check runs after the one above, so a private status hides the item even when the
        // results list is visible.
        if( isPrivate.equals("private")){
            menuItem.setVisible(false);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mToolbar.setBackgroundResource(R.drawable.toolbar_combined_for_2row);
        // Re-pointing the static field on resume makes it refer to the toolbar title of the screen
        // now in front.
        titleTextView = mToolbar.findViewById(R.id.toolbar_title);
        
    }

    @Override
    protected void onDestroy() {
        // Drop the static title only if it still belongs to this instance's toolbar.
        if (titleTextView != null && titleTextView == mToolbar.findViewById(R.id.toolbar_title)) {
            titleTextView = null;
        }
        super.onDestroy();
    }
}
