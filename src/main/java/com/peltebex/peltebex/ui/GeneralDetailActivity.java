/*
 * Shows one detail screen inside a fragment container, choosing the fragment from the tab_position
 * extra, and offers an options menu. onCreate sets the layout and creates the TinyDB store. It
 * then adds a NewsDetailFragment for positions 0, 1, 6 and 7, or an InterviewDetailFragment for 3,
 * 4, 9 and 15, passing along the position and post_id. The fragment is added only on a fresh
 * start. The menu handlers close the screen, switch the stored culture and restart
 * ItemListActivity, check for updates, or open the about screen.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class GeneralDetailActivity extends BaseActivity {

  /**
   * Created in onCreate and used only by the two language menu items to store current_culture.
   */
  TinyDB tinyDb;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set before any fragment transaction, because the transactions target
    // news_detail_fragment_container inside this layout.
    setContentView(R.layout.activity_gerneral_detail);

    tinyDb = new TinyDB(getApplicationContext());

    // A missing extra defaults to 0, so a plain launch shows the news fragment with position 0;
    // post_id defaults to -1 when absent.
    switch (getIntent().getIntExtra("tab_position", 0)) {
      case 0:
        // The null check keeps a restored activity from stacking a second fragment on top of the
        // one the fragment manager restores.
        if (savedInstanceState == null) {
          // News fragments also receive the imh_noti_click and imh_noti_eng flags, each false when
          // absent.
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
              NewsDetailFragment.newInstance(
                  0,
                  getIntent().getIntExtra("post_id", -1),
                  getIntent().getBooleanExtra("imh_noti_click",false),
                  getIntent().getBooleanExtra("imh_noti_eng",false)
              )
          ).commit();
        }
        break;

      case 1:
        if (savedInstanceState == null) {
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
              NewsDetailFragment.newInstance(
                  1,
                  getIntent().getIntExtra("post_id", -1),
                  getIntent().getBooleanExtra("imh_noti_click",false),
                  getIntent().getBooleanExtra("imh_noti_eng",false)
              )
          ).commit();
        }
        break;

      // Interview fragments get only the position and post_id; the two notification flags are not
      // passed.
      case 3:
        if (savedInstanceState == null) {
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
                  InterviewDetailFragment.newInstance(3, getIntent().getIntExtra("post_id", -1))).commit();
        }
        break;

      case 4:
        if (savedInstanceState == null) {
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
                  InterviewDetailFragment.newInstance(
                          4,
                          getIntent().getIntExtra("post_id", -1)
                  )).commit();
        }
        break;

      case 6:
        if (savedInstanceState == null) {
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
              NewsDetailFragment.newInstance(
                  6,
                  getIntent().getIntExtra("post_id", -1),
                  getIntent().getBooleanExtra("imh_noti_click",false),
                  getIntent().getBooleanExtra("imh_noti_eng",false)
          )).commit();
        }
        break;

      case 7:
        if (savedInstanceState== null){
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
                  NewsDetailFragment.newInstance(
                          7, getIntent().getIntExtra("post_id", -1),
                          getIntent().getBooleanExtra("imh_noti_click",false),
                          getIntent().getBooleanExtra("imh_noti_eng",false)
                  )
          ).commit();
        }
        break;


      case 9:
        if (savedInstanceState== null){
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
                  InterviewDetailFragment.newInstance(
                          9,
                          getIntent().getIntExtra("post_id", -1)
                  )
          ).commit();
        }
        break;

      case 15:
        if (savedInstanceState== null){
          getSupportFragmentManager().beginTransaction().add(R.id.news_detail_fragment_container,
                  InterviewDetailFragment.newInstance(
                          15,
                          getIntent().getIntExtra("post_id", -1)
                  )
          ).commit();
        }
        // Positions without a case, such as 2, 5 or 8, add nothing and leave the container empty.
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_items, menu);
    // Returning true lets the inflated menu_items menu be displayed.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.

    switch (item.getItemId()) {
      case android.R.id.home: {
        // The home button closes this screen instead of navigating to a parent.
        finish();
        return true;
      }

      case R.id.change_myanmar_lang:
        // The culture is saved before the restart. NEW_TASK together with CLEAR_TASK clears the
        // current task, so this screen and any below it are replaced by a fresh ItemListActivity.
        tinyDb.putString("current_culture", "myanmar");
        Intent intent = new Intent(this, ItemListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return true;

      case R.id.change_english_lang:
        // The same restart as above, but storing en instead of myanmar.
        tinyDb.putString("current_culture", "en");
        Intent intentEn = new Intent(this, ItemListActivity.class);
        intentEn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentEn);
        return true;

      case R.id.check_update:
        // The version check runs only when NetService reports a connection; otherwise only a toast
        // appears.
        if (NetService.isNetworkAvailable(this)) {
          Utils.checkAppVersion(this);
        } else {
          Utils.showToast(this, getString(R.string.no_internet_connection));
        }
        return true;

      case R.id.menu_about:
        startActivity(new Intent(this, AboutActivity.class));
        return true;
    }

    // Ids not handled above fall back to the superclass behavior.
    return super.onOptionsItemSelected(item);
  }
}
