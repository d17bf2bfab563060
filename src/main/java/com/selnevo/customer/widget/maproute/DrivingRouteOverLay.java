package com.selnevo.customer.widget.maproute;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a driving route on the map: markers at its start and end and, when node icons are
 * visible, at each point it passes through. removeFromMap takes off what addToMap put on.
 */
public class DrivingRouteOverLay {

    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLonPoint mStart;
    private final LatLonPoint mEnd;
    private final List<LatLonPoint> mThroughPoints;
    private final List<Marker> mMarkers = new ArrayList<>();
    private boolean mNodeIconVisible = true;
    private boolean mColorfulLine = false;

    public DrivingRouteOverLay(Context context, AMap amap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        mAMap = amap;
        mDrivePath = path;
        mStart = start;
        mEnd = end;
        mThroughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    /**
     * Asks for a line coloured by traffic; the map stand-in draws no route line.
     */
    public void setIsColorfulline(boolean colorful) {
        mColorfulLine = colorful;
    }

    public void addToMap() {
        if (mDrivePath == null) {
            return;
        }
        addMarker(mStart, "起点");
        if (mNodeIconVisible && mThroughPoints != null) {
            for (LatLonPoint p : mThroughPoints) {
                addMarker(p, "途经点");
            }
        }
        addMarker(mEnd, "终点");
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.destroy();
        }
        mMarkers.clear();
    }

    private void addMarker(LatLonPoint point, String title) {
        if (point == null) {
            return;
        }
        Marker marker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(point.getLatitude(), point.getLongitude())));
        marker.setTitle(title);
        mMarkers.add(marker);
    }
}
