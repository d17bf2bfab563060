// Stand-in for AMap search's crossroad (com.amap.api.services.road.Crossroad).
package com.amap.api.services.road;

public class Crossroad {

    private final String id;
    private final float distance;
    private final String firstRoadName;
    private final String secondRoadName;

    /** Stand-in internals: made by the reverse geocode. */
    public Crossroad(String id, float distance, String firstRoadName, String secondRoadName) {
        this.id = id;
        this.distance = distance;
        this.firstRoadName = firstRoadName;
        this.secondRoadName = secondRoadName;
    }

    public String getId() {
        return id;
    }

    public float getDistance() {
        return distance;
    }

    public String getFirstRoadName() {
        return firstRoadName;
    }

    public String getSecondRoadName() {
        return secondRoadName;
    }
}
