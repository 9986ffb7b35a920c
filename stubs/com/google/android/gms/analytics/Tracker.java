// Stand-in for Google Analytics' Tracker: records the hits it is sent, each with the screen name
// current at the time ("&cd").
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<>());
    private String screenName;

    /** Sets the screen name. */
    public void setScreenName(String name) { screenName = name; }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        if (screenName != null) copy.put("&cd", screenName);
        sentHits.add(copy);
    }
}
