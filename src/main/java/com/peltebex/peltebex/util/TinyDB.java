/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Getters return false,
 * 0 or "" for missing keys, and every write goes through apply, which changes the in-memory values
 * at once and saves to disk in the background. The compare list is stored as one JSON string under
 * its own key, and clearKeepingAppState wipes everything except the push registration flag, app
 * version and culture.
 */
package com.peltebex.peltebex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltebex.peltebex.model.Post;

import java.util.ArrayList;
import java.util.List;

public class TinyDB {
    private final SharedPreferences preferences;
    private final Context context;

    public TinyDB(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The extra TinyDB instances all open the same default preferences, so these reads and writes
     * hit the store that preferences holds. Keys that were missing before come back as "" after
     * the clear instead of staying absent.
     */
    public void clearKeepingAppState() {
        // put previous app state
        String pushyRegState = new TinyDB(context).getString("isPushyRegister");
        String pushyAppVersion = new TinyDB(context).getString("app_version");
        // put last culture language
        String currentCulture = new TinyDB(context).getString("current_culture");

        // clear all data
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

        // put previous state to preferences
        new TinyDB(context).putString("isPushyRegister", pushyRegState);
        new TinyDB(context).putString("app_version", pushyAppVersion);
        // put culture language
        new TinyDB(context).putString("current_culture", currentCulture);
    }

    /**
     * A missing or empty stored string gives a new empty list, and so does a parsed list with no
     * items.
     */
    public ArrayList<Post> getCompareItemList() {
        ArrayList<Post> compareItemList = new ArrayList<>();
        String serializedList = preferences.getString("key_compare_item_list", "");
        if (!serializedList.equals("")) {
            List<Post> parsedList = JsonService.parsePosts(serializedList);
            if (parsedList.size() > 0) {
                compareItemList = new ArrayList<>(parsedList);
            }
        }

        return compareItemList;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Replaces any stored list with the JSON form of list, which getCompareItemList parses back
     * into posts.
     */
    public void putCompareItemList(ArrayList list) {
        remove("key_compare_item_list");
        SharedPreferences.Editor editor = preferences.edit();
        String serializedList = JsonService.toJson2(list);
        editor.putString("key_compare_item_list", serializedList);
        editor.apply();
    }
}
