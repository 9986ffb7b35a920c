/*
 * Sends one tracking event in the background from the first TrackingParams passed in. With no
 * store it returns "NotTracking" and sends nothing. Otherwise it builds a Retrofit REST client
 * whose interceptor adds the stored user id and API key as headers. It then calls sendTrackingData
 * with the source type, tracking code and a language value. The call takes a callback, so the task
 * returns "Tracking" once the request is handed off, not after it completes. The success and
 * failure callbacks do nothing with the result.
 */
package com.peltebex.peltebex.tracking;

import android.os.AsyncTask;

import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public final class TrackingTask extends AsyncTask<TrackingParams, Void, String> {
    public TrackingTask() {
    }

    protected String doInBackground(final TrackingParams... params) {
        int trackingCode;
        // Only the first parameter is read; passing none would throw.
        final TinyDB db = params[0].db;
        if (db == null) {
            return "NotTracking";
        } else {
            trackingCode = params[0].trackingCode;
        }

        OkHttpClient client = new OkHttpClient();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(client))
                .setRequestInterceptor(
                        request -> {
                            // The interceptor runs for each request, so the headers hold the
                            // store's values at send time.
                            request.addHeader("user_id", String.valueOf(db.getInt("user_id")));
                            request.addHeader("user_api_key", db.getString("user_api_key"));
                        })
                .build();
        SyncPostService apiService = restAdapter.create(SyncPostService.class);
        // The third argument is 2 when Utils.isEnglishCulture reports English for this store, else
        // 1.
        apiService.sendTrackingData(
                params[0].sourceType, trackingCode,
                Utils.isEnglishCulture(db) ? 2 : 1,
                2,
                new Callback<MessageResponse>() {
                    @Override
                    public void success(MessageResponse responseObj, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

        return "Tracking";
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
