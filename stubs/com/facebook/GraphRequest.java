// Stand-in for the Facebook SDK's GraphRequest (no network here): a "me" request, answered with an
// error since nobody is signed in to Facebook.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** A request for the signed-in user's profile. */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** Sets the parameters. */
    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    /** Runs the request; the callback gets an error response on the main thread. */
    public void executeAsync() {
        GraphResponse response = new GraphResponse(null, new FacebookRequestError("Not signed in to Facebook"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, response));
    }
}
