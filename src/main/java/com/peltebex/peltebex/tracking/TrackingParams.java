/*
 * Carries the inputs for one tracking send from the caller to the background task.
 */
package com.peltebex.peltebex.tracking;

import com.peltebex.peltebex.util.TinyDB;

public class TrackingParams {
    /**
     * Read by TrackingTask for the request headers and language choice; a null here makes the task
     * skip sending.
     */
    TinyDB db;
    int sourceType;
    int trackingCode;

    public TrackingParams(TinyDB db, int sourceType, int trackingCode) {
        this.db = db;
        this.sourceType = sourceType;
        this.trackingCode = trackingCode;
    }
}
