/*
 * Sets up shared services once per process and exposes them through static fields: the application
 * context, a TinyDB preferences wrapper, a pinned OkHttpClient and the Retrofit SyncPostService
 * built on it. onCreate also starts font detection, analytics, crash reporting and messaging. It
 * then launches RegisterForPushNotificationsAsync when the stored "isPushyRegister" flag shows no
 * successful registration. That task registers the device with Pushy, sends the token through
 * postService and records the outcome in prefs. Some server-side failures are reported through a
 * second sync service. getTracker creates analytics trackers on first request and caches them per
 * TrackerName.
 */
package com.peltebex.peltebex;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.model.ServerFailedResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.util.PhoneFontDetectionUtil;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;

import me.pushy.sdk.Pushy;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class pelteBex extends Application {

    /**
     * One client is shared by all callers; onCreate installs the certificate pinner on it before
     * postService wraps it.
     */
    public static OkHttpClient httpClient = new OkHttpClient();
    /**
     * These statics stay null until onCreate assigns them, so code reading them must run after the
     * Application is created.
     */
    public static SyncPostService postService;
    public static Context appContext;
    public static TinyDB prefs;

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }

    /**
     * Cache for getTracker, guarded by that method's synchronized lock.
     */
    HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes outside the main dex can load by the
        // time onCreate runs.
        MultiDex.install(base);
    }

    synchronized public Tracker getTracker(TrackerName trackerId) {

        // A tracker is built only once per name; later calls return the cached one.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = null;

            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.app_tracker);
            }
            // A name with no matching branch caches null, so later calls for it return null as
            // well.
            trackers.put(trackerId, tracker);
        }

        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is assigned inside this call, so it is set before the SDK and analytics setup
        // below reads it.
        MultiDex.install(appContext = getApplicationContext());

        PhoneFontDetectionUtil.detectFontSupport(pelteBex.this);

        // The application id is set before sdkInitialize reads it.
        FacebookSdk.setApplicationId(this.getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(pelteBex.appContext);
        AppEventsLogger.activateApp(this);

        //SharedPreferences
        prefs = new TinyDB(this);

        FirebaseApp.initializeApp(this);

        //Firebase Analytics
        FirebaseAnalytics.getInstance(appContext).setAnalyticsCollectionEnabled(true);

        // 1800000 ms is 30 minutes of inactivity before analytics starts a new session.
        FirebaseAnalytics.getInstance(appContext).setSessionTimeoutDuration(1800000L);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Depends on prefs created above; the stored user id is attached to crash reports.
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(prefs.getInt("user_id")));


        //Firebase Messaging
        Config.debugEnabled = false;
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        //SSL in the App layer
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.propertyportal.example/")
                .build();

        httpClient.setCertificatePinner(certificatePinner);

        // NONE keeps requests and responses out of the log.
        final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

        final RestAdapter serviceAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.propertyportal.example/apipusshy")
                .setClient(new OkClient(httpClient))
                .setLogLevel(logLevel)
                .build();

        // Retrofit builds the service from the SyncPostService interface, and every call it makes
        // goes through httpClient and its pinner.
        postService = serviceAdapter.create(SyncPostService.class);

        // The task sends through postService, so it starts once postService is built.
        // Registration runs when the flag is "no" (an earlier attempt failed or the server
        // reported an error) or empty (never stored). "yes" or any other value skips it.
        if (prefs.getString("isPushyRegister").equals("no") || prefs.getString("isPushyRegister").equals("")) {
            // The task keeps the Pushy registration off the main thread.
            new RegisterForPushNotificationsAsync().execute();
        }
    }

    /**
     * A static nested class holds no reference to the Application instance; it reads appContext,
     * postService and prefs through pelteBex's statics.
     */
    public static class RegisterForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            try {

                //Enable FCM on Pushy (note: requires Google Play to be installed)
                Pushy.toggleFCM(true, appContext);

                // Assign a unique token to this device
                String registrationId = Pushy.register(appContext);

                // ANDROID_ID is sent along with the registration token so the server can tell
                // which device the token belongs to.
                String deviceUuid = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                JsonObject obj = new JsonObject();
                obj.addProperty("pushy_registrationId", registrationId);
                obj.addProperty("android_id", deviceUuid);

                // With the callback form the call returns at once and the outcome arrives in
                // success or failure, so doInBackground finishes before the result is known, and
                // the catch below never sees errors raised inside the callbacks.
                postService.sendPushyRegID(registrationId, "5.8.1", deviceUuid, 0, new Callback<JsonObject>() {

                    @Override
                    public void success(JsonObject obj, Response response) {

                        if (obj != null) {
                            // success 1 stores "yes" with the version and token, which stops
                            // onCreate from registering again; error 1 stores "no" so the next
                            // launch retries; a body with neither leaves the flag as it was.
                            if (obj.get("success").getAsInt() == 1) {
                                pelteBex.prefs.putString("isPushyRegister", "yes");
                                pelteBex.prefs.putString("app_version", "5.8.1");
                                pelteBex.prefs.putString("pushy_reg_id", registrationId);
                            }else if (obj.get("error").getAsInt() == 1)
                                pelteBex.prefs.putString("isPushyRegister", "no");
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Any failed call sets "no", so the next launch retries registration.
                        pelteBex.prefs.putString("isPushyRegister", "no");

                        ServerFailedResponse serverFailedResponse = new ServerFailedResponse();
                        serverFailedResponse.setUserId(String.valueOf(pelteBex.prefs.getInt("user_id")));
                        serverFailedResponse.setPhoneBrand(android.os.Build.BRAND);
                        serverFailedResponse.setPhoneModel(android.os.Build.MODEL);
                        serverFailedResponse.setPhoneVersion(Build.VERSION.RELEASE);
                        serverFailedResponse.setAppVersion("5.8.1");
                        serverFailedResponse.setApiUrl(error.getUrl());

                        // Only report errors that are not caused by the user's connection
                        if (error.getResponse() != null &&
                                error.getMessage() != null &&
                                (!error.getMessage().contains("Connection timed out") &&
                                        !error.getMessage().contains("Network is unreachable") &&
                                        !error.getMessage().contains("Unable to resolve host"))){

                            // Reached only when the server answered and the message names none of
                            // the three connection errors; an HTTP 500, for example, is reported
                            // with status "500".
                            serverFailedResponse.setErrorStatus(String.valueOf(error.getResponse().getStatus()));
                            serverFailedResponse.setErrorMsg(error.getMessage());
                            serverFailedResponse.setScreenName("pelteBex : doInBackground");
                            // The language falls back to "myanmar" when no culture is stored.
                            if (pelteBex.prefs.getString("current_culture") != null &&
                                    !pelteBex.prefs.getString("current_culture").equals("")) {
                                serverFailedResponse.setLanguage(pelteBex.prefs.getString("current_culture"));
                            } else {
                                serverFailedResponse.setLanguage("myanmar");
                            }
                            serverFailedResponse.setUserInput(new JsonObject());

                            // The report goes through a separate service from
                            // Utils.createPlainSyncService, and its outcome is ignored either way.
                            SyncPostService syncPostService = Utils.createPlainSyncService(prefs);
                            syncPostService.sendFailedResponse(serverFailedResponse, new Callback<MessageResponse>() {

                                @Override
                                public void success(MessageResponse obj, Response response) {
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                        }
                    }
                });

            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }

            // Null means the request was handed to Retrofit; any exception from toggleFCM,
            // register or building the request is returned instead.
            return null;
        }

        /**
         * onPostExecute ignores the result, so a returned exception is dropped.
         */
        @Override
        protected void onPostExecute(Exception exc) {
        }

    }

}
