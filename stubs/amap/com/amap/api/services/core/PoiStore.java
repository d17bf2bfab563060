// Part of the stand-in for the AMap search SDK (no SDK class): the local place table pois.json beside this file,
// great-circle distance, and posting of the search callbacks to the main looper.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PoiStore {

    /** A place of the table. */
    public static final class Place {
        public String id;
        public String name;
        public String type;
        public String address;
        public String street;
        public String number;
        public String city;
        public String cityCode;
        public String adCode;
        public double lat;
        public double lng;

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }

        public boolean matches(String keyword) {
            return name.contains(keyword) || address.contains(keyword);
        }

        /** The place as a PoiItem, its distance measured from centre (none when centre is null). */
        public PoiItem toPoiItem(LatLonPoint centre) {
            PoiItem item = new PoiItem(id, point(), name, address);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdCode(adCode);
            item.typeCode = type;
            if (centre != null) {
                item.distance = (int) Math.round(distance(centre, point()));
            }
            return item;
        }
    }

    /** A crossroad of the table. */
    public static final class Cross {
        public String id;
        public String first;
        public String second;
        public double lat;
        public double lng;
    }

    private static final class Table {
        List<Place> pois = new ArrayList<>();
        List<Cross> crossroads = new ArrayList<>();
    }

    private static Table table;

    private PoiStore() {
    }

    private static synchronized Table table() {
        if (table == null) {
            try (Reader reader = new InputStreamReader(
                    PoiStore.class.getResourceAsStream("pois.json"), StandardCharsets.UTF_8)) {
                table = new Gson().fromJson(reader, Table.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("pois.json", e);
            }
        }
        return table;
    }

    public static List<Place> places() {
        return table().pois;
    }

    public static List<Cross> crossroads() {
        return table().crossroads;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The answer of a remote call arrives later, on the main thread. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
