// Stand-in for AMap's map marker (com.amap.api.maps.model.Marker): keeps title and position.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private String title;
    private LatLng position;

    /** Stand-in internals: made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        // The icon in the options is not kept, unlike AMap, whose marker is drawn with it.
        this.position = options.position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void destroy() {
        map.removeMarker(this);
    }
}
