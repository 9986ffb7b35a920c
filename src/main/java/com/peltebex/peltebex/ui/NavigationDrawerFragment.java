/*
 * Builds and runs the side navigation drawer: a header showing the signed-in name, badge and round
 * profile picture, and a list of entries chosen by account type and language. Stored TinyDB
 * preferences drive almost every choice, including the first entry selected, the header text and
 * which icon and label arrays fill the list. The host activity must implement
 * NavigationDrawerCallbacks and must call setUp after the fragment exists; before setUp,
 * drawerLayout, drawerView and drawerToggle are null. Every selection goes through selectItem,
 * which checks the row, closes the drawer and notifies the activity. A background task downloads
 * the profile picture and shows it through the RoundImage drawable.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.DrawerAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null during onCreate and the first
     * selectItem call.
     */
    @BindView(R.id.drawerContainer) LinearLayout drawerContainer;
    @BindView(R.id.drawerList) ListView mDrawerListView;
    @BindView(R.id.mNavigationHeader) FrameLayout mNavigationHeader;
    @BindView(R.id.navHeader) LinearLayout navHeader;
    @BindView(R.id.nav_header_img) ImageView navHeaderImg;
    @BindView(R.id.nav_header_title) ZawgyiTextViewWithBold navHeaderTitle;

    /**
     * Preference key tracking whether the user has already opened the drawer.
     */
    private static final String KEY_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Both are assigned only in setUp; until then selectItem and isDrawerOpen skip drawer work.
     */
    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Loaded from KEY_USER_LEARNED_DRAWER in onCreate; while false and there is no saved state,
     * setUp opens the drawer automatically.
     */
    private boolean drawerLearned;
    private boolean hasSavedState; // Whether the fragment was restored from saved state.

    private TinyDB prefs;
    private boolean loggedIn;
    /**
     * Holds the most recent download so onDestroy can cancel it; a later start replaces the
     * reference without cancelling the earlier task.
     */
    private DownLoadImageTask imageTask;

    /**
     * Row index shared by the list, saved state and callbacks; onSaveInstanceState writes it and
     * onCreate reads it back.
     */
    private int selectedPosition = 0;

    /**
     * Icons for signed-out users, matched to the guest string arrays by position, so entry k shows
     * guestIconIds[k]; dashboard entries always use index 11 instead.
     */
    public Integer[] guestIconIds = new Integer[]{
            R.drawable.ic_drawer_for_you,
            R.drawable.ic_drawer_for_sale,
            R.drawable.ic_drawer_for_rent,
            R.drawable.ic_drawer_project_directory,
            R.drawable.ic_drawer_new_properties,
            R.drawable.ic_drawer_hostel,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_developers,
            R.drawable.ic_drawer_renovation,
            R.drawable.ic_drawer_transportation,
            R.drawable.ic_drawer_news,
            R.drawable.ic_drawer_dashboard,
            R.drawable.ic_drawer_wanted,
            R.drawable.ic_drawer_post_ad,
            R.drawable.ic_drawer_search,
            R.drawable.ic_drawer_info,
            R.drawable.ic_drawer_subscribe,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_notification,
            R.drawable.ic_drawer_log_in,
            R.drawable.ic_drawer_register,
            R.drawable.ic_drawer_privacy,
            R.drawable.ic_drawer_suggestion,
            R.drawable.ic_drawer_contact,
            R.drawable.ic_drawer_cars,
            R.drawable.ic_drawer_version
    };

    /**
     * Icons for signed-in non-agent users, paired by position with the nav_drawer_list_user
     * arrays.
     */
    public Integer[] userIconIds = new Integer[]{
            R.drawable.ic_drawer_for_you,
            R.drawable.ic_drawer_for_sale,
            R.drawable.ic_drawer_for_rent,
            R.drawable.ic_drawer_project_directory,
            R.drawable.ic_drawer_new_properties,
            R.drawable.ic_drawer_hostel,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_developers,
            R.drawable.ic_drawer_renovation,
            R.drawable.ic_drawer_transportation,
            R.drawable.ic_drawer_news,
            R.drawable.ic_drawer_dashboard,
            R.drawable.ic_drawer_wanted,
            R.drawable.ic_drawer_post_ad,
            R.drawable.ic_drawer_search,
            R.drawable.ic_drawer_info,
            R.drawable.ic_drawer_subscribe,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_notification,
            R.drawable.ic_drawer_log_out,
            R.drawable.ic_drawer_privacy,
            R.drawable.ic_drawer_suggestion,
            R.drawable.ic_drawer_contact,
            R.drawable.ic_drawer_version
    };

    /**
     * Icons for agents, and for sub-users with usingAgencyAccountProfileDashboard set, paired with
     * the nav_drawer_list_agent arrays.
     */
    public Integer[] agentIconIds = new Integer[]{
            R.drawable.ic_drawer_for_you,
            R.drawable.ic_drawer_for_sale,
            R.drawable.ic_drawer_for_rent,
            R.drawable.ic_drawer_project_directory,
            R.drawable.ic_drawer_new_properties,
            R.drawable.ic_drawer_hostel,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_developers,
            R.drawable.ic_drawer_renovation,
            R.drawable.ic_drawer_transportation,
            R.drawable.ic_drawer_news,
            R.drawable.ic_drawer_dashboard,
            R.drawable.ic_drawer_wanted,
            R.drawable.ic_drawer_post_ad,
            R.drawable.ic_drawer_search,
            R.drawable.ic_drawer_info,
            R.drawable.ic_drawer_subscribe,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_notification,
            R.drawable.ic_drawer_log_out,
            R.drawable.ic_drawer_privacy,
            R.drawable.ic_drawer_suggestion,
            R.drawable.ic_drawer_contact,
            R.drawable.ic_drawer_version
    };

    /**
     * Icons for sub-users without usingAgencyAccountProfileDashboard, paired with the
     * nav_drawer_list_sub_user arrays.
     */
    public Integer[] subUserIconIds = new Integer[]{
            R.drawable.ic_drawer_for_you,
            R.drawable.ic_drawer_for_sale,
            R.drawable.ic_drawer_for_rent,
            R.drawable.ic_drawer_project_directory,
            R.drawable.ic_drawer_new_properties,
            R.drawable.ic_drawer_hostel,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_developers,
            R.drawable.ic_drawer_renovation,
            R.drawable.ic_drawer_transportation,
            R.drawable.ic_drawer_news,
            R.drawable.ic_drawer_dashboard,
            R.drawable.ic_drawer_wanted,
            R.drawable.ic_drawer_post_ad,
            R.drawable.ic_drawer_search,
            R.drawable.ic_drawer_info,
            R.drawable.ic_drawer_subscribe,
            R.drawable.ic_drawer_person,
            R.drawable.ic_drawer_notification,
            R.drawable.ic_drawer_log_out,
            R.drawable.ic_drawer_privacy,
            R.drawable.ic_drawer_suggestion,
            R.drawable.ic_drawer_contact,
            R.drawable.ic_drawer_version
    };

    public NavigationDrawerFragment() {
    }

    /**
     * Assumes the host is an AppCompatActivity; any other activity type throws ClassCastException
     * here.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, so the global menu would not appear
        // while the drawer is open.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails fast when the activity lacks the interface, replacing the generic message
        // with one that names the required interface.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops selectItem from calling into an activity that is no longer
        // attached.
        callbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button press to open or close the drawer; other items go to
        // the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
          return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built on the application context so the preferences helper does not hold on to the
        // activity.
        prefs = new TinyDB(getActivity().getApplicationContext());
        drawerLearned = prefs.getBoolean(KEY_USER_LEARNED_DRAWER);
        loggedIn = prefs.getBoolean("log_in");
        // Saved state wins over the stored start point, so the user's last row survives
        // recreation.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            hasSavedState = true;
        } else if (prefs.getInt("start_point") > 0) {
            selectedPosition = prefs.getInt("start_point");
            // The start point is used once and then reset to 0; for example a stored 5 opens row 5
            // now, and the next fresh start opens row 0.
            prefs.putInt("start_point", 0);
        }

        // Runs before any view exists, so only the callback part of selectItem has effect and the
        // activity learns the initial row.
        selectItem(selectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ButterKnife.bind(this, view);

        // The drawer takes half the screen width, for example 540 pixels on a 1080-pixel-wide
        // display.
        int width = (this.getResources().getDisplayMetrics().widthPixels / 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        drawerContainer.setLayoutParams(lp);

        // An empty listener makes the header container consume clicks, so they do not fall through
        // to what lies behind the drawer.
        mNavigationHeader.setOnClickListener(v -> {
        });

        // Header title rule: an agent with a non-empty comp_name shows comp_name; otherwise a
        // non-empty user_name is used, except that a non-sub-user whose user_name is all digits
        // shows fb_user instead.
        if (prefs.getBoolean("log_in")) {
            if (prefs.getBoolean("is_agent") && prefs.getString("comp_name").length() > 0) {
                navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("comp_name"))));
                if (Utils.isUnicodeFontNeeded())
                    navHeaderTitle.setText(Html.fromHtml(Utils.unicodeToZawgyi((prefs.getString("comp_name")))));
            } else if (prefs.getString("user_name").length() > 0) {
                if (prefs.getInt("is_subuser") == 1) {
                    navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                    if (Utils.isUnicodeFontNeeded())
                        navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                } else {
                    if (TextUtils.isDigitsOnly(prefs.getString("user_name"))) {
                        navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("fb_user"))));
                        if (Utils.isUnicodeFontNeeded())
                            navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("fb_user"))));
                    } else {
                        navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                        if (Utils.isUnicodeFontNeeded())
                            navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                    }
                }
            }

            // Unlike the refresh in onStart, this download does not check Config.loadProfilePic.
            if (prefs.getBoolean("has_profile_pic")) {
                try {
                    imageTask = new DownLoadImageTask(navHeaderImg);
                    imageTask.execute(prefs.getString("profile_pic_link"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The verified badge is placed at the right end of the title; otherwise the compound
            // drawables are cleared so no earlier badge remains.
            if (prefs.getBoolean(Config.KEY_IS_HOTED_USER)) {
                navHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_verified_badge), null);
            } else {
                navHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Header taps are wired only for signed-in users, so signed-out users get no tap
            // action.
            navHeader.setOnClickListener(this::onHeaderClick);
        }

        // The long-press handler is registered for every user, signed in or not.
        navHeader.setOnLongClickListener(this::onHeaderLongClick);

        DrawerAdapter listViewAdapter = DrawerAdapter.create(getActivity());
        List<Integer> icons = new ArrayList<>();
        List<String> listItems = new ArrayList<>();

        // List choice uses the loggedIn value cached in onCreate, while the header above reads
        // log_in again; the language comes from current_culture, where any value containing "en"
        // selects the _en array and all others the _mm array.
        if (loggedIn) {
            if (prefs.getBoolean("is_agent")) {
                if (prefs.getInt("is_subuser") == 1) {
                    if (prefs.getBoolean("usingAgencyAccountProfileDashboard")) {
                        for (int i = 0; i < agentIconIds.length; i++) {
                            icons.add(agentIconIds[i]);
                        }

                        if (prefs.getString("current_culture").contains("en")) {
                            listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_agent_en)));
                        } else {
                            listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_agent_mm)));
                        }
                    } else {
                        for (int i = 0; i < subUserIconIds.length; i++) {
                            icons.add(subUserIconIds[i]);
                        }

                        if (prefs.getString("current_culture").contains("en")) {
                            listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_sub_user_en)));
                        } else {
                            listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_sub_user_mm)));
                        }
                    }
                } else {
                    for (int i = 0; i < agentIconIds.length; i++) {
                        icons.add(agentIconIds[i]);
                    }

                    if (prefs.getString("current_culture").contains("en")) {
                        listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_agent_en)));
                    } else {
                        listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_agent_mm)));
                    }
                }
            } else {
                for (int i = 0; i < userIconIds.length; i++) {
                    icons.add(userIconIds[i]);
                }

                if (prefs.getString("current_culture").contains("en")) {
                    listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_user_en)));
                } else {
                    listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_user_mm)));
                }
            }
        } else {
            for (int i = 0; i < guestIconIds.length; i++) {
                icons.add(guestIconIds[i]);
            }

            if (prefs.getString("current_culture").contains("en")) {
                listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_guest_en)));
            } else {
                listItems.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.nav_drawer_list_guest_mm)));
            }
        }

        // k counts every entry, headers included, so it stays aligned with the icon index even
        // when a header is added.
        int k = 0;
        for (String l : listItems) {
            // Each string entry holds a key and a label separated by a comma, for example
            // "news,News" gives key "news" and label "News"; an entry without a comma has no a[1]
            // and throws.
            String[] a = l.split(",");

            switch (a[0]) {
                // A dashboard entry becomes a section header and always takes the icon at index
                // 11, whatever its own position.
                case "dashboard":
                    listViewAdapter.addHeader(a[1]);
                    listViewAdapter.addIcon(icons.get(11));
                    break;

                default:
                    listViewAdapter.addItem(a[1]);
                    listViewAdapter.addIcon(icons.get(k));
                    break;
            }

            k++;
        }

        mDrawerListView.setAdapter(listViewAdapter);
        // Marks the row already chosen in onCreate or setUp, because the earlier selectItem call
        // ran before the list existed.
        mDrawerListView.setItemChecked(selectedPosition, true);
        mDrawerListView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));

        return view;
    }

    /**
     * Agents and sub-users using the agency dashboard open their own agency page; sub-users
     * without it get no action; other users with a non-zero user_id open the name change screen.
     */
    private void onHeaderClick(View v) {
        if (prefs.getBoolean("is_agent")) {
            if (prefs.getInt("is_subuser") == 0 || (prefs.getInt("is_subuser") == 1 && prefs.getBoolean("usingAgencyAccountProfileDashboard"))) {
                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }

                Intent intent = new Intent(getActivity(), AgentDetailActivity.class);
                // Tab choice: comp_type 10 or any value below 3 gives tab 0, and other values give
                // comp_type minus 2, so comp_type 5 opens tab 3.
                if (prefs.getBoolean("is_agent") && prefs.getInt("comp_type") >= 3) {
                    if (prefs.getInt("comp_type") == 10) {
                        intent.putExtra("tab_position", 0);
                    } else {
                        intent.putExtra("tab_position", prefs.getInt("comp_type") - 2);
                    }
                } else {
                    intent.putExtra("tab_position", 0);
                }
                // user_id doubles as the agency post id, and own_agency tells the detail screen it
                // is showing the signed-in account.
                intent.putExtra("post_id", prefs.getInt("user_id"));
                intent.putExtra("own_agency", true);
                startActivity(intent);
            }
        } else {
            if (prefs.getInt("user_id") != 0) {
                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }

                Intent intent = new Intent(getActivity(), ChangeNormalUserNameActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private boolean onHeaderLongClick(View v) {
        Toast.makeText(getActivity(), "BUILD VERSION : 58102061 , 5.8.1", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Storing the position before selectItem keeps it available to onSaveInstanceState.
     */
    private void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        selectedPosition = position;
        selectItem(selectedPosition);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param pos          The position to select initially.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, int pos) {
        // The drawer view is looked up in the activity's layout, so the activity's content view
        // must already be set.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        selectedPosition = pos;
        // Selecting here notifies the activity of pos; the drawer is closed at once because
        // drawerLayout is now set.
        selectItem(selectedPosition);

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer_toggle);

        // The anonymous toggle adds preference handling to the open and close events and keeps the
        // options menu in step with the drawer state.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, R.drawable.ic_drawer_toggle, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // One-time prompt: a signed-in non-agent whose user_name is all digits, or
                // contains "@" and ".com" after its first character, is sent to the name change
                // screen once, and the flag is stored before launching so later openings skip it.
                if (Utils.isLoggedIn(prefs)) {
                    if (!prefs.getBoolean("is_agent")) {
                        if (!prefs.getBoolean("show_change_normal_user_name_page")) {
                            if (TextUtils.isDigitsOnly(prefs.getString("user_name")) || (prefs.getString("user_name").indexOf("@") > 0 && prefs.getString("user_name").indexOf(".com") > 0)) {
                                prefs.putBoolean("show_change_normal_user_name_page", true);
                                Intent intent = new Intent(NavigationDrawerFragment.this.getActivity(), ChangeNormalUserNameActivity.class);
                                intent.putExtra("show_info", true);
                                NavigationDrawerFragment.this.startActivity(intent);
                            }
                        }
                    }
                }
                // Drawer events can arrive after the fragment has been removed; getActivity would
                // then be null.
                if (!NavigationDrawerFragment.this.isAdded()) {
                    return;
                }

                // The first manual opening is remembered so setUp stops opening the drawer on its
                // own at later launches.
                if (!drawerLearned) {
                    drawerLearned = true;
                    prefs.putBoolean(KEY_USER_LEARNED_DRAWER, drawerLearned);
                }

                // Recreates the menu so onCreateOptionsMenu can show or hide the global actions
                // for the new drawer state.
                NavigationDrawerFragment.this.getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!NavigationDrawerFragment.this.isAdded()) {
                    return;
                }

                NavigationDrawerFragment.this.getActivity().supportInvalidateOptionsMenu();
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!drawerLearned && !hasSavedState) {
            // The automatic first-run opening is skipped after recreation so a restored screen is
            // not covered by the drawer.
            this.drawerLayout.openDrawer(drawerView);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits until the drawer layout has restored its open or closed state, so
                // the toggle icon matches it.
                drawerToggle.syncState();
            }
        });

        // The toggle must be the drawer listener, or its open and close overrides never run.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            configureActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read back in onCreate.
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    /**
     * Called from onCreate, setUp and list clicks. The list, drawer layout and callbacks may not exist
     * yet at any of these points, so each is null-checked and skipped when absent.
     */
    private void selectItem(int position) {
        selectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            // Closing after a selection means a tap on a row also dismisses the drawer.
            drawerLayout.closeDrawer(drawerView);
        }

        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * Configures the action bar while the drawer is open.
     */
    private void configureActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // Mode 0 is the standard navigation mode, with no tabs or list navigation in the action
        // bar.
        actionBar.setNavigationMode(0);
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the drawer layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs at every start, so a name, badge or picture changed on another screen shows when
        // the user returns.
        if (prefs.getBoolean("log_in")) {
            if (prefs.getBoolean("is_agent") && !prefs.getString("comp_name").isEmpty()) {
                navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("comp_name"))));
                if (Utils.isUnicodeFontNeeded())
                    navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("comp_name"))));
            } else if (!prefs.getString("user_name").isEmpty()) {
                if (prefs.getInt("is_subuser") == 1) {
                    navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                    if (Utils.isUnicodeFontNeeded())
                        navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                } else {
                    if (TextUtils.isDigitsOnly(prefs.getString("user_name"))) {
                        navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("fb_user"))));
                        if (Utils.isUnicodeFontNeeded())
                            navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("fb_user"))));
                    } else {
                        navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                        if (Utils.isUnicodeFontNeeded())
                            navHeaderTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(prefs.getString("user_name"))));
                    }
                }
            }

            // Config.loadProfilePic is cleared after a successful download, so later starts do not
            // fetch the picture again.
            if (Config.loadProfilePic && prefs.getBoolean("has_profile_pic")) {
                try {
                    imageTask = new DownLoadImageTask(navHeaderImg);
                    imageTask.execute(prefs.getString("profile_pic_link"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (prefs.getBoolean(Config.KEY_IS_HOTED_USER)) {
                navHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_verified_badge), null);
            } else {
                navHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageTask != null) {
            // Passing true allows the running download thread to be interrupted, so its result
            // does not reach a destroyed view.
            imageTask.cancel(true);
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Fetches the picture at the URL passed to execute off the main thread, then shows it on the
     * main thread in onPostExecute.
     */
    private class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public DownLoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; extra arguments are ignored.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try {
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream is = new URL(urlOfImage).openStream()) {
                    logo = BitmapFactory.decodeStream(is);
                }
            } catch (Exception e) { // Catch the download exception
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the existing header image untouched.
            if (result != null) {
                imageView.setImageBitmap(result);
                RoundImage image = new RoundImage(result);
                // The round drawable replaces the plain bitmap set just before it.
                imageView.setImageDrawable(image);
                Config.loadProfilePic = false;
            }
        }
    }

    /**
     * Draws a bitmap clipped to an oval filling the drawable's bounds, reporting a square
     * intrinsic size so image views lay it out as a circle.
     */
    private class RoundImage extends Drawable {
        private final Bitmap bitmap;
        private final Paint paint;
        private final RectF bounds;
        private final int intrinsicHeight;
        private final int intrinsicWidth;

        @Override
        public void draw(Canvas canvas) {
            // The oval is filled through the shader, so the bitmap's pixels show only inside the
            // oval.
            canvas.drawOval(bounds, paint);
        }

        @Override
        public int getIntrinsicHeight() {
            return intrinsicHeight;
        }

        @Override
        public int getIntrinsicWidth() {
            return intrinsicWidth;
        }

        @Override
        public int getOpacity() {
            // Areas outside the oval are transparent, so the drawable cannot report itself as
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Copying the new bounds here lets draw size the oval without recomputing them on
            // every frame.
            this.bounds.set(bounds);
        }

        @Override
        public void setAlpha(int alpha) {
            // Skips the redraw when the alpha is unchanged.
            if (paint.getAlpha() != alpha) {
                paint.setAlpha(alpha);
                invalidateSelf();
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public void setDither(boolean dither) {
            paint.setDither(dither);
            invalidateSelf();
        }

        @Override
        public void setFilterBitmap(boolean filter) {
            paint.setFilterBitmap(filter);
            invalidateSelf();
        }

        private RoundImage(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.bounds = new RectF();
            this.paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            // CLAMP repeats the edge pixels wherever the oval extends past the bitmap.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The intrinsic size is a square of the shorter side, so a 200 by 150 bitmap reports
            // 150 by 150.
            if (bitmapWidth > bitmapHeight) {
                this.intrinsicWidth = bitmapHeight;
                this.intrinsicHeight = bitmapHeight;
            } else {
                this.intrinsicWidth = bitmapWidth;
                this.intrinsicHeight = bitmapWidth;
            }
        }
    }
}
