package com.peltebex.peltebex.util;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peltebex.peltebex.pelteBex;

public class AnalyticsService {
  private Activity activity;

  public AnalyticsService(Activity activity) {
    this.activity = activity;
  }

  public void trackScreen(String name) {
    // The activity's Application must be pelteBex, or this cast throws. The tracker is looked
    // up again on every call.
    pelteBex application = (pelteBex) activity.getApplication();
    Tracker mTracker = application.getTracker(pelteBex.TrackerName.APP_TRACKER);
    mTracker.setScreenName(name);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

  }
}
