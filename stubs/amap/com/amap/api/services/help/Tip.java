// Stand-in for AMap search's input tip (com.amap.api.services.help.Tip).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String poiID;
    private final LatLonPoint point;
    private final String name;
    private final String address;
    private final String adcode;
    private final String typeCode;

    Tip(String poiID, LatLonPoint point, String name, String address, String adcode, String typeCode) {
        this.poiID = poiID;
        this.point = point;
        this.name = name;
        this.address = address;
        this.adcode = adcode;
        this.typeCode = typeCode;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
