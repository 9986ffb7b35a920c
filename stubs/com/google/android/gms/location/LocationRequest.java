// Stand-in for play-services-location's LocationRequest and its Builder.
package com.google.android.gms.location;

public final class LocationRequest {
    public final int priority;
    public final long intervalMillis;
    public final float minUpdateDistanceMeters;
    public final int granularity;
    public final boolean waitForAccurateLocation;

    private LocationRequest(Builder builder) {
        priority = builder.priority;
        intervalMillis = builder.intervalMillis;
        minUpdateDistanceMeters = builder.minUpdateDistanceMeters;
        granularity = builder.granularity;
        waitForAccurateLocation = builder.waitForAccurateLocation;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private float minUpdateDistanceMeters;
        private int granularity;
        private boolean waitForAccurateLocation;

        /**
         * Nothing is checked here, whereas the play-services Builder rejects a negative interval
         * or an unknown priority.
         */
        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        /**
         * A negative distance is kept, which play-services rejects.
         */
        public Builder setMinUpdateDistanceMeters(float meters) { minUpdateDistanceMeters = meters; return this; }

        /** Sets the granularity. */
        public Builder setGranularity(int granularity) { this.granularity = granularity; return this; }

        public Builder setWaitForAccurateLocation(boolean wait) { waitForAccurateLocation = wait; return this; }

        public LocationRequest build() { return new LocationRequest(this); }
    }
}
