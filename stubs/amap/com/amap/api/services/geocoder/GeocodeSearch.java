// Stand-in for AMap search's geocoder (com.amap.api.services.geocoder.GeocodeSearch): reverse geocode over the local
// place table (PoiStore): the places and crossroads within the radius, nearest first; street number, city and ad code
// of the nearest places. The answer is posted to the main looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;
import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        PoiStore.post(() -> {
            if (l != null) {
                l.onRegeocodeSearched(new RegeocodeResult(regeocode(query)), 1000);
            }
        });
    }

    /**
     * The query's coordinate type is never read, so a GPS point is searched as given, unlike AMap,
     * which converts such a point first.
     */
    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint centre = query.point;
        List<PoiItem> pois = new ArrayList<>();
        PoiStore.Place nearest = null;
        PoiStore.Place nearestWithStreet = null;
        for (PoiStore.Place place : PoiStore.places()) {
            double d = PoiStore.distance(centre, place.point());
            if (d <= query.radius) {
                pois.add(place.toPoiItem(centre));
            }
            if (nearest == null || d < PoiStore.distance(centre, nearest.point())) {
                nearest = place;
            }
            if (place.street != null && !place.street.isEmpty() && (nearestWithStreet == null
                    || d < PoiStore.distance(centre, nearestWithStreet.point()))) {
                nearestWithStreet = place;
            }
        }
        pois.sort(Comparator.comparingInt(PoiItem::getDistance));

        List<Crossroad> crossroads = new ArrayList<>();
        for (PoiStore.Cross cross : PoiStore.crossroads()) {
            float d = (float) PoiStore.distance(centre, new LatLonPoint(cross.lat, cross.lng));
            if (d <= query.radius) {
                crossroads.add(new Crossroad(cross.id, d, cross.first, cross.second));
            }
        }
        crossroads.sort((a, b) -> Float.compare(a.getDistance(), b.getDistance()));

        StreetNumber streetNumber = nearestWithStreet == null ? new StreetNumber("", "")
                : new StreetNumber(nearestWithStreet.street,
                nearestWithStreet.number == null ? "" : nearestWithStreet.number);
        return new RegeocodeAddress(pois, crossroads, streetNumber,
                nearest == null ? "" : nearest.adCode, nearest == null ? "" : nearest.cityCode);
    }
}
