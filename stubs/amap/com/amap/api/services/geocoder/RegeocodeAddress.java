// Stand-in for AMap search's reverse-geocoded address (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;

import java.util.List;

public class RegeocodeAddress {

    private final List<PoiItem> pois;
    private final List<Crossroad> crossroads;
    private final StreetNumber streetNumber;
    private final String adCode;
    private final String cityCode;

    RegeocodeAddress(List<PoiItem> pois, List<Crossroad> crossroads, StreetNumber streetNumber,
                     String adCode, String cityCode) {
        this.pois = pois;
        this.crossroads = crossroads;
        this.streetNumber = streetNumber;
        this.adCode = adCode;
        this.cityCode = cityCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<Crossroad> getCrossroads() {
        return crossroads;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
