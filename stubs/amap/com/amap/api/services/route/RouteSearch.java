// Stand-in for AMap search's route search (com.amap.api.services.route.RouteSearch): a driving route is one DrivePath
// as long as the great-circle distance between the points, driven at a fixed 30 km/h. Posted to the main looper
// with code 1000.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiStore;

import java.util.Collections;
import java.util.List;

public class RouteSearch {

    private static final double METRES_PER_SECOND = 30 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {

        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {

        final FromAndTo fromAndTo;
        final int mode;

        /**
         * Waypoints, avoid areas and avoid road are dropped, and mode is never read, so each query
         * gets the same straight-line answer, unlike AMap, which routes through or around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        PoiStore.post(() -> {
            if (l != null) {
                double distance = PoiStore.distance(from, to);
                DrivePath path = new DrivePath((float) distance, Math.round(distance / METRES_PER_SECOND));
                l.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(path), from, to), 1000);
            }
        });
    }
}
