/*
 * Builds a screen with a titled toolbar and a tab strip over a ViewPager of direct-message pages,
 * and handles the overflow menu. onCreate inflates the layout, binds the views, and picks the
 * title text and tab font from the stored culture and the device. It then attaches the pager
 * adapter and links the strip to it. The current_culture value in TinyDB is read in onCreate and
 * rewritten by the language menu items, which then close this screen and open ItemListActivity.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.DirectMessagePagerAdapter;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class DirectMessageToiMHActivity extends AppCompatActivity {

    @BindView(R.id.pager)
    ViewPager directMsgViewPager;
    @BindView(R.id.toolbar_signup)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    /**
     * Holds the current_culture setting that is read for the title and written by the language
     * menu items; it is created in onCreate.
     */
    private TinyDB tinyDb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_message_lay);

        // This must follow setContentView, since binding looks the annotated views up in the
        // content view; until then the view fields are null.
        ButterKnife.bind(this);
        tinyDb = new TinyDB(this);

        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // The up arrow is enabled only when an action bar was actually installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Any value containing "en" picks the English title. "en" does, while "myanmar", the other
        // value this screen writes, does not and gets the converted title.
        if (tinyDb.getString("current_culture").contains("en")) {
            toolbarTitle.setText(getString(R.string.directmessage_to_peltebex_en));
        } else {
            toolbarTitle.setText(Utils.toDisplayText(getString(R.string.directmessage_to_peltebex)));
        }

        // 13dp converted to pixels
        int textsize = (int) (13 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5);
        // The strip takes a pixel size, hence the conversion above; at density 2.0, 13 * 2.0 + 0.5
        // = 26.5, which truncates to 26 px.
        mTabs.setTextSize(textsize);
        mTabs.setDividerColor(getResources().getColor(R.color.white));
        mTabs.setIndicatorColor(getResources().getColor(R.color.google_plus_red));
        mTabs.setTextColor(getResources().getColor(R.color.white));
        // pyidaungsu is the default tab font, and it is replaced below when
        // Utils.isUnicodeFontNeeded returns true.
        mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"), Typeface.BOLD);
        if (Utils.isUnicodeFontNeeded()) {
            String brand = Build.BRAND;
            // The brand test is case-exact. "OPPO" or "vivo" gets zawgyi_for_oppo.ttf, while a
            // brand reported as "Oppo" falls through to the plain zawgyi.ttf.
            if(brand.contains("OPPO") || brand.contains("oppo") || brand.contains("VIVO") || brand.contains("vivo")){
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi_for_oppo.ttf"), Typeface.BOLD);
            }else{
                mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"), Typeface.BOLD);
            }
        }

        directMsgViewPager.setAdapter(new DirectMessagePagerAdapter(this, getSupportFragmentManager(), 0));
        mTabs.setVisibility(View.VISIBLE);
        // The adapter must be set first, because the strip builds its tabs from the pager's
        // adapter.
        mTabs.setViewPager(directMsgViewPager);
        directMsgViewPager.setCurrentItem(0);
        mTabs.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favourite_post, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            // Both language items save the choice, close this screen and open ItemListActivity.
            // This screen's own title changes only the next time it is created.
            case R.id.action_eng:
                tinyDb.putString("current_culture", "en");
                finish();
                startActivity(new Intent(DirectMessageToiMHActivity.this, ItemListActivity.class));
                return true;
            case R.id.action_myan:
                tinyDb.putString("current_culture", "myanmar");
                finish();
                startActivity(new Intent(DirectMessageToiMHActivity.this, ItemListActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.action_version:

                // The version check runs only when a network is available; otherwise a toast says
                // it is unavailable.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.network_unavailable));
                } else {
                    Utils.checkAppVersion(this);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
