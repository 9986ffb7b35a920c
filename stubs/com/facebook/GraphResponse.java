// Stand-in for the Facebook SDK's GraphResponse: b() is the error (or null), c() the JSON answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    public FacebookRequestError b() { return error; }

    public JSONObject c() { return json; }
}
