/*
 * Runs the app's main screen: a ViewPager with a tab strip under a navigation drawer, where drawer
 * choices either swap the pager's adapter and page or open other screens after a short delay.
 * onCreate does the start-up work in order: it creates the message table, binds views, turns a
 * launching URL or the "go_to" extra into a follow-up screen, loads localized labels, builds the
 * pager and drawer, then starts the version check and the ad/event fetch over Retrofit.
 * currentTitle tells which pager adapter is installed, and isListingMode tells how the title and
 * the Back key behave. tinyDb is the shared store for login, culture and user data. A hidden
 * WebView bridge is rebuilt on each resume for logged-in users so logout and exit can call its
 * script functions.
 */
package com.peltebex.peltebex.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.AgentPagerAdapter;
import com.peltebex.peltebex.adapter.ItemListPagerAdapter;
import com.peltebex.peltebex.adapter.WantToBuyRentPagerAdapter;
import com.peltebex.peltebex.pelteBex;
import com.peltebex.peltebex.model.Agency;
import com.peltebex.peltebex.model.EventModel;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ItemListActivity extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    //region Variables
    public static boolean backHandled;
    public static boolean needsReload;
    /**
     * Static messaging token. registerFcmToken and the onResume token callback write it, and
     * initJavascriptInterface passes it to the web bridge. It stays empty until the first token
     * task succeeds.
     */
    public static String fcmToken = "";
    /**
     * Browser target used when no store app is available, in openMarketListing, and when opening
     * the store page fails, in openHuaweiStore.
     */
    public static String appWebsiteUrl = "http://www.property-portal.example/mobile-app";
    /**
     * Opened in onCreate only to make sure the notimsg table exists, then closed at once; no other
     * code here keeps it open.
     */
    SQLiteDatabase messageDb;
    /**
     * Key for the pager adapter that is installed. Each show*Tab method rebuilds the adapter only
     * when this differs from its own key. onCreate starts it at title_section2, the key the
     * sale/rent/new/project/hostel tabs share, so the listing adapter built at start-up is reused
     * by those tabs.
     */
    private String currentTitle;
    @BindView(R.id.item_list_pager)
    ViewPager mItemListPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Key-value store for login, culture and user fields. It is created in onCreate after the
     * deep-link parsing, so nothing before that point may touch it, and it is recreated on each
     * drawer selection.
     */
    private TinyDB tinyDb;
    /**
     * Read once in onCreate from "log_in". Later drawer actions (ads, privacy, post ads) use this
     * snapshot, so a login made after creation only counts once the activity is recreated.
     */
    private boolean loggedIn;
    /**
     * Message text view inside the app-version dialog layout. It is assigned in onCreate before
     * any version-check callback can fill it.
     */
    ZawgyiTextViewWithBold dialogMessageView;
    NavigationDrawerFragment navigationDrawer;
    /**
     * Labels chosen once in onCreate from the "current_culture" setting, and converted with
     * Utils.unicodeToZawgyi when Utils.isUnicodeFontNeeded is true.
     */
    String forYouTitle, propertyTitle, agentTitle, renovationTitle,
            newPropertiesTitle, hostelTitle, forRentTitle, logOutMessage,
            registerTitle, noNetworkMessage, profileLabel, emailLabel,
            exitMessage;
    /**
     * Shared HTTP client. onCreate adds the certificate pinner before it builds the restAdapter
     * used for the version check and the ads. The goTo 1/5/6 quota adapters wrap this same client
     * object.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Built once in onCreate from help_dialog_message. showAppMessageDialog and fetchMobileAd give
     * it a new custom title and then show it again.
     */
    AlertDialog appVersionDialog;
    private ZawgyiTextViewWithBold titleText;
    /**
     * Retrofit service built from restAdapter in onCreate, and rebuilt in checkAppVersion.
     * fetchMobileAd calls it directly, so it must be assigned before fetchMobileAd runs.
     */
    SyncPostService syncService;
    RestAdapter restAdapter;
    ZgToast toast;
    boolean showStartupDialog = false;
    int ownPostCurrentItem;
    /**
     * Off-screen WebView that hosts the script bridge. initJavascriptInterface replaces it, and
     * exit and logout call script functions on it only when it exists.
     */
    WebView webView;
    //endregion
    private String wantToBuyTitle = "";
    /**
     * True after the drawer picks a listing section. When it is true, updateTitleForPage renames
     * the toolbar on each page change, and Back on page 0 asks to exit instead of reopening drawer
     * item 0.
     */
    private boolean isListingMode = false;
    /**
     * Raw list of Post objects loaded from tinyDb. onResume refreshes it, and goTo 18 reads it to
     * build the compare screen.
     */
    ArrayList comparePosts = new ArrayList();

    //region Events
    private void openMarketListing(View source) {
        Uri uri;
        if (isGooglePlayInstalled()) {
            try {
                uri = Uri.parse("market://details?id=" + "com.example.propertyportal");
                Intent openStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(openStoreIntent);
            }
            //This is the condition that market not found. So open with browser.
            catch (ActivityNotFoundException e) {
                Intent openStoreWithBrowserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.propertyportal"));
                startActivity(openStoreWithBrowserIntent);
            }
        } else {
            Uri supportUri = Uri.parse(appWebsiteUrl);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, supportUri);
            startActivity(launchBrowser);
        }
    }

    /**
     * Opens the AppGallery web listing with ACTION_VIEW. If nothing can handle the intent, it
     * opens appWebsiteUrl in a browser instead.
     */
    private void openHuaweiStore(View source) {
        try {
            Intent openStoreIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://appgallery.huawei.com/#/app/YOUR_APPGALLERY_APP_ID"));
            startActivity(openStoreIntent);
        } catch (ActivityNotFoundException e) {
            Uri supportUri = Uri.parse(appWebsiteUrl);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, supportUri);
            startActivity(launchBrowser);
        }
    }

    /**
     * Sends the user to the direct APK download page in a browser, with no store check.
     */
    private void openApkDownload(View source) {
        Intent openStoreWithBrowserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.property-portal.example/mobile-app-download?apk=2"));
        startActivity(openStoreWithBrowserIntent);
    }

    /**
     * Shows page 0 of the listing adapter. The adapter is rebuilt only when currentTitle is not
     * title_section1, which is this tab's own key. For example, coming from the agents tab (key
     * title_section4) rebuilds the adapter, while a second tap on this tab only resets the page.
     * The title is set here only on a rebuild.
     */
    private void showForYouTab() {

        if (!currentTitle.equals(getResources().getString(R.string.title_section1))) {
            currentTitle = getString(R.string.title_section1);
            if (Utils.isEnglishCulture(tinyDb)) {
                titleText.setText(getString(R.string.title_section1_eng));
            } else {
                titleText.setText(getString(R.string.title_section1));
                if (Utils.isUnicodeFontNeeded()) {
                    titleText.setText(Utils.unicodeToZawgyi(getString(R.string.title_section1)));
                }
            }

            // Removes every tagged fragment except the tab strip ("tab") and the pager host
            // ("pager"), so pages left by the previous adapter do not stay attached. Untagged
            // fragments are kept.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                // commit() schedules the removal instead of running it at once, so
                                // the new adapter can be set before the old fragments are really
                                // gone.
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            // Clearing the views and detaching the old adapter before setting the new one makes
            // the pager drop the previous adapter's pages instead of mixing them with the new
            // ones.
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(ItemListPagerAdapter.create(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            // The tab strip reads its titles from the pager's adapter, so it has to be rebound
            // after every adapter swap.
            mTabs.setViewPager(mItemListPager);
        }

        // Runs even when nothing was rebuilt, so tapping the drawer entry always jumps back to
        // this page.
        mItemListPager.setCurrentItem(0);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Selects page 1 (sale) of the listing adapter. Its key, title_section2, is shared with rent,
     * new, project and hostel, and onCreate starts with that key, so switching among these tabs
     * usually keeps the adapter. The toolbar title is then set by updateTitleForPage from the page
     * listener, since isListingMode is already true.
     */
    private void showForSaleTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section2))) {
            currentTitle = getString(R.string.title_section2);
            if (Utils.isEnglishCulture(tinyDb)) {
                titleText.setText(getString(R.string.ask_properties_sale_eng));
            } else {
                titleText.setText(getString(R.string.ask_properties_sale_mm));
                if (Utils.isUnicodeFontNeeded()) {
                    titleText.setText(Utils.unicodeToZawgyi(getString(R.string.ask_properties_sale_mm)));
                }
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(ItemListPagerAdapter.create(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }

        mItemListPager.setCurrentItem(1);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Selects page 2 of the shared listing adapter. It uses the same title_section2 key and
     * rebuild rule as showForSaleTab, and sets the rent title only when it rebuilds.
     */
    private void showForRentTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section2))) {
            currentTitle = getString(R.string.title_section2);
            if (Utils.isEnglishCulture(tinyDb)) {
                titleText.setText(getString(R.string.ask_properties_rent_eng));
            } else {
                titleText.setText(getString(R.string.ask_properties_rent_mm));
                if (Utils.isUnicodeFontNeeded()) {
                    titleText.setText(Utils.unicodeToZawgyi(getString(R.string.ask_properties_rent_mm)));
                }
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(ItemListPagerAdapter.create(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }
        // Page 2 matches case 2 of updateTitleForPage, which supplies the rent title when no
        // rebuild happened.
        mItemListPager.setCurrentItem(2);
        mTabs.notifyDataSetChanged();

    }

    /**
     * Selects page 3 of the shared listing adapter, which updateTitleForPage maps to the
     * new-properties title. The adapter is rebuilt only when a non-listing adapter was installed.
     */
    private void showNewPropertiesTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section2))) {
            currentTitle = getString(R.string.title_section2);
            if (Utils.isEnglishCulture(tinyDb)) {
                titleText.setText(getString(R.string.home_screen_new_properties_eng));
            } else {
                titleText.setText(getString(R.string.home_screen_new_properties_mm));
                if (Utils.isUnicodeFontNeeded()) {
                    titleText.setText(
                            Utils.unicodeToZawgyi(getString(R.string.home_screen_new_properties_mm))
                    );
                }
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(ItemListPagerAdapter.create(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }
        mItemListPager.setCurrentItem(3);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Selects page 4 of the shared listing adapter, which updateTitleForPage maps to the
     * project-directory title.
     */
    private void showProjectDirectoryTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section2))) {
            currentTitle = getString(R.string.title_section2);
            if (Utils.isEnglishCulture(tinyDb)) {
                titleText.setText(getString(R.string.home_screen_project_directory_eng));
            } else {
                titleText.setText(getString(R.string.home_screen_project_directory_mm));
                if (Utils.isUnicodeFontNeeded()) {
                    titleText.setText(
                            Utils.unicodeToZawgyi(
                                    getString(R.string.home_screen_project_directory_mm)
                            )
                    );
                }
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(ItemListPagerAdapter.create(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }
        mItemListPager.setCurrentItem(4);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Installs the want-to-buy/rent adapter under the key ask_properties_want. onPageSelected
     * checks that key to send its per-page tracking events, so this key has to stay in step with
     * the listener.
     */
    private void showWantToBuyRentTab() {
        if (!currentTitle.equals(getResources().getString(R.string.ask_properties_want))) {
            currentTitle = getString(R.string.ask_properties_want);
            titleText.setText(wantToBuyTitle);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(
                    WantToBuyRentPagerAdapter.newInstance(
                            getSupportFragmentManager(),
                            this,
                            true,
                            false
                    )
            );
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }

        // Sent on every call, even when the adapter already exists, so repeat taps are each
        // reported.
        Utils.sendTrackingEvent(this, tinyDb, 1, 1);

        mItemListPager.setCurrentItem(0);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Reports a tracking event, then opens the ad-type picker with a flag marking that it came
     * from the drawer's want-to-buy/rent entry.
     */
    private void postWantToBuyRentAd() {
        Utils.sendTrackingEvent(this, tinyDb, 1, 4);
        Intent intent = new Intent(this, NewPostAdType.class);
        intent.putExtra("from_drawer_want_to_buy_rent", true);
        startActivity(intent);
    }

    /**
     * Selects page 5 of the shared listing adapter, which updateTitleForPage maps to the hostel
     * title.
     */
    private void showHostelTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section2))) {
            currentTitle = getString(R.string.title_section2);
            if (Utils.isEnglishCulture(tinyDb)) {
                titleText.setText(getString(R.string.main_hostel_eng));
            } else {
                titleText.setText(getString(R.string.main_hostel_mm));
                if (Utils.isUnicodeFontNeeded()) {
                    titleText.setText(
                            Utils.unicodeToZawgyi(getString(R.string.main_hostel_mm))
                    );
                }
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("tab")) {
                            if (!fragment.getTag().equals("pager")) {
                                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            }
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(ItemListPagerAdapter.create(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }
        mItemListPager.setCurrentItem(5);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Opens the search screen with "param_status" set to "public", sliding in from the right.
     */
    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("param_status", "public");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    /**
     * Installs AgentPagerAdapter under the key title_section4 and shows page 0. Unlike the listing
     * tabs, its cleanup removes every tagged fragment except "pager", including the "tab" one. The
     * agents, developers, renovation and transportation entries share this key, so moving between
     * them only changes the page (0 to 3).
     */
    private void showAgentsTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section4))) {
            currentTitle = getString(R.string.title_section4);
            titleText.setText(agentTitle);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("pager")) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(new AgentPagerAdapter(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }

        mItemListPager.setCurrentItem(0);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Selects page 1 of the agent adapter, using the same title_section4 key and rebuild rule as
     * showAgentsTab.
     */
    private void showPropertyDevelopersTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section4))) {
            currentTitle = getString(R.string.title_section4);
            titleText.setText(agentTitle);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("pager")) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(new AgentPagerAdapter(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }

        mItemListPager.setCurrentItem(1);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Selects page 2 of the agent adapter, rebuilding it only when another adapter is installed.
     */
    private void showRenovationTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section4))) {
            currentTitle = getString(R.string.title_section4);
            titleText.setText(agentTitle);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("pager")) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(new AgentPagerAdapter(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }

        mItemListPager.setCurrentItem(2);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Selects page 3 of the agent adapter, rebuilding it only when another adapter is installed.
     */
    private void showTransportationTab() {
        if (!currentTitle.equals(getResources().getString(R.string.title_section4))) {
            currentTitle = getString(R.string.title_section4);
            titleText.setText(agentTitle);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getTag() != null) {
                        if (!fragment.getTag().equals("pager")) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                        }
                    }
                }
            }
            mItemListPager.removeAllViews();
            mItemListPager.setAdapter(null);
            mItemListPager.setAdapter(new AgentPagerAdapter(getSupportFragmentManager(), this));
            mTabs.setVisibility(View.VISIBLE);
            mTabs.setViewPager(mItemListPager);
        }

        mItemListPager.setCurrentItem(3);
        mTabs.notifyDataSetChanged();
    }

    /**
     * Dismisses the spinner shown by the drawer entry first, so it closes whichever way the launch
     * goes. It then tries the other app's custom scheme. If no app claims it, it falls back in
     * order to the Play market: URI, the Play web page, the AppGallery page when that store
     * package exists, or a plain browser on the Play page.
     */
    private void openCarsDbApp(ProgressDialog currentDialog) {
        currentDialog.dismiss();
        try {
            Uri deepLink = Uri.parse("propertyportalapplink://menu");
            Intent intent = new Intent(Intent.ACTION_VIEW, deepLink);
            // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task instead of stacking it
            // on this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (isGooglePlayInstalled()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.carsdirectory"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/" + "store/apps/details?id=" + "com.example.carsdirectory"));
                    startActivity(intent);
                }
            } else if (isHuaweiStoreInstalled()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/app/YOUR_CARS_APPGALLERY_APP_ID"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, anfe.getLocalizedMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Uri supportUri = Uri.parse("http://play.google.com/" + "store/apps/details?id=" + "com.example.carsdirectory");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, supportUri);
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchBrowser);
            }
        }
    }

    /**
     * Needs a network connection. A logged-in user goes straight to the ad-type picker, and anyone
     * else goes to login with comingFrom 200. The check uses the loggedIn snapshot taken in
     * onCreate.
     */
    private void openPostAds() {
        if (NetService.isNetworkAvailable(ItemListActivity.this)) {
            if (loggedIn) {
                startActivity(new Intent(ItemListActivity.this, NewPostAdType.class));
            } else {
                Intent intent = new Intent(ItemListActivity.this, LogInActivity.class);
                intent.putExtra("comingFrom", 200);
                startActivity(intent);
            }
            overridePendingTransition(R.anim.slide_in_right, 0);

        } else {
            Utils.showToast(ItemListActivity.this, noNetworkMessage);
        }
    }

    /**
     * Sends the user to login with comingFrom 1000, used by the drawer's ads entry when the user
     * is not logged in.
     */
    private void openAdsLogin() {
        Intent intent = new Intent(ItemListActivity.this, LogInActivity.class);
        intent.putExtra("comingFrom", 1000);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openPrivacy() {
        startActivity(new Intent(ItemListActivity.this, DashboardActivity.class));
    }

    /**
     * Sends the user to login with comingFrom 600, used by the privacy entry when the user is not
     * logged in.
     */
    private void openPrivacyLogin() {
        Intent intent = new Intent(ItemListActivity.this, LogInActivity.class);
        intent.putExtra("comingFrom", 600);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    /**
     * Relaunches this activity with CLEAR_TOP. Under the standard launch mode this finishes the
     * current instance and creates a new one, so onCreate reads the updated login state after
     * logout.
     */
    private void reloadItemList() {
        Intent intent = new Intent(ItemListActivity.this, ItemListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openContact() {
        startActivity(new Intent(ItemListActivity.this, ContactActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openSuggestion() {
        startActivity(new Intent(ItemListActivity.this, SuggestionActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openNotifications() {
        startActivity(new Intent(ItemListActivity.this, MessagesActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    /**
     * Opens the user's own profile by passing the stored user_id as post_id, with own_agency true
     * and tab 0.
     */
    private void openViewProfile() {
        Intent intent = new Intent(ItemListActivity.this, AgentDetailActivity.class);
        intent.putExtra("tab_position", 0);
        intent.putExtra("post_id", tinyDb.getInt("user_id"));
        intent.putExtra("own_agency", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openUpdateCompanyLink() {
        startActivity(new Intent(ItemListActivity.this, UpdateCompanyLinkActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openLogIn() {
        startActivity(new Intent(ItemListActivity.this, LogInActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openRegister() {
        startActivity(new Intent(ItemListActivity.this, RegisterActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openSubscribe() {
        startActivity(new Intent(ItemListActivity.this, SubscribeNewsLetterActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void openSubUsers() {
        startActivity(new Intent(ItemListActivity.this, SubUsersActivity.class));
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    /**
     * Manual version check from the drawer. It shows a blocking "Waiting" dialog, builds a fresh
     * service from restAdapter, and closes that dialog first in both callbacks so it never stays
     * up. A response with error == 1 carries a server message, which showAppMessageDialog
     * displays. A failure goes to Utils.handleRetrofitError with an empty payload.
     */
    private void checkAppVersion() {
        if (NetService.isNetworkAvailable(ItemListActivity.this)) {
            final ProgressDialog currentDialog = new ProgressDialog(ItemListActivity.this);
            currentDialog.setMessage("Waiting");
            currentDialog.show();

            // Replaces the shared syncService field, so later callers use this new instance.
            syncService = restAdapter.create(SyncPostService.class);
            syncService.getAppVersion(new Callback<JsonObject>() {

                @Override
                public void success(JsonObject response, Response response2) {
                    currentDialog.dismiss();
                    // The callback can arrive after the activity started closing, and a dialog
                    // shown then would have no window to attach to.
                    if (isFinishing()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }

                    if (response.get("error").getAsInt() == 1) {
                        showAppMessageDialog(response.get("error_msg").getAsString());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    currentDialog.dismiss();
                    if (isFinishing()) {
                        return;
                    }
                    JsonObject payload = new JsonObject();
                    Utils.handleRetrofitError(
                            ItemListActivity.this,
                            retrofitError,
                            "ItemListActivity : Get App Version",
                            payload
                    );
                }
            });
        } else {
            Utils.showToast(ItemListActivity.this, noNetworkMessage);
        }
    }

    /**
     * Confirmed exit. It closes the prompt, asks the bridge page to end its chat session, then
     * calls the base class's onBackPressed directly so the override here does not route back into
     * confirmExit. An activity opened with "session_expired" also finishes every activity in its
     * affinity.
     */
    private void confirmLogOutAndExit(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        if (webView != null) {
            webView.loadUrl("javascript:destroySessionTalkJS()");
        }
        super.onBackPressed();
        if (getIntent().getBooleanExtra("session_expired", false)) {
            finishAffinity();
        }
    }

    /**
     * Same exit path as confirmLogOutAndExit, without dismissing a dialog first.
     */
    private void exitAfterSessionEnd(DialogInterface arg0, int arg1) {
        if (webView != null) {
            webView.loadUrl("javascript:destroySessionTalkJS()");
        }
        super.onBackPressed();
        if (getIntent().getBooleanExtra("session_expired", false)) {
            finishAffinity();
        }
    }

    /**
     * Opens the tapped event's target URL in the ad web view and finishes this screen. It finds
     * the event by the slider's current position, so eventList must have the same order as the
     * slider pages that showEventDialog added. Without network it shows a styled toast instead.
     */
    private void openSliderEvent(List eventList, SliderLayout mDemoSlider, BaseSliderView slider) {
        if (NetService.isNetworkAvailable(ItemListActivity.this)) {
            Intent intent = new Intent(ItemListActivity.this, AdWebViewActivity.class);
            intent.putExtra(
                    "url",
                    ((EventModel) (eventList.get(mDemoSlider.getCurrentPosition())))
                            .getTargetUrl()
            );

            startActivity(intent);
            ItemListActivity.this.finish();

        } else {
            toast = new ZgToast(ItemListActivity.this);
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.no_network_try_again_mm));
            toast.show();
        }
    }

    /**
     * Clears Config.fragmentHandlesBack, then calls reset() on every BaseFragment. It returns the
     * flag's earlier value only when at least one BaseFragment exists. For example, flag true with
     * two BaseFragments gives true, while flag true with none gives false, and the Back key then
     * falls through to page navigation.
     */
    private boolean dismissFragmentDialogs(boolean shouldHandleBack) {
        boolean handled = false;
        Config.fragmentHandlesBack = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).reset();
                handled = shouldHandleBack;
            }
        }
        return handled;
    }
    //endregion

    //region Helpers
    private void registerFcmToken() {
        // Fetches the token without blocking. A failed task leaves the previous fcmToken in place
        // instead of clearing it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    fcmToken = (String) task.getResult();
                });
    }

    /**
     * Fills and shows the shared version dialog for a server message. The message is first
     * converted with Utils.zawgyiToUnicode, then replaced with a unicodeToZawgyi version when that
     * font path is needed. A new centered title view with 32dp padding is attached each time.
     */
    void showAppMessageDialog(String message) {
        dialogMessageView.setText(Utils.zawgyiToUnicode(message));
        if (Utils.isUnicodeFontNeeded()) {
            dialogMessageView.setText(Utils.unicodeToZawgyi(message));
        }
        ZawgyiTextViewWithBold appVersionDialogCustomTitle =
                new ZawgyiTextViewWithBold(ItemListActivity.this);
        appVersionDialogCustomTitle.setText(
                getResources().getString(R.string.mobile_app_update));
        if (Utils.isUnicodeFontNeeded()) {
            appVersionDialogCustomTitle.setText(
                    Utils.unicodeToZawgyi(getResources()
                            .getString(R.string.mobile_app_update))
            );
        }
        appVersionDialogCustomTitle.setTextColor(
                getResources().getColor(R.color.ButtonMainColor));
        appVersionDialogCustomTitle.setGravity(Gravity.CENTER);
        appVersionDialogCustomTitle.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue)
        );
        appVersionDialog.setCustomTitle(appVersionDialogCustomTitle);

        // The dialog has to be shown before the divider lookup, because its window views exist
        // only after show().
        appVersionDialog.show();

        // The platform divider id is looked up by name. If the name is missing the id is 0,
        // findViewById returns null, and the null check skips the recolouring.
        int dividerId = appVersionDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = appVersionDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.ButtonMainColor));
        }
        appVersionDialog.getWindow().getDecorView().setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
    }

    /**
     * Skips the request silently when offline. On success there are two paths: error 1 with
     * error_code 313 shows a dialog that cannot be dismissed and ends the process, and otherwise a
     * status of "on" starts a second version check and shows the event slider dialog. Any other
     * status does nothing.
     */
    private void fetchMobileAd() {
        if (NetService.isNetworkAvailable(ItemListActivity.this)) {
            syncService.getMobileAd(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject json, Response response) {
                    if (isFinishing()) {
                        return;
                    }
                    if (json == null) {
                        return;
                    }

                    //error_code:313
                    if (json.get("error") != null
                            && json.get("error_code") != null
                            && json.get("error").getAsInt() == 1
                            && json.get("error_code").getAsInt() == 313) {
                        ZawgyiTextViewWithBold tv = new ZawgyiTextViewWithBold(ItemListActivity.this);
                        tv.setText(Html.fromHtml(Utils.zawgyiToUnicode(
                                json.get("error_msg").getAsString()
                        )));
                        if (Utils.isUnicodeFontNeeded()) {
                            tv.setText(Html.fromHtml(Utils.unicodeToZawgyi(
                                    json.get("error_msg").getAsString()
                            )));
                        }
                        // The message sits in a ScrollView so a long HTML text can scroll inside
                        // the dialog.
                        ScrollView sv = new ScrollView(ItemListActivity.this);
                        sv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        sv.addView(tv);

                        tv.setPadding(
                                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                                getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue)
                        );

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                ItemListActivity.this,
                                android.R.style.Theme_Holo_Light_Dialog
                        );
                        builder.setView(sv);
                        builder.setTitle(getString(R.string.app_name));
                        // OK is the only way out, since the dialog is neither cancelable nor
                        // dismissed by outside taps. It finishes the activity and then ends the
                        // whole process.
                        builder.setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            ItemListActivity.this.finish();
                            System.exit(0);
                        });
                        AlertDialog dialog = builder.create();

                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // getButton returns the button only after show(), so the recolouring must
                        // follow it.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(getResources().getColor(R.color.IronGrey));
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().setBackgroundColor(
                                    getResources().getColor(android.R.color.transparent));
                        }
                    } else {
                        // Both follow-up actions below start together. The version dialog may pop
                        // up later over the event dialog that showEventDialog shows at once.
                        if (json.get("status").getAsString().equalsIgnoreCase("on")) {
                            syncService.getAppVersion(new Callback<JsonObject>() {

                                @Override
                                public void success(JsonObject response, Response response2) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (response == null) {
                                        return;
                                    }

                                    // Same display as showAppMessageDialog, except the message is
                                    // parsed as HTML and the title is help_dialog_title. Any
                                    // exception while building or showing it becomes a plain
                                    // toast.
                                    if (response.get("error").getAsInt() == 1) {
                                        dialogMessageView.setText(Html.fromHtml(
                                                Utils.zawgyiToUnicode(
                                                        response.get("error_msg").getAsString())));
                                        if (Utils.isUnicodeFontNeeded()) {
                                            dialogMessageView.setText(Html.fromHtml(
                                                    Utils.unicodeToZawgyi(
                                                            response.get("error_msg").getAsString()
                                                    )
                                            ));
                                        }
                                        try {
                                            ZawgyiTextViewWithBold appVersionDialogCustomTitle =
                                                    new ZawgyiTextViewWithBold(
                                                            ItemListActivity.this
                                                    );
                                            appVersionDialogCustomTitle.setText(
                                                    getResources().getString(R.string.help_dialog_title));
                                            appVersionDialogCustomTitle.setTextColor(getResources()
                                                    .getColor(R.color.ButtonMainColor));
                                            appVersionDialogCustomTitle.setGravity(Gravity.CENTER);
                                            appVersionDialogCustomTitle.setPadding(
                                                    getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                                                    getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                                                    getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue),
                                                    getResources().getDimensionPixelOffset(R.dimen.ThirtyTwoDpValue)
                                            );
                                            appVersionDialog.setCustomTitle(appVersionDialogCustomTitle);

                                            appVersionDialog.show();

                                            int dividerId = appVersionDialog.getContext().getResources()
                                                    .getIdentifier("android:id/titleDivider", null, null);
                                            View divider = appVersionDialog.findViewById(dividerId);
                                            if (divider != null) {
                                                divider.setBackgroundColor(
                                                        getResources().getColor(R.color.ButtonMainColor));
                                            }
                                            if (appVersionDialog.getWindow() != null) {
                                                appVersionDialog.getWindow().getDecorView().setBackgroundColor(
                                                        getResources().getColor(android.R.color.transparent));
                                            }
                                        } catch (Exception b) {
                                            Toast.makeText(ItemListActivity.this, "Exception", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    JsonObject payload = new JsonObject();
                                    Utils.handleRetrofitError(
                                            ItemListActivity.this,
                                            retrofitError,
                                            "ItemListActivity : Get App Version",
                                            payload
                                    );
                                }
                            });

                            // Called right after the version request is queued, without waiting
                            // for its result.
                            showEventDialog(json);
                        }
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    JsonObject payload = new JsonObject();
                    Utils.handleRetrofitError(
                            ItemListActivity.this,
                            retrofitError,
                            "Home Page : Mobile Ads",
                            payload
                    );
                }
            });
        }
    }

    /**
     * Inflates the shared confirmation layout for the exit prompt. "No" only closes it, and "Yes"
     * runs confirmLogOutAndExit. The window background is made transparent after show() so the
     * custom layout's own shape is what the user sees.
     */
    private void confirmExit() {
        View customView = LayoutInflater.from(this)
                .inflate(R.layout.ad_confirmation_dialog_layout, null);
        TextView title = customView.findViewById(R.id.title);
        TextView message = customView.findViewById(R.id.message);

        title.setText(getString(R.string.app_name));
        message.setText(exitMessage);

        Dialog d = new AlertDialog.Builder(
                this,
                android.R.style.Theme_Holo_Light_Dialog
        ).setView(customView)
                .setNegativeButton("No", (dlg, id) -> dlg.dismiss())
                .setPositiveButton("Yes", this::confirmLogOutAndExit)
                .create();

        d.show();

        d.getWindow().getDecorView()
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        new AlertDialog.Builder(this, R.style.ChatAccept)
                .setPositiveButton("Yes", this::exitAfterSessionEnd);
    }

    /**
     * Builds a slider dialog from the response's "event" array. Each element becomes an EventModel
     * in sliders, and its picture URL goes at the same index in img, so a slider page and its
     * event share a position. The dialog is not cancelable, and only the close card dismisses it.
     * With no events it still shows an empty slider.
     */
    private void showEventDialog(JsonObject json) {
        AlertDialog.Builder all_event_dialog_view_builder = new AlertDialog.Builder(
                ItemListActivity.this,
                R.style.customDialog
        );

        View dv = getLayoutInflater().inflate(R.layout.app_alert_dialog, null);
        all_event_dialog_view_builder.setView(dv);
        SliderLayout mDemoSlider = (SliderLayout) dv.findViewById(R.id.slider);
        MaterialCardView ev_dialog_close_btn = dv.findViewById(R.id.cmnDlgCard);
        final AlertDialog event_dialog = all_event_dialog_view_builder.create();
        event_dialog.setCancelable(false);
        ev_dialog_close_btn.setOnClickListener(view -> event_dialog.dismiss());

        List sliders = new ArrayList();
        ArrayList img = new ArrayList();
        JsonArray responseArray = json.getAsJsonArray("event");
        Gson gson = new Gson();
        // A missing or empty "event" array leaves both lists empty instead of throwing.
        if (responseArray != null) {
            if (!responseArray.isEmpty()) {
                for (int i = 0; i < responseArray.size(); i++) {
                    EventModel event = gson.fromJson(responseArray.get(i), EventModel.class);
                    sliders.add(event);
                    img.add(event.getPicture());
                }
            }
        }

        try {
            for (Object imgItem : img) {
                String url = (String) imgItem;
                DefaultSliderView sliderView = new DefaultSliderView(getApplicationContext());
                sliderView
                        .image(url)
                        .c(R.drawable.place_holder_rectangle_white)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(slider -> openSliderEvent(sliders, mDemoSlider, slider));
                mDemoSlider.addSlider(sliderView);
            }

            mDemoSlider.setDuration(5000L);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
            // More than one image cycles every 5000 ms with a description animation. Exactly one
            // image stops cycling and uses a transformer with an empty onTransform, so the single
            // page does not animate. Zero images skip both.
            if (img.size() > 1) {
                mDemoSlider.startAutoCycle(5000L, 5000L, true);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            } else if (img.size() == 1) {
                mDemoSlider.stopAutoCycle();
                mDemoSlider.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v) {
                    }
                });
            }
        } catch (Exception e) {
            Toast.makeText(
                    getApplicationContext(),
                    "Exception: " + e.getCause(),
                    Toast.LENGTH_LONG
            ).show();
        }

        event_dialog.show();
    }

    /**
     * Routes a full site URL by its path. A path of /{type}/{id} or /en/{type}/{id}, where type is
     * sale, rent, to-buy or to-rent, opens ItemDetailActivity. A path of /news/read/{id} or
     * /en/news/read/{id} opens GeneralDetailActivity. Anything else, or an id that is not a
     * number, opens the URL in the ad web view. Each path finishes this activity.
     */
    private void handleDeepLink(String fullUrl) {
        Uri url = Uri.parse(fullUrl);
        List<String> segments = url.getPathSegments();
        String messageType = url.getHost();
        if ((segments.size() > 1 && (segments.get(0).equals("sale") || segments.get(0).equals("rent")
                || segments.get(0).equals("to-buy") || segments.get(0).equals("to-rent")))
                || (segments.size() > 2 && segments.get(0).equals("en") && (segments.get(1).equals("sale")
                || segments.get(1).equals("rent") || segments.get(1).equals("to-buy")
                || segments.get(1).equals("to-rent")))) {
            try {
                Intent intent = new Intent(ItemListActivity.this, ItemDetailActivity.class);
                String postType;
                int postId;
                // Example: "/en/rent/123" gives segments [en, rent, 123], so postType is rent,
                // postId is 123, the English flag is true and tab is 1. "/sale/456" takes the
                // other branch and maps to tab 0.
                if (segments.size() > 2 && segments.get(0).equals("en")) {
                    postType = segments.get(1);
                    postId = Integer.parseInt(segments.get(2));
                    intent.putExtra("imh_noti_eng", true);
                } else {
                    postType = segments.get(0);
                    postId = Integer.parseInt(segments.get(1));
                    intent.putExtra("imh_noti_eng", false);
                }
                int tab_position;
                // Type-to-tab mapping shared with the host-based parsing in onCreate: rent is 1,
                // to-buy is 100, to-rent is 101, and anything else is 0.
                switch (postType) {
                    case "rent":
                        tab_position = 1;
                        break;
                    case "hostel":
                        tab_position = 4;
                        break;
                    case "to-buy":
                        tab_position = 100;
                        break;
                    case "to-rent":
                        tab_position = 101;
                        break;
                    default:
                        tab_position = 0;
                        break;
                }
                intent.putExtra("tab_position", tab_position);
                intent.putExtra("post_id", postId);
                intent.putExtra("own_post", false);
                intent.putExtra("imh_noti_click", true);
                startActivity(intent);
                ItemListActivity.this.finish();
            } catch (Exception e) {
                openWebViewUrl(messageType, fullUrl);
            }
        } else {
            if ((segments.size() > 2 && segments.get(0).equals("news") && segments.get(1).equals("read")) ||
                    (segments.size() > 3 && segments.get(0).equals("en") && segments.get(1).equals("news") && segments.get(2).equals("read"))) {
                try {
                    int postId = 0;
                    Intent intent = new Intent(ItemListActivity.this, GeneralDetailActivity.class);
                    // Example: "/en/news/read/77" reads the id from index 3, while "/news/read/77"
                    // reads it from index 2.
                    if (segments.get(0).equals("en")) {
                        postId = Integer.parseInt(segments.get(3));
                        intent.putExtra("imh_noti_eng", true);
                    } else {
                        postId = Integer.parseInt(segments.get(2));
                        intent.putExtra("imh_noti_eng", false);
                    }
                    intent.putExtra("tab_position", 0);
                    intent.putExtra("post_id", postId);
                    intent.putExtra("imh_noti_click", true);
                    startActivity(intent);
                    ItemListActivity.this.finish();
                    return;
                } catch (Exception e) {
                    // Falls back to the web view below.
                }
            }
            // Reached when no pattern matched, or when a news id failed to parse.
            openWebViewUrl(messageType, fullUrl);
        }
    }

    /**
     * Opens the URL in AdWebViewActivity, marked as coming from a deep link, and finishes this
     * activity so Back does not return here.
     */
    private void openWebViewUrl(String messageType, String url) {
        Intent intent = new Intent(ItemListActivity.this, AdWebViewActivity.class);
        intent.putExtra("from_deep_link", true);
        intent.putExtra("url", url);
        startActivity(intent);
        ItemListActivity.this.finish();
    }

    /**
     * Only in listing mode, sets the toolbar title from the listing adapter's page index. Pages 1
     * to 5 are sale, rent, new properties, project directory and hostel, and the default covers
     * page 0 and any other index. These indices must match the setCurrentItem values in the
     * show*Tab methods.
     */
    private void updateTitleForPage(int position) {
        if (isListingMode) {
            switch (position) {
                case 1:
                    if (Utils.isEnglishCulture(tinyDb)) {
                        titleText.setText(getString(R.string.ask_properties_sale_eng));
                    } else {
                        titleText.setText(getString(R.string.ask_properties_sale_mm));
                        if (Utils.isUnicodeFontNeeded()) {
                            titleText.setText(Utils.unicodeToZawgyi(getString(R.string.ask_properties_sale_mm)));
                        }
                    }
                    break;
                case 2:
                    if (Utils.isEnglishCulture(tinyDb)) {
                        titleText.setText(getString(R.string.ask_properties_rent_eng));
                    } else {
                        titleText.setText(getString(R.string.ask_properties_rent_mm));
                        if (Utils.isUnicodeFontNeeded()) {
                            titleText.setText(Utils.unicodeToZawgyi(getString(R.string.ask_properties_rent_mm)));
                        }
                    }
                    break;
                case 3:
                    if (Utils.isEnglishCulture(tinyDb)) {
                        titleText.setText(getString(R.string.home_screen_new_properties_eng));
                    } else {
                        titleText.setText(getString(R.string.home_screen_new_properties_mm));
                        if (Utils.isUnicodeFontNeeded()) {
                            titleText.setText(Utils.unicodeToZawgyi(getString(R.string.home_screen_new_properties_mm)));
                        }
                    }
                    break;
                case 4:
                    if (Utils.isEnglishCulture(tinyDb)) {
                        titleText.setText(getString(R.string.home_screen_project_directory_eng));
                    } else {
                        titleText.setText(getString(R.string.home_screen_project_directory_mm));
                        if (Utils.isUnicodeFontNeeded()) {
                            titleText.setText(Utils.unicodeToZawgyi(getString(R.string.home_screen_project_directory_mm)));
                        }
                    }
                    break;
                case 5:
                    if (Utils.isEnglishCulture(tinyDb)) {
                        titleText.setText(getString(R.string.main_hostel_eng));
                    } else {
                        titleText.setText(getString(R.string.main_hostel_mm));
                        if (Utils.isUnicodeFontNeeded()) {
                            titleText.setText(Utils.unicodeToZawgyi(getString(R.string.main_hostel_mm)));
                        }
                    }
                    break;
                default:
                    if (Utils.isEnglishCulture(tinyDb)) {
                        titleText.setText(getString(R.string.title_section1_eng));
                    } else {
                        titleText.setText(getString(R.string.title_section1));
                        if (Utils.isUnicodeFontNeeded()) {
                            titleText.setText(Utils.unicodeToZawgyi(getString(R.string.title_section1)));
                        }
                    }
            }
        }
    }

    /**
     * Destroys any earlier WebView so only one bridge lives at a time, then creates a new one that
     * is never added to a layout here. It enables JavaScript, exposes JavascriptCallbacks to the
     * page as "app" with the current token, hashed user id and chat user, and loads the bundled
     * index.html. Each logged-in resume rebuilds it, so the bridge always carries the latest
     * fcmToken.
     */
    private void initJavascriptInterface() {
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        JavascriptCallbacks.Options webViewOptions = new JavascriptCallbacks.Options(
                null,
                fcmToken,
                Utils.getHashedUserId(this),
                Utils.buildTalkJsUser(tinyDb, getApplicationContext()));
        webView.addJavascriptInterface(
                new JavascriptCallbacks(webViewOptions, this),
                "app");
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Scans the installed package list for the AppGallery store package.
     * MATCH_UNINSTALLED_PACKAGES also lists packages removed with their data kept, so such a
     * package still counts as installed.
     */
    private boolean isHuaweiStoreInstalled() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("com.huawei.appmarket")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts either of the two store package names as installed, scanning the same list, flag
     * included, as isHuaweiStoreInstalled.
     */
    private boolean isGooglePlayInstalled() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("com.google.market") || packageInfo.packageName.equals("com.android.vending")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retrofit calls the interceptor for each request, so the user_id and user_api_key headers are
     * read from tinyDb at send time, not when the adapter is built.
     */
    private void addUserAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Adds the same two headers for the goTo 5 quota check.
     */
    private void addAuthHeadersForGoToFive(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Adds the same two headers for the goTo 6 quota check.
     */
    private void addAuthHeadersForGoToSix(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Installs the listing adapter at page 0. The offscreen page limit depends on goTo: 1 to 6
     * keep one page on each side, and any other value keeps four. For example, goTo 3 gives 1,
     * while goTo 0 or 13 gives 4. The tab strip is bound with shouldExpand off, so tabs keep their
     * natural width.
     */
    private void setupPagerForTab(int goTo) {
        ItemListPagerAdapter adapter = ItemListPagerAdapter.create(getSupportFragmentManager(), this);
        mItemListPager.setAdapter(adapter);
        if (goTo > 0 && goTo <= 6) {
            mItemListPager.setOffscreenPageLimit(1);
        } else {
            mItemListPager.setOffscreenPageLimit(4);
        }

        mItemListPager.setCurrentItem(0);
        mTabs.setShouldExpand(false);
        mTabs.setViewPager(mItemListPager);
    }

    /**
     * Closes the version dialog only if it is visible, so the OK button does nothing when pressed
     * twice.
     */
    private void dismissAppDialog(View view) {
        if (appVersionDialog.isShowing()) {
            appVersionDialog.dismiss();
        }
    }
    //endregion

    //region Lifecycle Methods
    @Override
    public void onBackPressed() {
        // Checks Back in a fixed order: an open drawer closes first, then fragments that claim the
        // press, then the pager. On page 0, non-listing mode reopens drawer entry 0 and listing
        // mode asks to exit. Any other page steps back one page; for example, page 3 goes to page
        // 2, then 1, then 0, and only then comes the exit prompt.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else if (dismissFragmentDialogs(Config.fragmentHandlesBack)) {
            drawer.closeDrawer(Gravity.LEFT);
            ItemListActivity.backHandled = true;
        } else if (mItemListPager.getCurrentItem() == 0) {
            if (!isListingMode) {
                onNavigationDrawerItemSelected(0);
            } else {
                confirmExit();
            }
        } else {
            mItemListPager.setCurrentItem(mItemListPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the toolbar lookup below depends on
        // both.
        setContentView(R.layout.activity_item_list);
        /* Create Message DB file */

        messageDb = SQLiteDatabase.openDatabase(
                "data/data/com.peltebex.peltebex/messagesDB",
                null,
                SQLiteDatabase.CREATE_IF_NECESSARY);

        Utils.ensureMessagesDb(this, "ItemListActivity");
        // Creates the notification message table if it does not exist, then closes the handle,
        // since this activity only needs the schema to exist.
        messageDb.execSQL("create table if not exists notimsg(id integer PRIMARY KEY AUTOINCREMENT,msg text,url text,long_message text,imageURL text,download text)");
        messageDb.close();
        ButterKnife.bind(this);
        showStartupDialog = getIntent().getBooleanExtra("showDialog", false);
        int startPoint = getIntent().getIntExtra("start_point", 0);
        int goTo = getIntent().getIntExtra("go_to", 0);

        titleText = (ZawgyiTextViewWithBold) mToolbar.findViewById(R.id.toolbar_title);
        // Both default to 0 when the intent has no extras. The URL parsing below may replace them
        // before the goTo dispatch reads them.
        int tab_position = ((getIntent().getExtras() != null)
                ? getIntent().getExtras().getInt("tab_position", 0) : 0);
        int post_id = ((getIntent().getExtras() != null)
                ? getIntent().getExtras().getInt("post_id", 0) : 0);

        // On Android 13 and later, notification permission must be requested at runtime, using
        // request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }

        boolean from_app_outside = false;
        if (getIntent().getData() != null) {
            Uri url = getIntent().getData();
            List<String> segments = url.getPathSegments();
            String messageType = url.getHost();

            // With extras present, a missing "from_app_outside" counts as true; with no extras it
            // is false. When true, goTo 11, 13 and 14 finish this activity after starting their
            // screen.
            from_app_outside = ((getIntent().getExtras() != null)
                    ? getIntent().getBooleanExtra("from_app_outside", true) : false);
            if (url.getScheme() != null && url.getScheme().equals("carsdbapplink")) {
                from_app_outside = true;
            } else if ((segments.size() >= 2 && segments.get(0).equals("s"))) {
                String deepLinkUrl = segments.get(1);

                // This local client and adapter serve only the short-link lookup. The restAdapter
                // field is replaced later in onCreate, but this callback keeps its own service
                // reference.
                OkHttpClient httpClient = new OkHttpClient();
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add("https://www.property-portal.example/")
                        .build();

                httpClient.setCertificatePinner(certificatePinner);

                restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.property-portal.example/apistable22596")
                        .setClient(new OkClient(httpClient))
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .build();

                SyncPostService syncService = restAdapter.create(SyncPostService.class);
                syncService.getFullUrlByShortTermID(deepLinkUrl, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // The success path reads "error" without a null check, so the server is
                        // expected to always send it.
                        if (jsonObject.get("error").getAsInt() == 1) {
                            Utils.reportFailedResponse(
                                    ItemListActivity.this,
                                    "ItemListActivity",
                                    jsonObject.get("error_msg").getAsString(),
                                    true,
                                    jsonObject,
                                    response.getUrl()
                            );
                            ItemListActivity.this.openWebViewUrl(
                                    messageType, getIntent().getData().toString());
                        } else {
                            ItemListActivity.this.handleDeepLink(
                                    jsonObject.get("success_msg").getAsString());
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        JsonObject payload = new JsonObject();
                        Utils.handleRetrofitError(
                                ItemListActivity.this,
                                retrofitError,
                                "ItemListActivity : Get Full Url By Short-term ID",
                                payload
                        );
                        ItemListActivity.this.openWebViewUrl(
                                messageType, getIntent().getData().toString());
                    }
                });
            } else {
                boolean isIncompleteUrl = false;
                if (segments.size() >= 1 &&
                        (messageType.equals("sale") || messageType.equals("rent") ||
                                messageType.equals("hostel") || messageType.equals("to-buy") ||
                                messageType.equals("to-rent") || messageType.equals("news") ||
                                messageType.equals("knowledge"))) {
                    try {
                        post_id = Integer.parseInt(segments.get(0));
                        // Reset before the switch so news and knowledge, which the switch does not
                        // list, end with tab 0 and not a value from the extras.
                        tab_position = 0;
                        switch (messageType) {
                            case "sale":
                                tab_position = 0;
                                break;
                            case "rent":
                                tab_position = 1;
                                break;
                            case "hostel":
                                tab_position = 4;
                                break;
                            case "to-buy":
                                tab_position = 100;
                                break;
                            case "to-rent":
                                tab_position = 101;
                                break;
                            default:
                                break;
                        }
                        switch (messageType) {
                            case "news":
                            case "knowledge":
                                goTo = 14;
                                break;
                            default:
                                goTo = 13;
                                break;
                        }
                    } catch (Exception e) {
                        // A non-numeric id marks the URL incomplete, and the full URL then goes
                        // through path-based routing.
                        isIncompleteUrl = true;
                    }
                } else {
                    isIncompleteUrl = true;
                }

                if (isIncompleteUrl) {
                    // handleDeepLink starts another screen and calls finish(), but onCreate still
                    // runs to its end.
                    handleDeepLink(getIntent().getData().toString());
                }
            }
        }

        ownPostCurrentItem = getIntent().getIntExtra("ownPostCurrentItem", 0);

        setSupportActionBar(mToolbar);
        setTitle("");
        // Starting key that matches the listing tabs, so the adapter built by setupPagerForTab
        // counts as the listing adapter.
        currentTitle = getString(R.string.title_section2);
        tinyDb = new TinyDB(this);
        loggedIn = tinyDb.getBoolean("log_in");
        // Clears the chat screen's static visibility and partner id while the main screen starts.
        ChatboxActivity.isVisible = false;
        ChatboxActivity.otherUserId = 0;

        registerFcmToken();
        if (NetService.isNetworkAvailable(ItemListActivity.this)) {
            // Push registration runs when no app_version is stored or when the stored one differs
            // from the version literal here.
            if (!tinyDb.getString("app_version").equals("")) {
                if (!tinyDb.getString("app_version").equalsIgnoreCase("5.8.1")) {
                    new pelteBex.RegisterForPushNotificationsAsync().execute();
                }
            } else {
                new pelteBex.RegisterForPushNotificationsAsync().execute();
            }
            // Only for logged-in users with network: agents refresh company details and others
            // refresh their display name. Both tasks only queue a request.
            if (Utils.isLoggedIn(tinyDb)) {
                if (tinyDb.getBoolean("is_agent")) {
                    new getLatestLoginAgencyUserInfo().execute();
                } else {
                    new getLatestLoginNormalUserInfo().execute();
                }
            }
        }

        // Marks admin or test status either from the stored user_id or from a specific device
        // model and release match, and clears it otherwise.
        if (Arrays.asList(Config.ADMIN_USER_IDS).contains(tinyDb.getInt("user_id"))
                || (Build.MODEL.contains("Redmi 7") && Build.VERSION.RELEASE.contains("9"))) {
            Config.isAdminOrTestDevice = true;
        } else {
            Config.isAdminOrTestDevice = false;
        }
        // Any culture value containing "en" picks the English labels. Everything else, such as
        // "myanmar", picks the local labels, which are converted again when the font path is
        // needed.
        if (tinyDb.getString("current_culture").contains("en")) {
            forYouTitle = getResources().getString(R.string.title_section2_eng);
            propertyTitle = getResources().getString(R.string.property_title_eng);
            agentTitle = getResources().getString(R.string.title_section4_eng);
            renovationTitle = getResources().getString(R.string.title_section6_eng);
            newPropertiesTitle = getResources().getString(R.string.title_section5_eng);
            hostelTitle = getResources().getString(R.string.hostel_title_eng);
            forRentTitle = getResources().getString(R.string.title_section3_eng);
            logOutMessage = getString(R.string.logout_message_eng);
            registerTitle = getString(R.string.register_eng);
            noNetworkMessage = getString(R.string.no_network_try_again_eng);
            profileLabel = getString(R.string.nav_drawer_profile_eng);
            emailLabel = getString(R.string.nav_drawer_profile_email_eng);
            exitMessage = getString(R.string.exit_message_eng);
            wantToBuyTitle = getString(R.string.ask_properties_want_eng);
        } else {
            forYouTitle = getResources().getString(R.string.title_section2);
            propertyTitle = getResources().getString(R.string.property_title_mm);
            agentTitle = getResources().getString(R.string.title_section4);
            renovationTitle = getResources().getString(R.string.title_section6_mm);
            newPropertiesTitle = getResources().getString(R.string.title_section5_mm);
            hostelTitle = getResources().getString(R.string.hostel_title_mm);
            forRentTitle = getResources().getString(R.string.title_section3_mm);
            logOutMessage = getString(R.string.logout_message_mm);
            registerTitle = getString(R.string.register_mm);
            noNetworkMessage = getString(R.string.no_network_try_again_mm);
            profileLabel = getString(R.string.nav_drawer_profile_mm);
            emailLabel = getString(R.string.nav_drawer_profile_email_mm);
            exitMessage = getString(R.string.exit_message_mm);
            wantToBuyTitle = getString(R.string.ask_properties_want);

            if (Utils.isUnicodeFontNeeded()) {
                forYouTitle = Utils.unicodeToZawgyi(getString(R.string.title_section2));
                propertyTitle = Utils.unicodeToZawgyi(getString(R.string.property_title_mm));
                agentTitle = Utils.unicodeToZawgyi(getString(R.string.title_section4));
                renovationTitle = Utils.unicodeToZawgyi(getString(R.string.title_section6_mm));
                newPropertiesTitle = Utils.unicodeToZawgyi(getString(R.string.title_section5_mm));
                hostelTitle = Utils.unicodeToZawgyi(getString(R.string.hostel_title_mm));
                forRentTitle = Utils.unicodeToZawgyi(getString(R.string.title_section3_mm));
                logOutMessage = Utils.unicodeToZawgyi(getString(R.string.logout_message_mm));
                registerTitle = Utils.unicodeToZawgyi(getString(R.string.register_mm));
                noNetworkMessage = Utils.unicodeToZawgyi(getString(R.string.no_network_try_again_mm));
                profileLabel = Utils.unicodeToZawgyi(getString(R.string.nav_drawer_profile_mm));
                emailLabel = Utils.unicodeToZawgyi(getString(R.string.nav_drawer_profile_email_mm));
                exitMessage = Utils.unicodeToZawgyi(getString(R.string.exit_message_mm));
                wantToBuyTitle = Utils.unicodeToZawgyi(getString(R.string.ask_properties_want));
            }
        }

        // Dispatches the "go_to" extra (or the value derived from the URL) to one follow-up screen
        // that is started on top of this one. 1, 5 and 6 run the post-quota check with the last
        // argument 0, 3 or 4. 2, 3 and 16 open own-post lists, and 0 or any unlisted value starts
        // nothing.
        if (goTo == 1) {
            Utils.checkPostQuota(
                    this,
                    new RestAdapter.Builder()
                            .setEndpoint("https://www.property-portal.example/apistable22596")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(httpClient))
                            .setRequestInterceptor(request -> this.addUserAuthHeaders(request))
                            .build()
                            .create(SyncPostService.class),
                    tinyDb,
                    noNetworkMessage,
                    0
            );
        } else if (goTo == 2) {
            Utils.openOwnPosts(this, "ads");
        } else if (goTo == 3) {
            Utils.openOwnPosts(this, "message");
        } else if (goTo == 4) {
            Intent intent = new Intent(ItemListActivity.this, ItemDetailActivity.class);
            intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
            // Here post_id falls back to -1 when missing, not to the 0 used elsewhere.
            intent.putExtra("post_id", getIntent().getIntExtra("post_id", -1));
            intent.putExtra("own_post", false);
            intent.putExtra("where_from", "ItemListActivity : goTo == 4");
            startActivity(intent);
        } else if (goTo == 5) {
            Utils.checkPostQuota(
                    this,
                    new RestAdapter.Builder()
                            .setEndpoint("https://www.property-portal.example/apistable22596")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(httpClient))
                            .setRequestInterceptor(request -> this.addAuthHeadersForGoToFive(request))
                            .build()
                            .create(SyncPostService.class),
                    tinyDb,
                    noNetworkMessage,
                    3
            );
        } else if (goTo == 6) {
            Utils.checkPostQuota(this,
                    new RestAdapter.Builder()
                            .setEndpoint("https://www.property-portal.example/apistable22596")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(httpClient))
                            .setRequestInterceptor(request -> this.addAuthHeadersForGoToSix(request))
                            .build()
                            .create(SyncPostService.class),
                    tinyDb,
                    noNetworkMessage,
                    4
            );
        } else if (goTo == 7) {
            startActivity(new Intent(this, OwnPostAdType.class));
        } else if (goTo == 8) {
            startActivity(new Intent(this, DashboardActivity.class));
        } else if (goTo == 9) {
            Intent intent = new Intent(this, ItemDetailActivity.class);
            // getExtras() cannot be null here, because goTo can only be 9 when the extras held
            // "go_to".
            intent.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
            intent.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
            intent.putExtra("own_post", getIntent().getExtras().getBoolean("own_post"));
            intent.putExtra("int_value_to_do", 1100);
            intent.putExtra("where_from", "ItemListActivity : goTo == 9");
            startActivity(intent);
        } else if (goTo == 10) {
            startActivity(new Intent(this, ChatListActivity.class));
        } else if (goTo == 11) {
            Intent intent = new Intent(this, AgentDetailActivity.class);
            // Uses post_id from the extras or from the URL parsing, so a host-style link can also
            // feed this branch.
            intent.putExtra("post_id", post_id);
            intent.putExtra(
                    "own_agency",
                    getIntent().getBooleanExtra("own_agency", false)
            );
            intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", -1));
            intent.putExtra(
                    "from_item_detail",
                    getIntent().getBooleanExtra("from_item_detail", true)
            );
            intent.putExtra("int_value_to_do", 1300);
            startActivity(intent);
            if (from_app_outside) {
                finish();
            }
        } else if (goTo == 12) {
            Intent intent = new Intent(this, ChatboxActivity.class);
            intent.putExtra("chatWith", getIntent().getSerializableExtra("chatWith"));
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("profile_url", getIntent().getStringExtra("profile_url"));
            intent.putExtra("other_user_id", getIntent().getIntExtra("other_user_id", 0));
            intent.putExtra(
                    "receiver_user_id",
                    getIntent().getIntExtra("receiver_user_id", 0)
            );
            startActivity(intent);
        } else if (goTo == 13) {
            // Reached from an explicit extra or from a host-style sale, rent, hostel, to-buy or
            // to-rent link. tab_position and post_id come from whichever of those set them.
            Intent intent = new Intent(this, ItemDetailActivity.class);
            intent.putExtra("tab_position", tab_position);
            intent.putExtra("post_id", post_id);
            intent.putExtra("own_post", getIntent().getBooleanExtra("own_post", false));
            intent.putExtra(
                    "imh_noti_click",
                    getIntent().getBooleanExtra("imh_noti_click", false)
            );
            intent.putExtra(
                    "imh_noti_eng",
                    getIntent().getBooleanExtra("imh_noti_eng", false)
            );
            startActivity(intent);
            if (from_app_outside) {
                finish();
            }
        } else if (goTo == 14) {
            Intent intent = new Intent(this, GeneralDetailActivity.class);
            intent.putExtra("tab_position", tab_position);
            intent.putExtra("post_id", post_id);
            intent.putExtra(
                    "imh_noti_click",
                    getIntent().getBooleanExtra("imh_noti_click", false)
            );
            intent.putExtra(
                    "imh_noti_eng",
                    getIntent().getBooleanExtra("imh_noti_eng", false)
            );
            startActivity(intent);
            if (from_app_outside) {
                finish();
            }
        } else if (goTo == 16) {
            int tabPosition = getIntent().getIntExtra("tab_position", 0);
            String type = "";
            // Maps the tab to an own-post list type. For example, 8 gives propertyQA and 3 gives
            // propertyIntro, while 2 or any unlisted tab falls back to propertyNews.
            switch (tabPosition) {
                case 0:
                    type = "propertyNews";
                    break;
                case 1:
                    type = "propertyKnowledge";
                    break;
                case 8:
                    type = "propertyQA";
                    break;
                case 3:
                    type = "propertyIntro";
                    break;
                case 4:
                    type = "propertyInterview";
                    break;
                default:
                    type = "propertyNews";
            }
            Utils.openOwnPosts(this, type);
        } else if (goTo == 17) {
            Intent intent = new Intent(this, QaDetailActivity.class);
            // The QA screen takes post_id as a string, and "0" is sent when the extra is missing.
            if(getIntent().getStringExtra("post_id") == null) {
                intent.putExtra("post_id" , "0");
            } else {
                intent.putExtra("post_id", getIntent().getStringExtra("post_id"));
            }
            startActivity(intent);
        } else if (goTo == 18) {
            // Collects the post id of every stored compare item and opens the compare screen.
            // post_type defaults to 2 when not given.
            comparePosts = tinyDb.getCompareItemList();
            ArrayList comparedPostIds = new ArrayList();
            for (int i = 0; i < comparePosts.size(); ++i) {
                comparedPostIds.add(((Post) comparePosts.get(i)).getPostId());
            }

            Intent intent = new ItemCompareActivity().createIntent(
                    this, comparedPostIds, getIntent().getIntExtra("post_type", 2));
            startActivity(intent);
        }

        //tabs
        int pageMarginPx = (int) (13 * getApplicationContext().getResources()
                .getDisplayMetrics().density + 0.5);
        // The lambda needs a final copy because goTo may have been reassigned above.
        final int pagerGoTo = goTo;
        // onCreate already runs on the UI thread, so runOnUiThread executes setupPagerForTab right
        // away, before the tab styling below.
        runOnUiThread(() -> setupPagerForTab(pagerGoTo));
        mTabs.setTextSize(pageMarginPx);
        mTabs.setDividerColor(getResources().getColor(R.color.White));
        mTabs.setIndicatorColor(getResources().getColor(R.color.TabIndicatorColor));
        mTabs.setTextColor(getResources().getColor(R.color.White));
        mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"), Typeface.BOLD);
        if (Utils.isUnicodeFontNeeded()) {
            // For the brands listed here, a separate Zawgyi font asset replaces the default one.
            if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo")
                    || Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi_for_oppo.ttf"), Typeface.BOLD);
            } else {
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"), Typeface.BOLD);
            }
        }
        //end tabs

        // Tabs, Tab content, Navigation Drawer.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        // goTo 15 opens the drawer on the "tab_position" extra, and every other case uses
        // "start_point".
        int startPageForTab = (goTo == 15) ? getIntent().getIntExtra("tab_position", 0) : startPoint;
        navigationDrawer.setUp(
                R.id.left_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                startPageForTab
        );
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }

        if (mItemListPager != null) {
            // On each page change it sends the want-to-buy tracking events for pages 0 and 1 when
            // that adapter is installed. It then syncs the badges of every ItemListFragment that
            // has a view to the first such fragment, and updates the title.
            mItemListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    int pageTab = arg0;
                    if (currentTitle.equals(getString(R.string.ask_properties_want))) {
                        if (arg0 == 0) {
                            Utils.sendTrackingEvent(
                                    ItemListActivity.this,
                                    tinyDb, 1, 2);
                        } else if (arg0 == 1) {
                            Utils.sendTrackingEvent(
                                    ItemListActivity.this, tinyDb, 1, 3);
                        }
                    }
                    if (pageTab != 100 && pageTab != 101) {

                        List<Fragment> fragments = getSupportFragmentManager().getFragments();

                        String price = "";
                        String rent_price = "";
                        int i = 0;
                        for (int x = 0; x < fragments.size(); x++) {
                            if (fragments.get(x) instanceof ItemListFragment) {
                                if (fragments.get(x).getView() != null) {
                                    ZawgyiTextView fmListBadge = fragments.get(x).requireView().findViewById(R.id.fm_list_badge);
                                    ZawgyiTextView fmRentListBadge = fragments.get(x).requireView().findViewById(R.id.fm_rent_list_badge);
                                    ZawgyiTextView fmListTotalPostCount = fragments.get(x).requireView().findViewById(R.id.fm_list_total_post_count);

                                    // The first fragment with a view is the source; later ones get
                                    // its sale and rent badge texts copied in.
                                    if (i == 0) {
                                        price = fmListBadge.getText().toString();
                                        rent_price = fmRentListBadge.getText().toString();
                                    } else {
                                        fmListBadge.setText(price);
                                        fmRentListBadge.setText(rent_price);
                                    }
                                    // Empty badge text counts as 0, and a badge with a count above
                                    // 0 is shown. For example, sale "3" and rent "" show only the
                                    // sale badge with a total of 3, unless lastTabPosition is 100
                                    // or 101, which hides the total.
                                    int saleCount = 0;
                                    int rentCount = 0;
                                    try {
                                        if (fmListBadge.getText().toString().equals("")) {
                                            saleCount = 0;
                                        } else {
                                            saleCount = Integer.parseInt(fmListBadge.getText().toString());
                                        }
                                        if (fmRentListBadge.getText().toString().equals("")) {
                                            rentCount = 0;
                                        } else {
                                            rentCount = Integer.parseInt(fmRentListBadge.getText().toString());
                                        }

                                        if (saleCount > 0) {
                                            fmListBadge.setVisibility(View.VISIBLE);
                                        } else {
                                            fmListBadge.setVisibility(View.GONE);
                                        }

                                        if (rentCount > 0) {
                                            fmRentListBadge.setVisibility(View.VISIBLE);
                                        } else {
                                            fmRentListBadge.setVisibility(View.GONE);
                                        }

                                        int current_pageTab = ItemListFragment.lastTabPosition;
                                        if ((
                                                saleCount > 0 ||
                                                        rentCount > 0
                                        )
                                                && current_pageTab != 100 && current_pageTab != 101) {
                                            fmListTotalPostCount.setVisibility(View.VISIBLE);
                                            int cnt = saleCount + rentCount;
                                            fmListTotalPostCount.setText(String.valueOf(cnt));
                                        } else {
                                            fmListTotalPostCount.setVisibility(View.GONE);
                                            fmListTotalPostCount.setText("");
                                        }
                                    } catch (Exception e) {
                                        fmListTotalPostCount.setVisibility(View.GONE);
                                        fmListTotalPostCount.setText("");
                                    }
                                    ++i;
                                }
                            }
                        }
                    }

                    updateTitleForPage(arg0);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // end Tabs, Tab content, Navigation Drawer.

        // Init Retrofit for version check.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();
        // The pinner has to be on the shared client before restAdapter is built, because the
        // version check and ad calls below go through it.
        httpClient.setCertificatePinner(certificatePinner);

        restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        // Builds the version dialog once. Its OK button only dismisses it, the profile button goes
        // to the store listing, the AppGallery button is visible only when that store is
        // installed, and the APK button opens the download page.
        AlertDialog.Builder UpdateMessageBox = new AlertDialog.Builder(ItemListActivity.this, android.R.style.Theme_Holo_Light_Dialog);
        UpdateMessageBox.setTitle(getString(R.string.help_dialog_title));
        View dv = getLayoutInflater().inflate(R.layout.help_dialog_message, null);
        dialogMessageView = (ZawgyiTextViewWithBold) dv.findViewById(R.id.prompt);
        MaterialCardView dialog_ok_btn = dv.findViewById(R.id.btn_dialog_ok);
        MaterialCardView dialog_profile_btn = dv.findViewById(R.id.btn_profile);
        MaterialCardView dialog_apk_download_from_huawei_store_btn = dv.findViewById(R.id.btn_huawei_store_download_apk);
        MaterialCardView dialog_apk_download_btn = dv.findViewById(R.id.btn_apk_download);
        TextView lblCall = dv.findViewById(R.id.lblCall);
        TextView phoneNumber = dv.findViewById(R.id.phone_number);
        TextView TEmail = dv.findViewById(R.id.lblEmail);
        lblCall.setText(profileLabel);
        TEmail.setText(emailLabel);
        // The label shows the other-app text in the current culture.
        if (Utils.isEnglishCulture(tinyDb)) {
            phoneNumber.setText(R.string.car_db_app);
        } else {
            phoneNumber.setText(R.string.car_db_app_mm);
        }
        if (isHuaweiStoreInstalled()) {
            dialog_apk_download_from_huawei_store_btn.setVisibility(View.VISIBLE);
        } else {
            dialog_apk_download_from_huawei_store_btn.setVisibility(View.GONE);
        }

        TextView apkDownloadTitle = dv.findViewById(R.id.apkDownOptTitle);
        // The Paint is used only to carry the theme colour. OR-ing the flag keeps the title's
        // existing paint flags and adds an underline.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.ButtonMainColor));
        apkDownloadTitle.setTextColor(paint.getColor());
        apkDownloadTitle.setPaintFlags(apkDownloadTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        dialog_ok_btn.setOnClickListener(view -> dismissAppDialog(view));
        dialog_profile_btn.setOnClickListener(view -> openMarketListing(view));
        dialog_apk_download_from_huawei_store_btn.setOnClickListener(view -> openHuaweiStore(view));
        dialog_apk_download_btn.setOnClickListener(view -> openApkDownload(view));

        UpdateMessageBox.setView(dv);
        appVersionDialog = UpdateMessageBox.create();
        // End - Init Retrofit for version check.
        // Check the app version.
        syncService = restAdapter.create(SyncPostService.class);
        if (NetService.isNetworkAvailable(ItemListActivity.this)) {
            // Start-up version check. It handles results like checkAppVersion, minus the progress
            // dialog, and shows the server message when error is 1.
            syncService.getAppVersion(new Callback<JsonObject>() {

                @Override
                public void success(JsonObject response, Response response2) {
                    if (isFinishing()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }

                    if (response.get("error").getAsInt() == 1) {
                        showAppMessageDialog(response.get("error_msg").getAsString());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (isFinishing()) {
                        return;
                    }
                    JsonObject payload = new JsonObject();
                    Utils.handleRetrofitError(
                            ItemListActivity.this,
                            retrofitError,
                            "ItemListActivity : Get App Version",
                            payload
                    );
                }
            });
        } else {
            Utils.showToast(ItemListActivity.this, noNetworkMessage);
        }

        // Runs last so restAdapter, syncService, appVersionDialog and dialogMessageView all exist
        // before its callbacks can use them.
        fetchMobileAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mi) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_item_list, mi);
        // Shows the item-list menu group; returning true makes the menu appear.
        mi.setGroupVisible(R.id.group_item_list, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The menu's version check uses the shared Utils helper, not this activity's dialog.
            case R.id.action_check_app_version:
                if (NetService.isNetworkAvailable(ItemListActivity.this)) {
                    Utils.checkAppVersion(ItemListActivity.this);
                } else {
                    Utils.showToast(ItemListActivity.this, noNetworkMessage);
                }
                return true;

            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;

            case R.id.action_change_culture_to_english:
                // Stores the culture, then finishes and restarts this activity so onCreate reloads
                // every label in the new language.
                tinyDb.putString("current_culture", "en");
                finish();
                startActivity(new Intent(ItemListActivity.this, ItemListActivity.class));
                return true;

            case R.id.action_change_culture_to_mm:
                tinyDb.putString("current_culture", "myanmar");
                finish();
                startActivity(new Intent(ItemListActivity.this, ItemListActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Runs on each resume. For logged-in users it fetches the token and then rebuilds the
        // script bridge, and for all users it reloads the compare list.
        super.onResume();

        mToolbar.setBackgroundResource(R.drawable.toolbar_gradient_color_white);
        if (Utils.isLoggedIn(tinyDb)) {
            registerFcmToken();
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (isFinishing()) {
                            return;
                        }
                        if (task.isSuccessful()) {
                            fcmToken = (String) task.getResult();
                        }
                        // The bridge is rebuilt even when the token task fails, and then it uses
                        // the last known fcmToken.
                        initJavascriptInterface();
                    });
        }

        // Get the compare posts
        this.comparePosts = tinyDb.getCompareItemList();
    }

    /**
     * Picks the drawer entry list by account state: guest, committee, normal user, or sub-user. A
     * sub-user who is using the agency dashboard gets the normal user list. The entry at position
     * is split on commas and its first part chooses the action; for example "forSale,..." runs
     * showForSaleTab. position must be a valid index in the chosen list.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        Handler handler = new Handler();

        tinyDb = new TinyDB(ItemListActivity.this);
        List<String> entitiesList;
        if (tinyDb.getBoolean("log_in")) {
            if (tinyDb.getBoolean("is_agent")) {
                if (tinyDb.getInt("is_subuser") == 1) {
                    if (tinyDb.getBoolean("usingAgencyAccountProfileDashboard")) {
                        entitiesList = Arrays.asList(
                                getResources().getStringArray(R.array.nav_drawer_items_normal_user)
                        );
                    } else {
                        entitiesList = Arrays.asList(
                                getResources().getStringArray(R.array.nav_drawer_items_sub_user)
                        );
                    }
                } else {
                    entitiesList = Arrays.asList(
                            getResources().getStringArray(R.array.nav_drawer_items_normal_user)
                    );
                }
            } else {
                entitiesList = Arrays.asList(
                        getResources().getStringArray(R.array.nav_drawer_items_committee)
                );
            }
        } else {
            entitiesList = Arrays.asList(
                    getResources().getStringArray(R.array.nav_drawer_items_guest)
            );
        }
        String[] itemSplit = entitiesList.get(position).split(",");
        switch (itemSplit[0]) {
            case "forYou":
                isListingMode = true;
                // isListingMode is set at once, while the tab switch runs 400 ms later on the main
                // looper, so titles and Back already follow the new mode during that wait.
                handler.postDelayed(this::showForYouTab, 400);
                break;

            case "forSale":
                isListingMode = true;
                handler.postDelayed(this::showForSaleTab, 400);
                break;

            case "forRent":
                isListingMode = true;
                handler.postDelayed(this::showForRentTab, 400);
                break;

            case "projectDirectory":
                isListingMode = true;
                handler.postDelayed(this::showProjectDirectoryTab, 400);
                break;

            case "newProperties":
                isListingMode = true;
                handler.postDelayed(this::showNewPropertiesTab, 400);
                break;

            case "hostel":
                isListingMode = true;
                handler.postDelayed(this::showHostelTab, 400);
                break;

            case "agents":
                isListingMode = false;
                handler.postDelayed(this::showAgentsTab, 400);
                break;

            case "propertyDevelopers":
                isListingMode = false;
                handler.postDelayed(this::showPropertyDevelopersTab, 400);
                break;

            case "renovation":
                isListingMode = false;
                handler.postDelayed(this::showRenovationTab, 400);
                break;

            case "transportation":
                isListingMode = false;
                handler.postDelayed(this::showTransportationTab, 400);
                break;

            case "propertyRelated":
                // Opens news right away, without the 400 ms delay the other entries use.
                Intent intent = new Intent(ItemListActivity.this, PropertyNewsActivity.class);
                startActivity(intent);
                break;

            case "wantToBuyRentList":
                isListingMode = false;
                handler.postDelayed(this::showWantToBuyRentTab, 400);
                break;

            case "postAds":
                handler.postDelayed(this::openPostAds, 400);
                break;

            case "logIn":
                handler.postDelayed(this::openLogIn, 400);
                break;

            case "register":
                handler.postDelayed(this::openRegister, 400);
                break;

            case "subscribe":
                handler.postDelayed(this::openSubscribe, 400);
                break;

            case "searchCarsDb":
                // Shows a spinner that cannot be cancelled. openCarsDbApp runs 200 ms later and
                // dismisses it before trying to launch anything.
                ProgressDialog currentDialog = new ProgressDialog(ItemListActivity.this);
                currentDialog.setMessage("Loading...");
                currentDialog.setCancelable(false);
                currentDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                currentDialog.show();
                new Handler().postDelayed(
                        () -> openCarsDbApp(currentDialog),
                        200
                );
                break;

            case "search":
                handler.postDelayed(this::openSearch, 400);
                break;

            case "viewProfile":
                handler.postDelayed(this::openViewProfile, 400);
                break;

            case "updateCompanyLink":
                handler.postDelayed(this::openUpdateCompanyLink, 400);
                break;

            case "ads":
                // Uses the loggedIn value from onCreate. Logged-in users open their ads at once;
                // others go to login after the delay.
                if (loggedIn) {
                    startActivity(new Intent(ItemListActivity.this, OwnPostAdType.class));
                } else {
                    handler.postDelayed(this::openAdsLogin, 400);
                }
                break;

            case "toPostWantToBuyRentAd":
                isListingMode = false;
                handler.postDelayed(this::postWantToBuyRentAd, 400);
                break;

            case "privacy":
                if (loggedIn) {
                    handler.postDelayed(this::openPrivacy, 400);
                } else {
                    handler.postDelayed(this::openPrivacyLogin, 400);
                }
                break;

            case "checkAppVersion":
                handler.postDelayed(this::checkAppVersion, 400);
                break;

            case "suggestion":
                handler.postDelayed(this::openSuggestion, 400);
                break;

            case "contact":
                handler.postDelayed(this::openContact, 400);
                break;

            case "logOut":
                // Clears stored user data while keeping app-level state, marks the drawer as
                // learned, asks the bridge page to drop its messaging token, shows the logout
                // toast, and reloads this activity after 400 ms so login-dependent fields are read
                // again.
                tinyDb.clearKeepingAppState();
                tinyDb.putBoolean("navigation_drawer_learned", true);

                if (webView != null) {
                    String clearTokenJsWebViewCode = "javascript:clearFireBaseTokenFromTalkJS()";
                    webView.loadUrl(clearTokenJsWebViewCode);
                }

                handler.postDelayed(this::reloadItemList, 400);
                ZgToast toast = new ZgToast(ItemListActivity.this);
                toast.setMessage(logOutMessage);
                toast.show();
                break;

            case "notification":
                handler.postDelayed(this::openNotifications, 400);
                break;

            case "subUsers":
                handler.postDelayed(this::openSubUsers, 400);
                break;
            default:
                break;
        }
    }
    //endregion

    //region Custom Accessible Classes/Interfaces
    @SuppressLint("StaticFieldLeak")
    public final class getLatestLoginAgencyUserInfo extends AsyncTask<Void, Void, String> {

        /**
         * Only queues an asynchronous Retrofit call and returns at once, so "Executed" and the
         * empty onPostExecute say nothing about the request. The callback runs later on the main
         * thread.
         */
        @Override
        protected String doInBackground(Void... voids) {
            OkHttpClient httpClient = new OkHttpClient();
            SyncPostService syncService = new RestAdapter.Builder()
                    .setEndpoint("https://www.property-portal.example/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(httpClient))
                    .build()
                    .create(SyncPostService.class);

            // Looks up the agency by the stored user_id. No auth headers are added to this
            // request.
            syncService.getAgentDetailItem(tinyDb.getInt("user_id"), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject json, Response response) {
                    if (isFinishing()) {
                        return;
                    }
                    if (json == null) {
                        return;
                    }
                    if (json.get("error") == null) {
                        return;
                    }
                    // A 401 hands over to the shared session-expiry handler. Any value other than
                    // 1 means success, while 1 is ignored and leaves the stored fields as they
                    // are.
                    if (json.get("error").getAsInt() == 401) { //Session Expired
                        Utils.handleSessionExpired(ItemListActivity.this, tinyDb);
                    } else if (json.get("error").getAsInt() != 1) {
                        Gson gson = new Gson();
                        Agency agency = gson.fromJson(json.get("post"), Agency.class);
                        // Overwrites the stored company type, user and company names (both from
                        // the agency name), blue-mark flag and email with the server's values.
                        tinyDb.putInt("comp_type", agency.getUserType());
                        tinyDb.putString("user_name", agency.getAgencyName());
                        tinyDb.putString("comp_name", agency.getAgencyName());
                        // The profile picture link is replaced only when the flag is present and
                        // equals 1, so any other value keeps the old link.
                        if (agency.getAgencyHasProfilePic() != null) {
                            if (agency.getAgencyHasProfilePic() == 1) {
                                tinyDb.putString("profile_pic_link", agency.getAgencyProfilePicPath());
                            }
                        }

                        tinyDb.putBoolean(Config.KEY_IS_HOTED_USER, agency.isHasBlueMark());

                        tinyDb.putString("user_email", agency.getAgencyEmail());
                    }
                }

                // Failures are ignored and the previously stored user data stays in place.
                @Override
                public void failure(RetrofitError retrofitError) {
                    // Do nothing.
                }
            });

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Do nothing
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class getLatestLoginNormalUserInfo extends AsyncTask<Void, Void, String> {

        /**
         * Adds the same per-request user_id and user_api_key headers as the activity's own
         * interceptors, read from tinyDb at send time.
         */
        private void addUserHeaders(RequestInterceptor.RequestFacade request) {
            request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
            request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
        }

        @Override
        protected String doInBackground(Void... voids) {
            OkHttpClient httpClient = new OkHttpClient();
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.property-portal.example/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(httpClient))
                    .setRequestInterceptor(request -> this.addUserHeaders(request))
                    .build();
            SyncPostService syncService = restAdapter.create(SyncPostService.class);

            syncService.getNormalUserName(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject json, Response response) {
                    if (isFinishing()) {
                        return;
                    }
                    if (json == null) {
                        return;
                    }
                    if (json.get("error") == null) {
                        return;
                    }
                    // A 401 triggers session-expiry handling. Any value other than 1 stores
                    // data.user_name; a missing "data" or "user_name" would throw inside the
                    // callback.
                    if (json.get("error").getAsInt() == 401) { //Session Expired
                        Utils.handleSessionExpired(ItemListActivity.this, tinyDb);
                    } else if (json.get("error").getAsInt() != 1) {
                        String userName = json.get("data").getAsJsonObject().get("user_name").getAsString();
                        tinyDb.putString("user_name", userName);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Do nothing.
                }
            });

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Do nothing
        }
    }
    //endregion
}
