// Stand-in for the Facebook SDK's AppEventsLogger: records activation and the logged event names in
// a list that can be read back.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    public static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<>());
    public static Application activatedApp;

    private AppEventsLogger() {}

    /** Activates app-event logging for the application. */
    public static void activateApp(Application application) { activatedApp = application; }

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName) { loggedEvents.add(eventName); }
}
