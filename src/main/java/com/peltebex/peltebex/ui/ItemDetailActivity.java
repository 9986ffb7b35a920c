/*
 * Hosts an ItemDetailFragment for one post. Its post ID, tab position and origin come either from
 * a deep-link URI's query or from intent extras. The origin value ("where_from") decides which
 * source wins and how back navigation behaves. A "deeplink" origin finishes this screen and
 * reopens the list screen, while any other origin only resets each BaseFragment. The fragment is
 * added only on first creation, not after recreation.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltebex.peltebex.R;

public class ItemDetailActivity extends BaseActivity {
  /**
   * -1 means no usable post ID was found, and it is passed on to the fragment unchanged.
   */
  private int postId = -1;
  private int tabPosition = 0;
  private String whereFrom = "";

  /**
   * Both the system back key and the toolbar home button route here. In the non-deep-link branch
   * this activity is not finished; only each BaseFragment's reset() runs.
   */
  private void handleBackNavigation() {
    if (whereFrom != null && whereFrom.equals("deeplink")) {
      finish();
      Intent intent = new Intent(this, ItemListActivity.class);
      // CLEAR_TOP removes activities above an existing list-screen instance, and NEW_TASK lets it
      // start in its own task if needed.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } else {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment instanceof BaseFragment) {
          ((BaseFragment) fragment).reset();
        }
      }
    }
  }

  @Override public void onBackPressed() {
    handleBackNavigation();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_item_detail);

    // Guards against a null intent before reading a deep-link URI.
    Uri data = getIntent() != null ? getIntent().getData() : null;
    if (data != null) {
      String postid = data.getQueryParameter("post_id");
      String tabpos = data.getQueryParameter("tab_position");
      whereFrom = data.getQueryParameter("where_from");
      // A missing or non-numeric parameter only shows a toast and leaves the default in place. For
      // example, post_id=abc leaves postId at -1, and a bad tab_position leaves tabPosition at 0.
      if (postid == null || postid.isEmpty()) {
        Toast.makeText(this, "Post ID not found!", Toast.LENGTH_SHORT).show();
      } else {
        try {
          postId = Integer.valueOf(postid);
        } catch (NumberFormatException e) {
          Toast.makeText(this, "Post ID not found!", Toast.LENGTH_SHORT).show();
        }
      }
      if (tabpos == null || tabpos.isEmpty()) {
        Toast.makeText(this, "Post Type not found!", Toast.LENGTH_SHORT).show();
      } else {
        try {
          tabPosition = Integer.valueOf(tabpos);
        } catch (NumberFormatException e) {
          Toast.makeText(this, "Post Type not found!", Toast.LENGTH_SHORT).show();
        }
      }
    }

    // Unless where_from is exactly "deeplink", all three values are overwritten from extras, even
    // after a URI was parsed. where_from may become null here, which handleBackNavigation
    // tolerates.
    if (!"deeplink".equals(whereFrom)) {// use data from intent
      postId = getIntent().getIntExtra("post_id", -1);
      whereFrom = getIntent().getStringExtra("where_from");
      tabPosition = getIntent().getIntExtra("tab_position", 0);
    }
    // All other options always come from extras, defaulting to false or 0, including for deep
    // links.
    ItemDetailFragment itemDetailFrag =
        ItemDetailFragment.newInstance(tabPosition, postId, getIntent().getBooleanExtra("own_post", false),
                getIntent().getBooleanExtra("hide_view_count", false),
            getIntent().getBooleanExtra("user_edit_status", false),
            getIntent().getBooleanExtra("user_copy_status", false),
            getIntent().getBooleanExtra("user_add_photo_status", false),
            getIntent().getIntExtra("int_value_to_do", 0), whereFrom,
            getIntent().getBooleanExtra("imh_noti_click", false),
            getIntent().getBooleanExtra("imh_noti_eng", false));

    // After recreation the fragment manager restores the earlier fragment, so adding again would
    // stack a duplicate. The instance built above is then simply unused.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.flDetailsContainer, itemDetailFrag).commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        handleBackNavigation();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
